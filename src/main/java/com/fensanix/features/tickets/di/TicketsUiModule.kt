/*
 * Registers the tickets feature's screens with the app framework. It adds a navigation-drawer
 * entry that opens the ticketing screen, and helpers that build intents for the ticketing and
 * operator-details screens.
 */
package com.fensanix.features.tickets.di

import android.content.Context
import android.content.Intent
import com.fensanix.api.features.common.Operator
import com.fensanix.features.tickets.api.preferences.NotificationPreferences
import com.fensanix.features.tickets.ui.activity.OperatorDetailsActivity
import com.fensanix.features.tickets.ui.activity.TicketingActivity
import com.fensanix.framework.ui.NavigationItem
import com.fensanix.framework.ui.UiModule
import com.fensanix.puffin.R
import com.fensanix.puffin.api.repository.PuffinWorkerRepository

/**
 * The tickets feature's screens: the ticketing screen (in the navigation drawer) and an operator's
 * details.
 */
class TicketsUiModule(
    context: Context,
    val workerRepository: PuffinWorkerRepository,
    val notificationPreferences: NotificationPreferences
) : UiModule(context) {

    /**
     * One drawer entry. Its lambda receives a Context and builds the intent through
     * createTicketingIntent.
     */
    override val navigationItems = listOf(
        NavigationItem(R.string.Menu_My_Tickets, R.drawable.ic_nav_tickets) { createTicketingIntent(it) }
    )

    fun createTicketingIntent(context: Context) = Intent(context, TicketingActivity::class.java)

    /**
     * Delegates to OperatorDetailsActivity.createIntent, which puts the operator into the intent
     * as JSON.
     */
    fun createOperatorDetailsIntent(context: Context, operator: Operator) =
        OperatorDetailsActivity.createIntent(context, operator)
}
