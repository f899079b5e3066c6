/*
 * Covers the rewards screen opened from the drawer: the listed rewards, filtering through the
 * toolbar's SearchView, a reward's details in WhatsOnDetailsActivity, and a failed first load
 * recovered by retry. WhatsOn.setUp runs before each test, and the failing test registers its 500
 * answer before the screen opens.
 */
package com.fensanix.features.rewards

import android.view.View
import androidx.appcompat.widget.SearchView
import androidx.recyclerview.widget.RecyclerView
import com.fensanix.events.R
import com.fensanix.features.attractions.WhatsOn
import com.fensanix.features.attractions.WhatsOn.fromDrawer
import com.fensanix.features.attractions.WhatsOn.rows
import com.fensanix.features.attractions.WhatsOn.start
import com.fensanix.features.attractions.WhatsOn.text
import com.fensanix.features.attractions.WhatsOn.texts
import com.fensanix.waitFor
import com.fensanix.features.attractions.ui.activity.WhatsOnDetailsActivity
import com.fensanix.features.rewards.ui.activity.RewardsActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import standin.ApiStandIn

@RunWith(RobolectricTestRunner::class)
class RewardsTest {
    @Before
    fun setUp() = WhatsOn.setUp()

    @Test
    fun `rewards are listed, the toolbar search filters them, and a reward's details show its business`() {
        val activity = fromDrawer<RewardsActivity>("Rewards")
        val list = activity.findViewById<RecyclerView>(R.id.rewards)
        // Waits for the asynchronous load before any row is read.
        waitFor { list.adapter!!.itemCount > 0 }
        assertEquals(listOf("Free coffee", "Museum entry for two"), texts(rows(list), R.id.reward_title))
        assertEquals("One coffee a day", rows(list)[0].text(R.id.reward_summary))

        (activity.toolbar!!.menu.findItem(R.id.action_search).actionView as SearchView).setQuery("MUSEUM", false)
        // Filtering ignores case, so MUSEUM matches Museum entry for two; setQuery is given false,
        // so the text changes without a submit.
        assertEquals(listOf("Museum entry for two"), texts(rows(list), R.id.reward_title))
        (activity.toolbar!!.menu.findItem(R.id.action_search).actionView as SearchView).setQuery("", false)

        // The query was cleared above, so row 0 is Free coffee again.
        rows(list)[0].performClick()
        // The click only records the intent; start launches the details screen from it.
        val details = start<WhatsOnDetailsActivity>(shadowOf(activity).nextStartedActivity)
        with(details.window.decorView) {
            assertEquals("Free coffee", text(R.id.content_title))
            assertEquals("One coffee a day", text(R.id.area))
            assertEquals("Station Café", text(R.id.attraction_title))
        }
        // The title is Rewards rather than the reward's name, which appears in content_title.
        assertEquals("Rewards", details.title)
    }

    @Test
    fun `a failing request shows the server's error with retry, and retry loads the rewards`() {
        ApiStandIn.answer("/whats-on/rewards", 500)
        val activity = fromDrawer<RewardsActivity>("Rewards")
        val error = activity.findViewById<View>(R.id.error_state)
        waitFor { error.isShown }
        assertEquals("Stand-in error 500", error.text(R.id.error_title))

        // Reset so the retried request gets a normal answer.
        ApiStandIn.reset()
        error.findViewById<View>(R.id.error_retry).performClick()
        val list = activity.findViewById<RecyclerView>(R.id.rewards)
        waitFor { list.adapter!!.itemCount == 2 }
        // After retry the list is shown and the error view is gone.
        assertTrue(list.isShown && !error.isShown)
    }
}
