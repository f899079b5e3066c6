/*
 * Exercises the journey planner opened the way get me here opens it, towards Riverside Park at
 * 50.92, -1.392, with the user's position set by WhatsOn.userAtCentre. A search sends both
 * positions and lists two plans, and the favourite button toggles the destination in
 * FavouritesRepository with a snackbar. Opening a plan replaces the list with a ViewPager of step
 * cards, and the selected page drives the map fragment's overlay. The advert slot shows either a
 * fares shortcut or a ticket advert, depending on the plan and the journeyPlannerFares flag.
 * search and openPlan hold the waits that each test needs before it touches views.
 */
package com.fensanix.features.journeyplanner

import android.location.Location
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager
import com.fensanix.config.api.ConfigBoolean
import com.fensanix.config.di.configComponent
import com.fensanix.features.attractions.WhatsOn
import com.fensanix.features.attractions.WhatsOn.fromDrawer
import com.fensanix.features.attractions.WhatsOn.rows
import com.fensanix.features.attractions.WhatsOn.start
import com.fensanix.features.attractions.WhatsOn.text
import com.fensanix.features.attractions.WhatsOn.texts
import com.fensanix.waitFor
import com.fensanix.features.favourites.api.repository.FavouritesRepository
import com.fensanix.features.journeyplanner.api.Place
import com.fensanix.features.journeyplanner.di.JourneyPlannerUiModule
import com.fensanix.features.journeyplanner.ui.activity.JourneyActivity
import com.fensanix.features.journeyplanner.ui.fragment.ViewPlanMapFragment
import com.fensanix.features.tickets.ui.activity.TicketingActivity
import com.fensanix.moose.R
import com.google.android.gms.maps.model.LatLng
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import standin.ApiStandIn

@RunWith(RobolectricTestRunner::class)
class JourneyPlannerTest {
    /**
     * The destination's coordinates, sent unrounded as to=50.92%2C-1.392.
     */
    private val park = Location("").apply { latitude = 50.92; longitude = -1.392 }

    @Before
    fun setUp() {
        WhatsOn.setUp()
        // The request below expects the origin 50.9, -1.4, so this position must be set before the
        // planner starts.
        WhatsOn.userAtCentre()
    }

    /** The planner as "get me here" opens it, to the park. */
    private fun planner(): JourneyActivity =
        start(JourneyPlannerUiModule(WhatsOn.app).createJourneyIntent(WhatsOn.app, "Riverside Park", park))

    private fun JourneyActivity.search(): RecyclerView {
        // An itemCount of 2 means both plans are bound; the safe calls let the wait retry while
        // the plans list is not yet inflated or has no adapter.
        findViewById<View>(R.id.search).performClick()
        waitFor { findViewById<RecyclerView>(R.id.plans)?.adapter?.itemCount == 2 }
        return findViewById(R.id.plans)
    }

    /** Opens the plan of the row [index] and gives the map fragment's pager. */
    private fun JourneyActivity.openPlan(list: RecyclerView, index: Int): ViewPager {
        // Settled after the click so the pager is looked up only once the plan view is showing.
        rows(list)[index].performClick()
        WhatsOn.settle()
        return findViewById(R.id.pager)
    }

    /**
     * Read afresh on each use, so it follows whichever fragment R.id.map_fragment holds at the
     * time.
     */
    private val JourneyActivity.mapFragment get() = supportFragmentManager.findFragmentById(R.id.map_fragment) as ViewPlanMapFragment

    @Test
    fun `a search from the user's position to the destination lists the stand-in's plans, and keeps the journey as a favourite`() {
        val planner = planner()
        WhatsOn.settle()
        assertEquals("From your location", planner.window.decorView.text(R.id.origin))
        assertEquals("Riverside Park", planner.window.decorView.text(R.id.destination))

        val list = planner.search()
        // The comma in each lat,lng pair is URL-encoded as %2C; from is the user's position and to
        // is the park.
        assertEquals("/network/journey-planner?from=50.9%2C-1.4&to=50.92%2C-1.392", ApiStandIn.requests.last().first)
        assertEquals(listOf("10:00 – 10:24", "10:10 – 10:36"), texts(rows(list), R.id.plan_times))
        assertEquals(listOf("Walk › Service 1 › Walk", "Walk › Service 2"), texts(rows(list), R.id.plan_steps))

        planner.findViewById<View>(R.id.favourite).performClick()
        // Checked through a new FavouritesRepository, so the saved journey is visible outside the
        // screen's own objects.
        assertTrue(FavouritesRepository(WhatsOn.app).isFavouriteJourney(Place("Riverside Park", LatLng(50.92, -1.392))))
        waitFor { planner.window.decorView.findViewById<View>(com.google.android.material.R.id.snackbar_text) != null }
        assertEquals("Journey saved to your favourites", planner.window.decorView.text(com.google.android.material.R.id.snackbar_text))
        // A second click removes the journey again, so the button acts as a toggle.
        planner.findViewById<View>(R.id.favourite).performClick()
        assertFalse(FavouritesRepository(WhatsOn.app).isFavouriteJourney(Place("Riverside Park", LatLng(50.92, -1.392))))
    }

    @Test
    fun `a plan shows its step cards and a last page, pages select the overlay's step, and the next plan starts at its first step`() {
        val planner = planner()
        val list = planner.search()
        val pager = planner.openPlan(list, 0)
        // The plan view replaces the list, which is no longer shown.
        assertFalse(planner.findViewById<View>(R.id.list_fragment).isShown)
        // Plan 0 has three steps (Walk, Service 1, Walk) plus the closing feedback page, which
        // makes 4.
        assertEquals(4, pager.adapter!!.count)
        val card = { page: Int -> pager.getChildAt(page) }
        assertEquals(listOf("Walk", "10:00 – 10:05", "5 min · 400 m"), listOf(R.id.step_title, R.id.step_times, R.id.step_detail).map { card(0).text(it) })
        assertEquals("Service 1", card(1).text(R.id.step_title))
        assertEquals("How was this plan?", card(3).text(R.id.step_title))

        // Page 2, the last walk, selects step 2 on the overlay.
        pager.currentItem = 2
        assertEquals(2, planner.mapFragment.overlay.current)
        // Page 3 is the feedback page and has no step of its own, so the overlay stays on step 2.
        pager.currentItem = 3
        assertEquals(2, planner.mapFragment.overlay.current)

        planner.onBackPressedDispatcher.onBackPressed()
        assertTrue(planner.findViewById<View>(R.id.list_fragment).isShown)
        // Plan 1 has two steps plus the last page, so 3 pages; it starts at page 0 and step 0
        // instead of keeping page 3 from plan 0. The pager found earlier is reused, so its count
        // comes from the new adapter.
        planner.openPlan(list, 1)
        assertEquals(3, pager.adapter!!.count)
        assertEquals(0, pager.currentItem)
        assertEquals(0, planner.mapFragment.overlay.current)
    }

    @Test
    fun `a plan with fares shows the fares shortcut, one without or with the fares flag off the ticket advert`() {
        val planner = planner()
        val list = planner.search()
        // A lambda, so each call reads the placeholder's first child again after the slot is
        // refilled.
        val advert = { planner.findViewById<ViewGroup>(R.id.advert_placeholder).getChildAt(0) as TextView }
        planner.openPlan(list, 0)
        assertEquals("Fares for this journey", advert().text)
        advert().performClick()
        // The shortcut starts TicketingActivity, matched by the component's class name.
        assertEquals(TicketingActivity::class.java.name, shadowOf(planner).nextStartedActivity.component!!.className)

        planner.onBackPressedDispatcher.onBackPressed()
        planner.openPlan(list, 1)
        // A single child shows that the slot is cleared before the advert goes in, not added to.
        assertEquals(1, planner.findViewById<ViewGroup>(R.id.advert_placeholder).childCount)
        assertEquals("Need a ticket? Buy one on your phone.", advert().text)

        val config = configComponent().configRepository()
        // Saves version 2 with journeyPlannerFares off; plan 0 has fares, yet once reopened it
        // shows the ticket advert.
        config.save(config.config.copy(version = 2, features = config.config.features + ("journeyPlannerFares" to ConfigBoolean(false))))
        planner.onBackPressedDispatcher.onBackPressed()
        planner.openPlan(list, 0)
        assertEquals("Need a ticket? Buy one on your phone.", advert().text)
    }

    @Test
    fun `a failed search shows the error, and retry lists the plans`() {
        // Registered before the planner starts, so the very first search fails.
        ApiStandIn.answer("/network/journey-planner", 500)
        val planner = planner()
        planner.findViewById<View>(R.id.search).performClick()
        val error = planner.findViewById<View>(R.id.error_state)
        waitFor { error.isShown }
        assertEquals("Stand-in error 500", error.text(R.id.error_title))

        // Reset so the retried search gets a normal answer.
        ApiStandIn.reset()
        error.findViewById<View>(R.id.error_retry).performClick()
        waitFor { planner.findViewById<RecyclerView>(R.id.plans).adapter!!.itemCount == 2 }
        assertFalse(error.isShown)
    }

    @Test
    fun `get me here from an attraction opens the planner to it`() {
        // Reaches the planner through attractions: the first attraction, its details, then get me
        // here. Robolectric only records started intents, so each screen is launched by hand with
        // start.
        val attractions = fromDrawer<com.fensanix.features.attractions.ui.activity.WhatsOnActivity>("What's on")
            .findViewById<RecyclerView>(com.fensanix.events.R.id.attractions).also { list -> waitFor { list.adapter!!.itemCount > 0 } }
        rows(attractions)[0].performClick()
        val details = start<android.app.Activity>(shadowOf(WhatsOn.app).nextStartedActivity)
        details.findViewById<View>(com.fensanix.events.R.id.get_me_here).performClick()

        val planner = start<JourneyActivity>(shadowOf(WhatsOn.app).nextStartedActivity)
        WhatsOn.settle()
        // The first attraction is City Museum, so the destination field names it.
        assertEquals("City Museum", planner.window.decorView.text(R.id.destination))
    }
}
