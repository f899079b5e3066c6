/*
 * Builds the About screen's rows from the config strings and the stored user. The rows are fixed
 * when the list is provided, so the account section matches the sign-in state at that moment.
 */
package com.fensanix.di

import android.content.Context
import android.content.Intent
import android.net.Uri
import com.fensanix.R
import com.fensanix.api.repository.UserRepository
import com.fensanix.config.api.ConfigRepository
import com.fensanix.config.di.ConfigModule
import com.fensanix.framework.ui.AboutItem
import com.fensanix.framework.ui.AboutItem.AboutItemType
import com.fensanix.framework.util.feedback.FeedbackUtils
import com.fensanix.locales.str
import com.fensanix.user.di.UserModule
import dagger.Module
import dagger.Provides

/**
 * Including ConfigModule lets the repository passed to the builder reach providesAboutItems.
 */
@Module(includes = [ConfigModule::class, UserModule::class])
class AppModule {
    /**
     * The website and the feedback form from the config, then the account section with sign-out
     * while a user is signed in.
     */
    @Provides
    fun providesAboutItems(configRepository: ConfigRepository, userRepository: UserRepository): ArrayList<AboutItem> {
        val strings = configRepository.configStrings()
        // The website row reads websiteUrl from the strings map captured above, so a later config
        // save does not change it.
        val items = arrayListOf(
            AboutItem(title = str(R.string.app_settings_section_title), itemType = AboutItemType.Header),
            AboutItem(id = R.id.about_website, title = str(R.string.visit_website), listener = { view ->
                view.context.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(strings["websiteUrl"])))
            }),
            AboutItem(id = R.id.about_feedback, title = str(R.string.give_feedback_title), listener = { view ->
                FeedbackUtils.openFeedbackForm(view.context, "AboutActivity")
            })
        )
        // getLastUser is null when no login JSON is stored or the stored JSON fails to parse, so
        // in either case the account section is left out.
        if (userRepository.getLastUser() != null) {
            items += AboutItem(title = str(R.string.user_settings_section), itemType = AboutItemType.Header)
            // Tapping this row removes the stored user, and its snackbar text confirms the
            // sign-out. The list is not rebuilt, so the row stays until the rows are provided
            // again.
            items += AboutItem(
                id = R.id.about_sign_out,
                title = str(R.string.ll_logout_log_out),
                listener = { userRepository.signOut() },
                showSnackbar = true,
                snackbarText = str(R.string.successful_logout)
            )
        }
        return items
    }
}
