package com.fensanix.notifications.api.provider

import android.content.Intent
import android.net.Uri
import android.provider.Settings
import android.view.View
import com.fensanix.api.preference.PromptPreferences
import com.fensanix.locales.str
import com.fensanix.notifications.R
import com.fensanix.notifications.databinding.ListNotificationListPromptBinding
import com.google.android.material.snackbar.Snackbar
import javax.inject.Inject

/**
 * The prompt, shown in lists, that offers notifications about the user's favourites; the screens
 * that show it ask it for its view holder, and hand it the user's answer.
 */
class NotificationListPromptProvider @Inject constructor(private val promptPreferences: PromptPreferences) {

    fun attachPromptViewHolder(binding: ListNotificationListPromptBinding) = NotificationListPromptViewHolder(binding)

    /** The prompt is offered until the user has answered it. */
    fun shouldShowPrompt() = !promptPreferences.notificationPromptAnswered

    /** Keeps the answer: a yes opens the app's settings, where notifications are turned on; a no says so. */
    fun onPromptResult(snackbar: View, result: PromptResult) {
        // Marked answered before acting on either answer, so the prompt is not offered again, even
        // if opening settings throws.
        promptPreferences.notificationPromptAnswered = true
        val context = snackbar.context
        when (result) {
            // The package URI opens this app's own page in the system settings.
            PromptResult.ACCEPTED -> context.startActivity(
                Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.fromParts("package", context.packageName, null))
            )
            // The view passed in anchors the snackbar, so it must sit in a layout that Snackbar
            // can attach to.
            PromptResult.DISMISSED -> Snackbar.make(snackbar, str(R.string.notification_prompt_dismissed_toast), Snackbar.LENGTH_LONG).show()
        }
    }
}

/** The prompt's buttons, each handing its answer on. */
class NotificationListPromptViewHolder(private val binding: ListNotificationListPromptBinding) {
    fun bind(onResult: (PromptResult) -> Unit) {
        binding.notificationPromptAccept.setOnClickListener { onResult(PromptResult.ACCEPTED) }
        binding.notificationPromptDismiss.setOnClickListener { onResult(PromptResult.DISMISSED) }
    }
}

enum class PromptResult { ACCEPTED, DISMISSED }
