package com.fensanix.notifications.api.provider

/**
 * The title of a group of notification preferences; the preferences name its [key] as their groupId.
 */
class TitlePreferenceProvider(key: String, title: String) : NotificationPreferenceProvider(key, title)
