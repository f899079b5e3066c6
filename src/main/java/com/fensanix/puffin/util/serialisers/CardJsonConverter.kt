package com.fensanix.puffin.util.serialisers

import com.fensanix.api.features.ticketing.checkout.CardType
import com.squareup.moshi.FromJson
import com.squareup.moshi.ToJson

/**
 * Card schemes as the API names them, in lower case ("visa").
 */
object CardJsonConverter {
    /** The adapter object (its @FromJson and @ToJson methods) that Moshi is given. */
    val adapters: Any = CardTypeAdapter

    internal object CardTypeAdapter {
        @FromJson
        fun fromJson(value: String): CardType = CardType.valueOf(value.uppercase())

        @ToJson
        fun toJson(value: CardType): String = value.name.lowercase()
    }
}
