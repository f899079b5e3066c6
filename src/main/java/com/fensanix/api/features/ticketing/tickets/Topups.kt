package com.fensanix.api.features.ticketing.tickets

import com.fensanix.api.features.common.Link
import com.fensanix.api.features.common.Operator
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * What a top-ups document embeds: the operator selling them, the categories and the top-ups at this
 * level, and, below the root, the category the page belongs to ([parent]) or its name ([category]).
 */
@JsonClass(generateAdapter = true)
data class TopupsEmbeds(
    val operator: Operator? = null,
    val categories: List<TopupCategory> = emptyList(),
    val topups: List<Topup> = emptyList(),
    val parent: TopupCategory? = null,
    val category: String? = null
)

/** A group of top-ups, shown in its own colours or logo; its self link lists what it holds. */
@JsonClass(generateAdapter = true)
data class TopupCategory(
    val title: String,
    val description: String = "",
    val colors: TopupCategoryColors = TopupCategoryColors(),
    val logo: String? = null,
    @Json(name = "_links") val links: TopupCategoryLinks = TopupCategoryLinks()
)

/** A category's colours, "#RRGGBB"; empty when it has none. */
@JsonClass(generateAdapter = true)
data class TopupCategoryColors(val background: String = "", val foreground: String = "") {
    /**
     * Counts as coloured only when both colours are set: background "#003366" with an empty
     * foreground gives false.
     */
    fun isNotEmpty() = background.isNotEmpty() && foreground.isNotEmpty()
}

/**
 * When _links is absent, self is a default Link().
 */
@JsonClass(generateAdapter = true)
data class TopupCategoryLinks(val self: Link = Link())

/** A ticket that can be bought. */
@JsonClass(generateAdapter = true)
data class Topup(val title: String, val description: String = "")
