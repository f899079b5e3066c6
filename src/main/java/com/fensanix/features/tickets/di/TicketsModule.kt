/*
 * Binds the two notification preference providers of the tickets feature, each under a @Named
 * qualifier, with its key and a label from string resources.
 */
package com.fensanix.features.tickets.di

import com.fensanix.locales.str
import com.fensanix.notifications.api.provider.NotificationPreferenceProvider
import com.fensanix.puffin.R
import dagger.Module
import dagger.Provides
import javax.inject.Named

/**
 * No binding here is scoped, so Dagger calls the method on every request and each caller gets a
 * new provider.
 */
@Module
class TicketsModule {
    /** Reminders before a ticket expires. */
    @Named("tickets")
    @Provides
    fun providesTicketNotificationPreferenceProvider() =
        NotificationPreferenceProvider("ticket-expiry", str(R.string.notification_expiry_reminders))

    /** Reminders to connect, so that tickets stay valid offline. */
    @Named("heartbeat")
    @Provides
    fun providesHeartbeatNotificationPreferenceProvider() =
        NotificationPreferenceProvider("heartbeat", str(R.string.notification_heartbeat_title))
}
