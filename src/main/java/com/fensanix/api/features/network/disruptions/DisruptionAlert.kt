package com.fensanix.api.features.network.disruptions

import com.squareup.moshi.JsonClass

/**
 * A disruption that affects a line.
 */
@JsonClass(generateAdapter = true)
data class DisruptionAlert(val title: String, val description: String? = null)
