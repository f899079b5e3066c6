/*
 * Drives AdvertHelper against the RecyclerView inflated from layout_advert, with answers from
 * ApiStandIn after WhatsOn.setUp. One test expects the strip to turn visible with three
 * attractions and a search for park to leave one. The other makes the attractions request answer
 * 500 and expects the strip hidden.
 */
package com.fensanix.events

import android.view.LayoutInflater
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.fensanix.events.util.AdvertHelper
import com.fensanix.features.attractions.WhatsOn
import com.fensanix.waitFor
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import standin.ApiStandIn

@RunWith(RobolectricTestRunner::class)
class AdvertHelperTest {
    @Before
    fun setUp() = WhatsOn.setUp()

    private fun strip() = LayoutInflater.from(WhatsOn.app).inflate(R.layout.layout_advert, null) as RecyclerView

    @Test
    fun `the strip shows the attractions, and a search narrows them`() {
        val strip = strip()
        AdvertHelper().apply {
            setUp(WhatsOn.app, strip)
            // setUp loads in the background, so the test waits for the strip to become visible
            // before counting items.
            waitFor { strip.visibility == View.VISIBLE }
            assertEquals(3, strip.adapter!!.itemCount)
            search("park", null)
            assertEquals(1, strip.adapter!!.itemCount)
            destroy()
        }
    }

    @Test
    fun `a failing request hides the strip`() {
        ApiStandIn.answer("/whats-on/attractions", 500)
        // Starting visible makes the later wait for GONE show that the failure itself hid the
        // strip.
        val strip = strip().apply { visibility = View.VISIBLE }
        AdvertHelper().setUp(WhatsOn.app, strip)
        waitFor { strip.visibility == View.GONE }
    }
}
