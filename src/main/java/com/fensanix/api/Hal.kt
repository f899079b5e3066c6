package com.fensanix.api

import com.fensanix.api.features.common.Link
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * A HAL document: the resources it embeds and its links.
 */
@JsonClass(generateAdapter = true)
data class Hal<E, L>(
    @Json(name = "_embedded") val embedded: E,
    @Json(name = "_links") val links: L
)

/**
 * A HAL document whose links are not read by name.
 */
@JsonClass(generateAdapter = true)
data class SingleHal<E>(
    @Json(name = "_embedded") val embedded: E,
    @Json(name = "_links") val links: Map<String, Link> = emptyMap()
)
