package com.fensanix.api.features.ticketing.verifications

/**
 * The API of the user's verifications; the app makes no call to it yet.
 */
interface VerificationApiService
