package com.fensanix.api.features.network.journeyplanner

import com.fensanix.api.features.common.Link
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * One way to make a journey: its legs, the fares that cover it, and its own link.
 */
@JsonClass(generateAdapter = true)
data class JourneyPlan(
    @Json(name = "_embedded") val embeds: PlanEmbeds = PlanEmbeds(),
    @Json(name = "_links") val links: Map<String, Link> = emptyMap()
)

/**
 * fares is null when absent and empty when none are on offer; both mean the plan has no fares.
 */
@JsonClass(generateAdapter = true)
data class PlanEmbeds(
    val legs: List<Leg> = emptyList(),
    /** The fares on offer for the plan; only whether there are any is read. */
    val fares: List<Any>? = null
)

/** The plans a search found. */
@JsonClass(generateAdapter = true)
data class JourneyPlans(val plans: List<JourneyPlan> = emptyList())
