/*
 * Creates a new DefaultFirebaseMessagingDelegate on each provideFirebaseMessagingDelegate call.
 */
package com.fensanix.api

import com.fensanix.notifications.api.delegate.DefaultFirebaseMessagingDelegate

class FirebaseMessagingProvider {

    fun provideFirebaseMessagingDelegate() = DefaultFirebaseMessagingDelegate()
}
