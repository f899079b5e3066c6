/*
 * Declares the Dagger subcomponent of the tickets feature. It injects the top-ups screen, the
 * ticketing screen and the active-ticket fragment, and exposes the two notification preference
 * providers that TicketsModule binds. Callers reach it through ticketsComponent().
 */
package com.fensanix.features.tickets.di

import com.fensanix.features.tickets.ui.activity.TicketingActivity
import com.fensanix.features.tickets.ui.activity.TopupsListActivity
import com.fensanix.features.tickets.ui.fragment.ActiveTicketFragment
import com.fensanix.framework.di.FeatureScope
import com.fensanix.notifications.api.provider.NotificationPreferenceProvider
import com.fensanix.puffin.di.puffinComponent
import dagger.Subcomponent
import javax.inject.Named

/**
 * The tickets feature: top-ups, the user's tickets and their notification preferences.
 */
@FeatureScope
@Subcomponent(modules = [TicketsModule::class])
interface TicketsComponent {
    fun inject(activity: TopupsListActivity)
    fun inject(activity: TicketingActivity)
    fun inject(fragment: ActiveTicketFragment)

    @Named("tickets")
    fun ticketNotificationPreferenceProvider(): NotificationPreferenceProvider

    @Named("heartbeat")
    fun heartbeatNotificationPreferenceProvider(): NotificationPreferenceProvider
}

fun ticketsComponent(): TicketsComponent = puffinComponent().ticketsComponent()
