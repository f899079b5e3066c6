package com.fensanix.api.features.ticketing.coverage

/**
 * The API of the areas tickets cover; the app makes no call to it yet.
 */
interface CoverageApiService
