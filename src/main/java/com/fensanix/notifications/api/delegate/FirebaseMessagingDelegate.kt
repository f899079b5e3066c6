package com.fensanix.notifications.api.delegate

/**
 * Handles the app's push messages. Push messaging has no service on these machines, so nothing
 * delivers messages to it yet.
 */
interface FirebaseMessagingDelegate

/**
 * The app's push message handler.
 */
class DefaultFirebaseMessagingDelegate : FirebaseMessagingDelegate
