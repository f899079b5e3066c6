package com.fensanix.features.journeyplanner.api

import com.fensanix.api.features.network.journeyplanner.JourneyPlan
import com.fensanix.locales.str
import com.fensanix.moose.R
import com.google.android.gms.maps.model.LatLng
import org.joda.time.format.DateTimeFormat

/** A place to plan from or to; no name for a place chosen on the map or the user's own position. */
data class Place(val name: String?, val position: LatLng) {
    /** The place as the journey planner's searches take it. */
    val query: String get() = "${position.latitude},${position.longitude}"
}

/**
 * A plan's leg as its card and the map show it: a walk or a ride on a line.
 */
data class PlanStep(val title: String, val times: String, val detail: String, val isWalk: Boolean, val path: List<LatLng>)

/**
 * The plan's steps, one a leg: a walk says how long and how far; a ride names its line, how long,
 * and its expected departure when that differs from the timetabled one.
 */
fun JourneyPlan.asSteps(): List<PlanStep> = embeds.legs.map { leg ->
    val walk = leg.mode == MODE_WALK
    /**
     * An expected time is shown only for rides, and only when it differs from the timetable.
     * isEqual compares instants, so a different time zone alone does not count.
     */
    val expected = leg.expectedDepartureDateTime?.takeIf { !walk && !it.isEqual(leg.departureDateTime) }
    /**
     * The title falls back from the line's title to the raw mode. Times list only those present,
     * e.g. "08:05 – 08:20" or just "08:05". Detail joins the minutes, a walk's non-blank distance
     * and the expected time with " · ".
     */
    PlanStep(
        title = if (walk) str(R.string.journey_planner_walk) else leg.links.line?.title ?: leg.mode,
        times = listOfNotNull(leg.departureDateTime, leg.arrivalDateTime).joinToString(" – ") { TIME.print(it) },
        detail = listOfNotNull(
            str(R.string.journey_planner_minutes, leg.duration),
            leg.distance.takeIf { walk && it.isNotBlank() },
            expected?.let { str(R.string.journey_planner_expected, TIME.print(it)) }
        ).joinToString(" · "),
        isWalk = walk,
        path = leg.path?.coordinates.orEmpty().map { LatLng(it.latitude, it.longitude) }
    )
}

/**
 * Only a leg whose mode is exactly this string counts as a walk; any other mode is a ride.
 */
private const val MODE_WALK = "walk"
/** How plans show a time of day. */
internal val TIME = DateTimeFormat.forPattern("HH:mm")
