package com.fensanix.api.features.network.services

import com.fensanix.api.features.common.Colours
import com.squareup.moshi.JsonClass
import jsonapi.Links

/**
 * A list of services: a category (or the whole network) with its services; its "self" link leads
 * to it.
 */
@JsonClass(generateAdapter = true)
data class JServiceList(
    val id: String,
    val name: String,
    val order: Int = 0,
    val description: String? = null,
    val services: List<JServiceListItem> = emptyList(),
    val colours: Colours? = null,
    val links: Links = Links()
)

/**
 * A service (a line) in a list: its "self" link leads to the line, its "timetable" link to the
 * line's timetable.
 */
@JsonClass(generateAdapter = true)
data class JServiceListItem(
    val id: String,
    val description: String? = null,
    val operatorName: String? = null,
    val name: String,
    val routeDescription: String? = null,
    val colours: Colours? = null,
    val links: Links = Links()
)
