/*
 * Checks how asSteps turns a JourneyPlan's legs into PlanSteps, with one leg for each rule in a
 * single plan: a walk, a ride with a differing expected departure, a ride on time, and a leg with
 * no end.
 */
package com.fensanix.features.journeyplanner

import com.fensanix.api.features.common.Link
import com.fensanix.api.features.network.journeyplanner.JourneyPlan
import com.fensanix.api.features.network.journeyplanner.Leg
import com.fensanix.api.features.network.journeyplanner.LegLinks
import com.fensanix.api.features.network.journeyplanner.PlanEmbeds
import com.fensanix.features.journeyplanner.api.PlanStep
import com.fensanix.features.journeyplanner.api.asSteps
import com.google.android.gms.maps.model.LatLng
import net.callumtaylor.geojson.LineString
import net.callumtaylor.geojson.Point
import org.joda.time.DateTime
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class PlanStepsTest {
    /**
     * Builds a DateTime from an HH:mm string on a fixed day at offset +01:00.
     */
    private fun at(time: String) = DateTime.parse("2030-06-01T$time:00+01:00")

    @Test
    fun `a walk says how long and how far, a ride names its line and a differing expected departure`() {
        // GeoJSON points give longitude first, so Point(-1.4, 50.9) becomes LatLng(50.9, -1.4).
        val path = LineString(listOf(Point(-1.4, 50.9), Point(-1.39, 50.91)))
        val line = LegLinks(Link("/lines/1", "Service 1"))
        // The expected 10:09 differs from the 10:07 start and is shown; the third leg's expected
        // time equals its start and is dropped. The tram has no end, so it gives its mode as the
        // title, a lone start time and 0 min. Only the walk is flagged true and carries a path.
        val plan = JourneyPlan(PlanEmbeds(listOf(
            Leg(at("10:00"), at("10:05"), distance = "400 m", mode = "walk", path = path),
            Leg(at("10:07"), at("10:19"), distance = "3 km", mode = "bus", links = line, expectedDepartureDateTime = at("10:09")),
            Leg(at("10:20"), at("10:30"), mode = "bus", links = line, expectedDepartureDateTime = at("10:20")),
            Leg(at("10:31"), null, mode = "tram")
        )))
        assertEquals(
            listOf(
                PlanStep("Walk", "10:00 – 10:05", "5 min · 400 m", true, listOf(LatLng(50.9, -1.4), LatLng(50.91, -1.39))),
                PlanStep("Service 1", "10:07 – 10:19", "12 min · expected 10:09", false, emptyList()),
                PlanStep("Service 1", "10:20 – 10:30", "10 min", false, emptyList()),
                PlanStep("tram", "10:31", "0 min", false, emptyList())
            ),
            plan.asSteps()
        )
    }
}
