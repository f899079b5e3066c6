/*
 * Declares a Dagger graph over NotificationModule that hands out the notification settings'
 * entries. Its two single entries are told apart by their @Named qualifiers, and
 * notificationComponent() fetches the graph from the application instance.
 */
package com.fensanix.notifications.di

import com.fensanix.framework.BaseFrameworkApplication
import com.fensanix.notifications.api.provider.NotificationPreferenceProvider
import dagger.Component
import javax.inject.Named

@Component(modules = [NotificationModule::class])
interface NotificationComponent {
    /** The notification settings' entries, built afresh on each call. */
    fun preferenceProviders(): ArrayList<NotificationPreferenceProvider>

    @Named("server")
    fun serverNotificationPreference(): NotificationPreferenceProvider

    @Named("optIn")
    fun optInPreferenceProvider(): NotificationPreferenceProvider
}

fun notificationComponent(): NotificationComponent = BaseFrameworkApplication.instance.component()
