/*
 * Robolectric tests of DepartureBoardActivity, opened through the stop intent of the
 * DepartureBoardUiModule, with data from ApiStandIn. They cover the stop header and departure
 * rows, the expandable lines-served badges, error states with retry, and the notification prompt
 * for favourite stops. departures joins each row's line, destination, time and status into one
 * string, so a row compares as a single value. The After reset restores ApiStandIn's normal
 * answers after tests that override them.
 */
package com.fensanix.features.departureboard

import android.net.ConnectivityManager
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.fensanix.StandIn
import com.fensanix.api.features.common.Link
import com.fensanix.features.attractions.WhatsOn
import com.fensanix.features.departureboard.di.DepartureBoardUiModule
import com.fensanix.features.departureboard.ui.activity.DepartureBoardActivity
import com.fensanix.features.favourites.api.preferences.Favourites
import com.fensanix.features.favourites.api.preferences.FavouritesPreference
import com.fensanix.features.lines.ui.view.LinesServedView
import com.fensanix.waitFor
import com.fensanix.framework.frameworkComponent
import com.fensanix.moose.R
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import standin.ApiStandIn

@RunWith(RobolectricTestRunner::class)
class DepartureBoardTest {

    @Before
    fun setUp() = WhatsOn.setUp()

    @After
    fun reset() = ApiStandIn.reset()

    /**
     * A getter, so the URL is built from StandIn.url each time it is used, after setUp has run.
     */
    private val stop get() = "${StandIn.url}/network/stops/stop-1"

    /**
     * single fails if the framework component registers no DepartureBoardUiModule or more than
     * one.
     */
    private fun open(): DepartureBoardActivity = WhatsOn.start(
        frameworkComponent().uiModules().filterIsInstance<DepartureBoardUiModule>().single().createStopIntent(WhatsOn.app, stop)
    )

    private fun View.text(id: Int) = findViewById<TextView>(id).text.toString()

    private fun DepartureBoardActivity.departures() = WhatsOn.rows(findViewById<RecyclerView>(R.id.visits)).map {
        // For example, a row yields "Service 1 Railway Station 09:07 Live".
        listOf(R.id.departure_line, R.id.departure_destination, R.id.departure_time, R.id.departure_status).joinToString(" ") { id -> it.text(id) }
    }

    private val DepartureBoardActivity.prompt get() = findViewById<View>(R.id.notification_prompt)

    @Test
    fun `a stop's intent shows its name, stand and departures, and no prompt for a stop that is no favourite`() {
        val board = open()
        waitFor { board.departures().size == 3 }
        assertEquals("High Street", board.window.decorView.text(R.id.stop_common_name))
        assertEquals("Stand B", board.window.decorView.text(R.id.stand_indicator))
        assertEquals(
            listOf("Service 1 Railway Station 09:07 Live", "Service 2 Harbour 09:12 Scheduled", "Service 3 Hospital 09:20 Cancelled"),
            board.departures()
        )
        // No favourite is saved in this test, so the prompt stays GONE.
        assertEquals(View.GONE, board.prompt.visibility)
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE) // text measured for real, so the badges fill several rows
    fun `many lines show one row with the chevron, and a tap shows every row`() {
        val board = open()
        val lines = board.findViewById<LinesServedView>(R.id.lines_container)
        val chevron = board.findViewById<View>(R.id.expand_collapse_lines)
        // The chevron turns visible once the badges need more than one row.
        waitFor { chevron.visibility == View.VISIBLE }
        // The height while collapsed, kept for comparison after expanding.
        val oneRow = lines.height
        assertTrue(lines.getRowCount() > 1)

        // A click on the whole container, not just the chevron, toggles the expansion.
        board.findViewById<View>(R.id.lines_served_container).performClick()
        waitFor { lines.height > oneRow }
        // A rotation of 180 marks the expanded state.
        assertEquals(180f, chevron.rotation)
        val badges = (0 until lines.childCount).map { lines.getChildAt(it) }
        // Every badge must fit inside the expanded height and have a real width.
        assertTrue(badges.all { it.bottom <= lines.height && it.width > 0 })
    }

    @Test
    fun `a failing load shows why, and retry loads the stop`() {
        val connectivity = shadowOf(WhatsOn.app.getSystemService(ConnectivityManager::class.java))
        val network = WhatsOn.app.getSystemService(ConnectivityManager::class.java).activeNetworkInfo
        // The board opens with no active network, so the first load fails.
        connectivity.setActiveNetworkInfo(null)
        val board = open()
        val error = board.findViewById<View>(R.id.error_state)
        waitFor { error.visibility == View.VISIBLE }
        assertEquals("Please check your network connection and try again.", error.text(R.id.error_title))

        connectivity.setActiveNetworkInfo(network)
        // A 404 whose body carries an error message is expected to show that message as the title.
        ApiStandIn.answer("/network/stops/stop-1", 404, """{"error":"No such stop"}""")
        error.findViewById<View>(R.id.error_retry).performClick()
        waitFor { error.visibility == View.VISIBLE && error.text(R.id.error_title) == "No such stop" }

        // A 500 with an empty object is expected to fall back to the generic message.
        ApiStandIn.answer("/network/stops/stop-1", 500, "{}")
        error.findViewById<View>(R.id.error_retry).performClick()
        waitFor { error.visibility == View.VISIBLE && error.text(R.id.error_title) == "Something went wrong. Please try again later." }

        // Resetting restores the normal answers, so this retry loads the three departures and
        // hides the error.
        ApiStandIn.reset()
        error.findViewById<View>(R.id.error_retry).performClick()
        waitFor { board.departures().size == 3 }
        assertEquals(View.GONE, error.visibility)
    }

    @Test
    fun `the prompt shows for a favourite stop until the user answers it`() {
        // The stop is saved under the same full URL the board opens with, which is what makes it a
        // favourite here.
        FavouritesPreference(WhatsOn.app).save(Favourites(stops = arrayListOf(Link(stop, "High Street"))))
        val board = open()
        waitFor { board.departures().size == 3 }
        assertEquals(View.VISIBLE, board.prompt.visibility)

        // Dismissing hides the prompt at once; a snackbar then follows.
        board.findViewById<View>(R.id.notification_prompt_dismiss).performClick()
        assertEquals(View.GONE, board.prompt.visibility)
        waitFor { board.window.decorView.findViewById<TextView>(com.google.android.material.R.id.snackbar_text) != null }

        // A second board for the same stop must not show the prompt, so the answer outlasts the
        // first activity. Checking "not VISIBLE" rather than GONE also accepts INVISIBLE.
        val again = open()
        waitFor { again.departures().size == 3 }
        assertFalse(again.prompt.visibility == View.VISIBLE)
    }
}
