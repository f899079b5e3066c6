/*
 * Builds the list of notification preference providers. It starts with two titled group entries,
 * then adds feature-dependent providers tagged with one of those group ids. Which providers appear
 * depends on config feature and module flags read on every call, so the result follows the config
 * at the time of the call.
 */
package com.fensanix.di

import com.fensanix.R
import com.fensanix.api.FirebaseMessagingProvider
import com.fensanix.config.api.ConfigFeatureKey
import com.fensanix.config.api.ConfigModuleKey
import com.fensanix.config.di.configComponent
import com.fensanix.features.tickets.di.ticketsComponent
import com.fensanix.locales.str
import com.fensanix.notifications.api.delegate.FirebaseMessagingDelegate
import com.fensanix.notifications.api.provider.NotificationPreferenceProvider
import com.fensanix.notifications.api.provider.TitlePreferenceProvider
import com.fensanix.notifications.di.NotificationModule
import com.fensanix.notifications.di.notificationComponent

class AppNotificationModule : NotificationModule() {
    override fun providesFirebaseMessagingDelegate(): FirebaseMessagingDelegate = FirebaseMessagingProvider().provideFirebaseMessagingDelegate()

    override fun providesPreferenceProviders(): ArrayList<NotificationPreferenceProvider> {
        val preferenceProviders = ArrayList<NotificationPreferenceProvider>().apply {
            // These ids are the same strings later assigned as groupId, so each added provider
            // falls under one of these two titles. Renaming an id here means renaming every
            // matching groupId below.
            add(TitlePreferenceProvider("push-notifications", str(R.string.push_notifications_title)))
            add(TitlePreferenceProvider("email-notifications", str(R.string.notifications_emails)))
        }

        // Comparing with true treats a missing key (null) the same as false, so an absent flag
        // adds nothing.
        if (configComponent().features()[ConfigFeatureKey.personalisedTravelAlerts] == true) {
            preferenceProviders += notificationComponent().serverNotificationPreference().apply {
                groupId = "push-notifications"
            }
        }

        if (configComponent().features()[ConfigFeatureKey.mobileTickets] == true) {
            preferenceProviders += ticketsComponent().ticketNotificationPreferenceProvider().apply {
                groupId = "push-notifications"
            }
            preferenceProviders += ticketsComponent().heartbeatNotificationPreferenceProvider().apply {
                groupId = "push-notifications"
            }
        }

        if (configComponent().modules()[ConfigModuleKey.user] == true) {
            preferenceProviders += notificationComponent().optInPreferenceProvider().apply {
                groupId = "email-notifications"
            }
        }

        return preferenceProviders
    }
}
