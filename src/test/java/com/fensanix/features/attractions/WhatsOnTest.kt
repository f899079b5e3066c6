/*
 * End-to-end Robolectric tests of the What's on screens, run against ApiStandIn's data. They cover
 * the attractions tab with its distances and category chips, and an attraction's details with
 * links, facilities and easy-read text. They also cover the events tab with dates and prices, and
 * the network error state with retry. Each test reaches WhatsOnActivity through the drawer and
 * waits with waitFor for loads in the background before reading rows. Clicks are followed by
 * building the next activity from the intent Robolectric recorded.
 */
package com.fensanix.features.attractions

import android.location.Location
import android.net.ConnectivityManager
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.RecyclerView
import com.fensanix.events.R
import com.fensanix.events.di.EventsConstants
import com.fensanix.features.attractions.WhatsOn.fromDrawer
import com.fensanix.features.attractions.WhatsOn.rows
import com.fensanix.features.attractions.WhatsOn.start
import com.fensanix.features.attractions.WhatsOn.text
import com.fensanix.features.attractions.WhatsOn.texts
import com.fensanix.waitFor
import com.fensanix.features.attractions.ui.activity.AttractionAccessibilityActivity
import com.fensanix.features.attractions.ui.activity.AttractionTranslationActivity
import com.fensanix.features.attractions.ui.activity.WhatsOnActivity
import com.fensanix.features.attractions.ui.activity.WhatsOnDetailsActivity
import com.fensanix.features.attractions.ui.viewmodel.EventsViewModel
import com.fensanix.framework.util.childViews
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class WhatsOnTest {
    @Before
    fun setUp() = WhatsOn.setUp()

    /**
     * The list is bound before its data arrives, so this waits until the adapter holds at least
     * one item.
     */
    private fun attractions(activity: WhatsOnActivity): RecyclerView =
        activity.findViewById<RecyclerView>(R.id.attractions).also { list -> waitFor { list.adapter!!.itemCount > 0 } }

    /**
     * Tab 1 is the events tab. Its views exist only after selection, so the test waits for
     * R.id.events, then returns whats_on_container, which holds them.
     */
    private fun eventsTab(activity: WhatsOnActivity): View {
        activity.binding.tabs.getTabAt(1)!!.select()
        waitFor { activity.findViewById<View>(R.id.events) != null }
        return activity.findViewById(R.id.whats_on_container)
    }

    @Test
    fun `the attractions tab lists attractions with their distance, and category chips filter them`() {
        // With the location granted and set, rows show distances; 359 m is expected from the
        // userAtCentre point to City Museum.
        WhatsOn.userAtCentre()
        val activity = fromDrawer<WhatsOnActivity>("What's on")
        val list = attractions(activity)
        assertEquals(listOf("City Museum", "Riverside Park", "Art Gallery"), texts(rows(list), R.id.attraction_title))
        assertEquals("359 m", rows(list)[0].text(R.id.attraction_distance))

        // The chips are the direct children of categories_container: All first, then one per
        // category.
        val chips = activity.findViewById<LinearLayout>(R.id.categories_container).childViews
        assertEquals(listOf("All", "Culture", "Outdoors"), texts(chips, R.id.label))
        // Picking Outdoors leaves only Riverside Park and moves the selection off All.
        chips[2].performClick()
        assertEquals(listOf("Riverside Park"), texts(rows(list), R.id.attraction_title))
        assertTrue(chips[2].isSelected && !chips[0].isSelected)
        // Picking All again brings back all three rows.
        chips[0].performClick()
        assertEquals(3, rows(list).size)

        // A refresh rebuilds the chips with "All" selected, and the list follows it
        chips[2].performClick()
        // After the reload, the first chip is a different view object, which shows the chips were
        // rebuilt. The old chips list still holds the earlier views, so the wait compares them by
        // identity.
        ViewModelProvider(activity)[EventsViewModel::class.java].refreshAttractions()
        waitFor { activity.findViewById<LinearLayout>(R.id.categories_container).getChildAt(0) !== chips[0] }
        assertEquals(3, rows(list).size)
    }

    @Test
    fun `an attraction's details show its fields and links, its facilities and its easy-read version`() {
        WhatsOn.userAtCentre()
        // T is inferred as WhatsOnActivity from the parameter of attractions.
        val list = attractions(fromDrawer("What's on"))
        rows(list)[0].performClick()
        // The details intent is taken from the application's shadow, where Robolectric recorded
        // it.
        val details = start<WhatsOnDetailsActivity>(shadowOf(WhatsOn.app).nextStartedActivity)
        // with makes the decor view the receiver, so text and findViewById search the whole
        // details window.
        with(details.window.decorView) {
            assertEquals("City Museum", text(R.id.content_title))
            assertEquals("City centre", text(R.id.area))
            assertEquals("359 m", text(R.id.distance))
            assertEquals("Two thousand years of the city's history.", text(R.id.expandable_text))
            val links = findViewById<LinearLayout>(R.id.links_container).childViews
            // Four links in this order; the fourth opens its video by a VIEW intent with the URL
            // as data.
            assertEquals(listOf("Easy read version", "Accessibility", "Visit website", "A tour of the museum"), links.map { (it as TextView).text.toString() })
            links[3].performClick()
            assertEquals("https://video.example/museum", shadowOf(details).nextStartedActivity.dataString)

            findViewById<View>(R.id.accessibility_list).performClick()
            // accessibility_list opens AttractionAccessibilityActivity; the direct children of its
            // info_items are the facilities.
            val facilities = start<AttractionAccessibilityActivity>(shadowOf(details).nextStartedActivity)
            assertEquals(listOf("Step-free access", "Accessible toilet"), texts(facilities.findViewById<LinearLayout>(R.id.info_items).childViews, R.id.label))

            findViewById<View>(R.id.simple_text).performClick()
            val easyRead = start<AttractionTranslationActivity>(shadowOf(details).nextStartedActivity)
            // The easy-read body loads in the background, so the test waits for non-empty text
            // before comparing.
            waitFor { easyRead.window.decorView.text(R.id.info_body).isNotEmpty() }
            assertEquals("A museum about the city's past.", easyRead.window.decorView.text(R.id.info_body))
        }
    }

    @Test
    fun `the events tab lists events by start date with price or free, and an event's details lead there`() {
        // No location is granted in this test, so no distance is involved.
        val activity = fromDrawer<WhatsOnActivity>("What's on")
        val list = eventsTab(activity).findViewById<RecyclerView>(R.id.events).also { list -> waitFor { list.adapter!!.itemCount > 0 } }
        val rows = rows(list)
        // Events are expected in start-date order. The first is priced; the second has no price
        // and reads Free.
        assertEquals(listOf("Summer Festival", "Farmers' Market"), texts(rows, R.id.event_title))
        assertEquals(listOf("From £5.50", "Free"), texts(rows, R.id.event_price_from))
        assertEquals(listOf("Riverside Park", "Guildhall Square"), texts(rows, R.id.event_location))
        // The first event's start date, split into weekday, day with a leading zero, and short
        // month name.
        assertEquals(listOf("Sun", "02", "Jun"), listOf(R.id.event_date_day_week, R.id.event_date_day, R.id.event_date_month).map { rows[0].text(it) })

        rows[0].performClick()
        val details = start<WhatsOnDetailsActivity>(shadowOf(WhatsOn.app).nextStartedActivity)
        with(details.window.decorView) {
            // A multi-day event shows one range joined by an en dash, with the year given once.
            assertEquals("2 – 4 Jun 2030", text(R.id.date))
            assertEquals("From £5.50", text(R.id.price_from))
            assertEquals("Riverside Park", text(R.id.attraction_title))
            var directed: Pair<String?, Location>? = null
            // directUserToLocation is replaced with a function that records its name and location,
            // so the click can be checked without leaving the screen.
            EventsConstants.directUserToLocation = { name, location -> directed = name to location }
            findViewById<View>(R.id.get_me_here).performClick()
            assertEquals("Riverside Park", directed!!.first)
            // The latitude is a Double, so it is compared within 1e-9.
            assertEquals(50.92, directed!!.second.latitude, 1e-9)
        }
    }

    @Test
    fun `without a network the events tab shows the error, and retry loads the events`() {
        // The current network info is kept so it can be restored; setting it to null makes the app
        // see no active network.
        val connectivity = shadowOf(WhatsOn.app.getSystemService(ConnectivityManager::class.java))
        val network = WhatsOn.app.getSystemService(ConnectivityManager::class.java).activeNetworkInfo
        connectivity.setActiveNetworkInfo(null)
        val activity = fromDrawer<WhatsOnActivity>("What's on")
        val error = eventsTab(activity).findViewById<View>(R.id.error_state)
        // isShown also requires every ancestor to be visible, not just the error view.
        waitFor { error.isShown }
        assertEquals("Please check your network connection and try again.", error.text(R.id.error_title))

        // The network is restored before retry; otherwise the retry would fail the same way.
        connectivity.setActiveNetworkInfo(network)
        error.findViewById<View>(R.id.error_retry).performClick()
        val list = activity.findViewById<RecyclerView>(R.id.events)
        // Two events are expected after the retry, with the list shown and the error hidden.
        waitFor { list.adapter!!.itemCount == 2 }
        assertTrue(list.isShown && !error.isShown)
    }
}
