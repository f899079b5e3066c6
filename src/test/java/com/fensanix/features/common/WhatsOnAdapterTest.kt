/*
 * Checks WhatsOnAdapter's two narrowing controls, a text filter and a category list, over one
 * mixed list. The list holds attractions and events from the mock suppliers, plus a Park
 * attraction and a Reward. The counts expect five items when nothing narrows the list, so every
 * assertion is measured against that total.
 */
package com.fensanix.features.common

import com.fensanix.api.features.content.Attraction
import com.fensanix.api.features.content.AttractionType
import com.fensanix.api.features.content.Reward
import com.fensanix.api.features.content.StringValue
import com.fensanix.features.common.adapter.WhatsOnAdapter
import data.mock.AttractionsSupplier
import data.mock.ContentMock
import data.mock.EventsThisMonthSupplier
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class WhatsOnAdapterTest {
    private val general = ContentMock.ATTRACTION_TYPE_1
    /**
     * Park's only type carries the value of ATTRACTION_TYPE_1, which places it in that category.
     */
    private val park = Attraction(title = listOf(StringValue("Park")), types = listOf(AttractionType(general.value)))
    private val adapter = WhatsOnAdapter().apply {
        items = AttractionsSupplier() + EventsThisMonthSupplier() + park + Reward(title = listOf(StringValue("Event ticket offer")))
    }

    @Test
    fun `the filter keeps items whose title holds it, ignoring case, of every kind`() {
        // Upper-case EVENT expects two matches, so matching ignores case and reaches the Reward as
        // well as events.
        adapter.filter = "EVENT"
        assertEquals(2, adapter.itemCount)
        // A filter of a single space is expected to keep all five items.
        adapter.filter = " "
        assertEquals(5, adapter.itemCount)
    }

    @Test
    fun `a category keeps the attractions of that category only, dropping events and rewards`() {
        // A category built from General with a different second field still expects exactly one
        // item, with events and the reward dropped.
        adapter.categories = listOf(AttractionType("General", "other-icon"))
        assertEquals(1, adapter.itemCount)
        adapter.categories = listOf(AttractionType("Museums"))
        assertEquals(0, adapter.itemCount)
        // An empty category list means no category narrowing, so all five items return.
        adapter.categories = emptyList()
        assertEquals(5, adapter.itemCount)
    }
}
