package com.fensanix.api.features.ticketing.subscriptions

/**
 * The API of ticket subscriptions; the app makes no call to it yet.
 */
interface SubscriptionsApiService
