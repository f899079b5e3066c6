/*
 * Checks the list of places where a verification requirement can be met, the journey-planner link
 * each place offers, and the error-and-retry path. open always loads the same station locations
 * href from the server at StandIn.url. rows waits for the list container before reading its
 * children. shown reports a view's text, "shown" for a visible view that is not a TextView, or
 * null when the view is hidden, so one assertion covers both content and visibility. One test
 * replaces the App's PuffinComponent to turn journeyPlanner off.
 */
package com.fensanix.features.verification

import android.content.Intent
import android.location.Location
import android.view.View
import android.widget.TextView
import androidx.core.view.isVisible
import androidx.test.core.app.ApplicationProvider
import com.fensanix.App
import com.fensanix.StandIn
import com.fensanix.api.loader.AppConfigLoader
import com.fensanix.config.api.ConfigFeatureKey
import com.fensanix.config.api.ConfigRepository
import com.fensanix.config.di.ConfigModule
import com.fensanix.di.AppApiModule
import com.fensanix.waitFor
import com.fensanix.features.journeyplanner.ui.activity.JourneyActivity
import com.fensanix.features.journeyplanner.ui.viewmodel.JourneyPlannerViewModel
import com.fensanix.features.verification.ui.activity.VerificationLocationsActivity
import com.fensanix.puffin.R
import com.fensanix.puffin.di.DaggerPuffinComponent
import com.fensanix.puffin.di.PuffinComponent
import com.fensanix.puffin.di.PuffinModule
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import standin.ApiStandIn

@RunWith(RobolectricTestRunner::class)
class VerificationLocationsTest {

    private val app = ApplicationProvider.getApplicationContext<App>()

    @Before
    fun setUp() {
        // Read with its value unused, so only the getter's effects matter, before the replies are
        // reset.
        StandIn.url
        ApiStandIn.reset()
    }

    private fun open(): VerificationLocationsActivity = Robolectric.buildActivity(VerificationLocationsActivity::class.java,
        Intent(app, VerificationLocationsActivity::class.java)
            .putExtra(VerificationLocationsActivity.EXTRA_HREF, StandIn.url + "/ticketing/verification-requirements/station/locations")
    ).setup().get()

    private fun VerificationLocationsActivity.rows(): List<View> {
        waitFor { binding.listContainer.isVisible }
        // Children of locationsContainer in order, one view per place.
        return binding.locationsContainer.run { (0 until childCount).map { getChildAt(it) } }
    }

    /**
     * A visible TextView reading "Drummer Street" gives "Drummer Street"; a visible view that is
     * not a TextView gives "shown"; a hidden one gives null.
     */
    private fun View.shown(id: Int) = findViewById<View>(id).run { if (isVisible) (this as? TextView)?.text?.toString() ?: "shown" else null }

    @Test
    fun `the places of an href show their name, address and description, and get me here plans a journey there`() {
        val locations = open()
        val rows = locations.rows()
        assertEquals(listOf("Bus station travel shop", "Railway station kiosk"), rows.map { it.shown(R.id.location_name) })
        assertEquals(listOf("Drummer Street", "Station Road"), rows.map { it.shown(R.id.location_address) })
        // The second place has no description, so its description view is hidden and reads as
        // null.
        assertEquals(listOf("Open 8:00 to 18:00", null), rows.map { it.shown(R.id.location_description) })

        rows[0].findViewById<View>(R.id.location_get_me_here).performClick()
        val planner = shadowOf(locations).nextStartedActivity
        assertEquals(JourneyActivity::class.java.name, planner.component!!.className)
        // The journey planner gets the place's name and a Location carrying its coordinates,
        // compared within 1e-9.
        assertEquals("Bus station travel shop", planner.getStringExtra(JourneyPlannerViewModel.ARG_NAME))
        val location = planner.getParcelableExtra<Location>(JourneyPlannerViewModel.ARG_LOCATION)!!
        assertEquals(52.2053, location.latitude, 1e-9)
        assertEquals(0.1218, location.longitude, 1e-9)
    }

    @Test
    fun `get me here shows only with the journey planner on`() {
        // A new PuffinComponent whose PuffinModule forces journeyPlanner off; screens opened
        // afterwards are expected to hide the button.
        app.register<PuffinComponent>(DaggerPuffinComponent.builder().context(app).api(AppApiModule())
            .config(ConfigModule(ConfigRepository(AppConfigLoader(app))))
            .puffin(object : PuffinModule() {
                override fun providesFeatures(features: Map<ConfigFeatureKey, Boolean>) = features + (ConfigFeatureKey.journeyPlanner to false)
            }).build())
        // Both rows hide their get-me-here button.
        assertEquals(listOf(null, null), open().rows().map { it.shown(R.id.location_get_me_here) })
    }

    @Test
    fun `a failing load shows the server's message, and retry lists the places`() {
        // A 404 with an error body; its error text is expected as the error title.
        ApiStandIn.answer("/ticketing/verification-requirements/station/locations", 404, """{"error":"No such places"}""")
        val activity = open()
        val error = activity.binding.errorState
        waitFor { error.root.isVisible }
        assertEquals("No such places", error.errorTitle.text)
        // While the error shows, neither the list nor the progress bar is visible.
        assertFalse(activity.binding.listContainer.isVisible || activity.binding.progressBar.isVisible)

        ApiStandIn.reset()
        error.errorRetry.performClick()
        // rows waits for the list container, so this also waits for the reload; two places are
        // expected.
        assertEquals(2, activity.rows().size)
        assertFalse(error.root.isVisible)
    }
}
