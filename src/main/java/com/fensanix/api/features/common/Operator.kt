package com.fensanix.api.features.common

import com.squareup.moshi.JsonClass
import net.callumtaylor.geojson.Feature

/**
 * A transport operator: its name, logo and the area it serves.
 */
@JsonClass(generateAdapter = true)
data class Operator(
    val name: String = "",
    val logo: String = "",
    val boundingBox: BoundingBox = BoundingBox(),
    val centre: Feature? = null
)

/**
 * A missing box reads as all zeros, not null.
 */
@JsonClass(generateAdapter = true)
data class BoundingBox(
    val top: Double = 0.0,
    val left: Double = 0.0,
    val right: Double = 0.0,
    val bottom: Double = 0.0
)
