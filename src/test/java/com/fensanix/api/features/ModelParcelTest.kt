/*
 * Checks that Leg and VerificationRequirement come back equal after a trip through an Android
 * Parcel, and pins down two derived values, Leg.duration and getSummaryStr. Each parcel test
 * builds a model with its fields filled, passes it through roundTrip with the type's CREATOR and
 * compares it by equals. A field that writeToParcel and createFromParcel drop or read in the wrong
 * order therefore fails the assertion. Robolectric supplies a working Parcel on the JVM.
 */
package com.fensanix.api.features

import android.os.Parcel
import android.os.Parcelable
import com.fensanix.api.features.common.Link
import com.fensanix.api.features.network.journeyplanner.Leg
import com.fensanix.api.features.network.journeyplanner.LegLinks
import com.fensanix.api.features.ticketing.verifications.VerificationRequirement
import com.fensanix.api.features.ticketing.verifications.VerificationRequirementLinks
import net.callumtaylor.geojson.Feature
import net.callumtaylor.geojson.FeatureCollection
import net.callumtaylor.geojson.LineString
import net.callumtaylor.geojson.Point
import org.joda.time.DateTime
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class ModelParcelTest {

    /**
     * Writes with flags 0, then rewinds to position 0 so the creator reads from the start; without
     * the rewind it would read past the written data. The parcel is recycled only after the
     * creator has read it.
     */
    private fun <T : Parcelable> roundTrip(value: T, creator: Parcelable.Creator<T>): T {
        val parcel = Parcel.obtain()
        value.writeToParcel(parcel, 0)
        parcel.setDataPosition(0)
        return creator.createFromParcel(parcel).also { parcel.recycle() }
    }

    @Test
    fun `a leg survives a parcel`() {
        // Each field gets a value other than its default, including a path and a true flag. A
        // field the parcel skips would then come back changed and break equality.
        val leg = Leg(
            departureDateTime = DateTime.parse("2026-12-12T10:00:00Z"),
            arrivalDateTime = DateTime.parse("2026-12-12T10:29:59Z"),
            distance = "2 km",
            mode = "bus",
            links = LegLinks(Link("https://api/lines/1", "1")),
            path = LineString(listOf(Point(-1.4, 50.9), Point(-1.3, 50.8))),
            paces = 2,
            expectedState = "late",
            expectedStateAffectsTransfers = true
        )
        assertEquals(leg, roundTrip(leg, Leg.CREATOR))
    }

    @Test
    fun `a leg's duration is in whole minutes, 0 without both times`() {
        val start = DateTime.parse("2026-12-12T10:00:00Z")
        // The expected values show truncation to whole minutes: 29 min 59 s is 1799 seconds and
        // yields 29, not 30. An arrival 5 minutes before departure yields -5, so negative
        // durations are not clamped.
        assertEquals(29, Leg(departureDateTime = start, arrivalDateTime = start.plusSeconds(29 * 60 + 59)).duration)
        assertEquals(-5, Leg(departureDateTime = start, arrivalDateTime = start.minusMinutes(5)).duration)
        // With either time missing the expected duration is 0, not an exception.
        assertEquals(0, Leg(departureDateTime = start).duration)
        assertEquals(0, Leg(arrivalDateTime = start).duration)
    }

    @Test
    fun `a verification requirement survives a parcel and sums itself up`() {
        // summary is null here, so getSummaryStr is expected to fall back to the description. The
        // copy below sets a summary and expects that summary instead.
        val requirement = VerificationRequirement(
            id = "id", description = "Show your pass", type = "type", summary = null,
            locations = FeatureCollection(listOf(Feature(Point(-1.4, 50.9), mapOf("name" to "Office")))),
            title = "Pass", prePurchaseEnabled = false,
            links = VerificationRequirementLinks(Link("https://api/requirements/id")), _href = "href"
        )
        assertEquals(requirement, roundTrip(requirement, VerificationRequirement.CREATOR))
        assertEquals("Show your pass", requirement.getSummaryStr())
        assertEquals("Bring it", requirement.copy(summary = "Bring it").getSummaryStr())
    }
}
