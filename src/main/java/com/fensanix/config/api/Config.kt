package com.fensanix.config.api

import com.squareup.moshi.JsonClass
import net.callumtaylor.geojson.Point

/**
 * The app's remote config: the bundled `config.json` or a newer one saved by [ConfigLoader.save].
 * Keys are plain names; [ConfigRepository] reads them by the key enums.
 */
@JsonClass(generateAdapter = true)
data class Config(
    val version: Int = 0,
    val strings: Map<String, ConfigString> = emptyMap(),
    val modules: Map<String, ConfigBoolean> = emptyMap(),
    val features: Map<String, ConfigBoolean> = emptyMap(),
    val tokens: Map<String, ConfigString> = emptyMap(),
    val apis: Map<String, ConfigString> = emptyMap(),
    val settings: Map<String, Map<String, Any>> = emptyMap(),
    val boundingBox: Map<String, Double> = emptyMap(),
    val home: Point? = null
)

/**
 * Each value in the config is wrapped as {"value": ...} rather than given directly.
 */
@JsonClass(generateAdapter = true)
data class ConfigString(val value: String)

/**
 * The same wrapping applies to booleans.
 */
@JsonClass(generateAdapter = true)
data class ConfigBoolean(val value: Boolean)
