package com.fensanix.api.features.ticketing.cards

/**
 * The API of the user's smartcards; the app makes no call to it yet.
 */
interface CardsApiService
