package com.fensanix.api.features.network.changes

import com.fensanix.api.features.common.Colours
import com.fensanix.api.features.common.Operator
import com.squareup.moshi.JsonClass
import jsonapi.Links

/**
 * A change to the network from its effective date (yyyy-MM-dd) on, with the lines it affects; its
 * "self" link leads to its detail.
 */
@JsonClass(generateAdapter = true)
data class NetworkChange(
    val id: String,
    val title: String,
    val detail: String? = null,
    val effectiveDate: String,
    val line: List<NetworkChangeLine> = emptyList(),
    val links: Links = Links()
)

/** A line that a change affects. */
@JsonClass(generateAdapter = true)
data class NetworkChangeLine(
    val name: String,
    val description: String? = null,
    val operator: Operator? = null,
    val colours: Colours? = null
)

/** The detail document of one change. */
@JsonClass(generateAdapter = true)
data class NetworkChangeResponse(val change: NetworkChange)
