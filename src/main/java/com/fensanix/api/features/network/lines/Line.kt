package com.fensanix.api.features.network.lines

import com.fensanix.api.features.common.Colours
import com.fensanix.api.features.common.Link
import com.fensanix.api.features.network.disruptions.DisruptionAlert
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * A line: its colours, its brand and alerts, and links to itself, its timetable and the lines that
 * run linked with it.
 */
@JsonClass(generateAdapter = true)
data class Line(
    val id: String,
    val name: String,
    val colors: Colours? = null,
    @Json(name = "_embedded") val embeds: LineEmbeds = LineEmbeds(),
    @Json(name = "_links") val links: LineLinks = LineLinks()
) {
    /**
     * "" when the line has no self link.
     */
    val href: String get() = links.self?.href.orEmpty()

    /** The line's name followed by the names of its linked lines. */
    val longNameWithLinkedLines: String get() = (listOf(name) + links.lines.map { it.title }).joinToString(", ")
}

/**
 * No alerts reads as an empty list.
 */
@JsonClass(generateAdapter = true)
data class LineEmbeds(val brand: Brand? = null, val alerts: List<DisruptionAlert> = emptyList())

/**
 * Feeds longNameWithLinkedLines: name "1" with linked lines titled "1A" and "1B" gives "1, 1A,
 * 1B".
 */
@JsonClass(generateAdapter = true)
data class LineLinks(val self: Link? = null, val timetable: Link? = null, val lines: List<Link> = emptyList())

/** The brand a line runs under, with its logo. */
@JsonClass(generateAdapter = true)
data class Brand(@Json(name = "_links") val links: BrandLinks? = null)

/**
 * logo is null when the brand has none.
 */
@JsonClass(generateAdapter = true)
data class BrandLinks(val logo: Link? = null)

/** The network's lines. */
@JsonClass(generateAdapter = true)
data class LinesResponse(@Json(name = "_embedded") val embeds: LinesEmbeds? = null)

/**
 * The response's embeds may be null; when present, lines defaults to empty.
 */
@JsonClass(generateAdapter = true)
data class LinesEmbeds(val lines: List<Line> = emptyList())

/**
 * A line's timetable in one direction: each stop with its times; its "line" link leads to the line.
 */
@JsonClass(generateAdapter = true)
data class Timetable(
    val direction: String? = null,
    val stops: List<TimetableStop> = emptyList(),
    @Json(name = "_links") val links: TimetableLinks
)

/**
 * times are kept as the strings served; nothing parses them.
 */
@JsonClass(generateAdapter = true)
data class TimetableStop(val name: String, val times: List<String> = emptyList())

/**
 * line is required: without it the timetable fails to parse, and the call ends as a ServerError
 * with code -1.
 */
@JsonClass(generateAdapter = true)
data class TimetableLinks(val line: Link)
