package com.fensanix.notifications.api.provider

/**
 * One entry of the notification settings: a preference the user can turn on or off, under the title
 * entry whose key is its [groupId].
 */
open class NotificationPreferenceProvider(val key: String, val title: String) {
    /**
     * Null when the entry sits under no title; it is set after construction.
     */
    var groupId: String? = null
}
