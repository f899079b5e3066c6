package com.fensanix.notifications.api.provider

import javax.inject.Inject

/**
 * The prompt, shown in lists, that offers notifications about the user's favourites; the screens
 * that show it ask it for its view.
 */
class NotificationListPromptProvider @Inject constructor()
