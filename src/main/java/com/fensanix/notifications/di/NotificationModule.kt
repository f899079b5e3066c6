package com.fensanix.notifications.di

import com.fensanix.notifications.R
import com.fensanix.locales.str
import com.fensanix.notifications.api.delegate.DefaultFirebaseMessagingDelegate
import com.fensanix.notifications.api.delegate.FirebaseMessagingDelegate
import com.fensanix.notifications.api.provider.NotificationPreferenceProvider
import dagger.Module
import dagger.Provides
import javax.inject.Named

/**
 * The notifications layer: the push message handler and the notification preferences. The app's
 * subclass (AppNotificationModule) builds the preference list from its config.
 */
@Module
open class NotificationModule {
    /**
     * A new delegate for each injection, since nothing in this module is scoped.
     */
    @Provides
    open fun providesFirebaseMessagingDelegate(): FirebaseMessagingDelegate = DefaultFirebaseMessagingDelegate()

    /**
     * Empty here; the app's subclass fills it. It is an ArrayList, not a List, because the
     * component asks for that exact type.
     */
    @Provides
    open fun providesPreferenceProviders(): ArrayList<NotificationPreferenceProvider> = arrayListOf()

    /** Personalised travel alerts, which the server sends. */
    @Named("server")
    @Provides
    open fun providesServerNotificationPreference() =
        NotificationPreferenceProvider("personalised-travel-alerts", str(R.string.notifications_inline_travel_updates_title))

    /** The opt-in to the operator's emails. */
    @Named("optIn")
    @Provides
    open fun providesOptInPreferenceProvider() =
        NotificationPreferenceProvider("email-opt-in", str(R.string.title_signup_optin_preferences))
}
