package com.fensanix.api.features.common

import com.squareup.moshi.JsonClass

/**
 * A line's or a category's colours, as hex strings: its background and the text drawn on it.
 */
@JsonClass(generateAdapter = true)
data class Colours(val background: String? = null, val foreground: String? = null)
