package com.fensanix.api.features.ticketing.permits

import com.squareup.moshi.JsonClass
import org.joda.time.DateTime

/** A permit the user holds, valid until [validTo] when it has an end. */
@JsonClass(generateAdapter = true)
data class Permit(val id: String, val title: String, val validTo: DateTime? = null)

/**
 * A missing permits field reads as an empty list.
 */
@JsonClass(generateAdapter = true)
data class PermitsEmbeds(val permits: List<Permit> = emptyList())
