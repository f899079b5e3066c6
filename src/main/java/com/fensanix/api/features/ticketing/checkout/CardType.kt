package com.fensanix.api.features.ticketing.checkout

/**
 * A payment card's scheme; the API names it in lower case (CardJsonConverter).
 */
enum class CardType { VISA, MASTERCARD }
