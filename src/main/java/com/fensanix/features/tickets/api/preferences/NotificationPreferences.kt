package com.fensanix.features.tickets.api.preferences

import javax.inject.Inject

/**
 * The user's choices about ticket notifications, handed to TicketsUiModule; no choice is kept yet.
 */
class NotificationPreferences @Inject constructor()
