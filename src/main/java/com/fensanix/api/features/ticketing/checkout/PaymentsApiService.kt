package com.fensanix.api.features.ticketing.checkout

/**
 * The API of ticket payments; the app makes no call to it yet.
 */
interface PaymentsApiService
