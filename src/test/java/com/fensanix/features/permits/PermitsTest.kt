/*
 * Tests the permits screen reached from the ticketing screen's toolbar menu: the loaded list, the
 * empty prompt, first-load errors with retry, and a failed refresh over a list already shown.
 * setUp resets ApiStandIn and sets up Picasso's content provider before any activity is built.
 * open builds TicketingActivity, fires its Permits menu item and builds PermitsActivity from the
 * intent that item started. Views are read through the activity's binding, and rows gives the list
 * a fixed size so its children exist to be read.
 */
package com.fensanix.features.permits

import android.view.View
import android.widget.TextView
import androidx.appcompat.view.menu.MenuBuilder
import androidx.core.view.isVisible
import androidx.lifecycle.ViewModelProvider
import com.fensanix.StandIn
import com.fensanix.features.permits.ui.activity.PermitsActivity
import com.fensanix.features.permits.ui.viewmodel.PermitsViewModel
import com.fensanix.features.tickets.ui.activity.TicketingActivity
import com.fensanix.waitFor
import com.fensanix.puffin.R
import com.squareup.picasso.PicassoProvider
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import standin.ApiStandIn

@RunWith(RobolectricTestRunner::class)
class PermitsTest {

    @Before
    fun setUp() {
        // Evaluated only for its side effect; the value is discarded.
        StandIn.url
        ApiStandIn.reset()
        // Set up before open builds any activity.
        Robolectric.setupContentProvider(PicassoProvider::class.java)
    }

    /** The permits screen, opened from the ticketing screen's menu. */
    private fun open(): PermitsActivity {
        val ticketing = Robolectric.buildActivity(TicketingActivity::class.java).setup().get()
        val menu = ticketing.toolbar!!.menu as MenuBuilder
        // single throws unless exactly one visible item is titled Permits; the flags argument is
        // 0.
        menu.performItemAction(menu.visibleItems.single { it.title == "Permits" }, 0)
        // The menu action only records the intent, so PermitsActivity is built from it to open the
        // screen with what the menu sent.
        return Robolectric.buildActivity(PermitsActivity::class.java, shadowOf(ticketing).nextStartedActivity).setup().get()
    }

    private fun rows(activity: PermitsActivity): List<View> = activity.binding.permits.run {
        // Measured and laid out at exactly 480 by 2000 px; only rows that fit in that height
        // become children.
        measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY))
        layout(0, 0, 480, 2000)
        (0 until childCount).map { getChildAt(it) }
    }

    /**
     * Gives null for a hidden view, so a permit with no end date can be asserted as null.
     */
    private fun View.text(id: Int) = findViewById<TextView>(id).run { if (isVisible) text.toString() else null }

    @Test
    fun `the user's permits are listed, each with its end when it has one`() {
        val activity = open()
        waitFor { activity.binding.permits.isVisible }
        assertFalse(activity.binding.loadingIndicator.isVisible || activity.binding.noPermitsPrompt.isVisible)
        val rows = rows(activity)
        assertEquals(listOf("Park and ride", "Student bike parking"), rows.map { it.text(R.id.permit_title) })
        // The second permit has no end, so its valid_to view is hidden and reads null.
        assertEquals(listOf("Valid to 31 Mar 2099", null), rows.map { it.text(R.id.permit_valid_to) })
    }

    @Test
    fun `no permits show the prompt instead of the list`() {
        ApiStandIn.answer("/ticketing/permits", 200, """{"_embedded": {"permits": []}}""")
        val activity = open()
        waitFor { activity.binding.noPermitsPrompt.isVisible }
        assertFalse(activity.binding.permits.isVisible || activity.binding.errorState.root.isVisible)
    }

    @Test
    fun `a failure shows the server's message, and retry lists the permits`() {
        // A 503 with a JSON error body; the screen shows the body's error text as its title.
        ApiStandIn.answer("/ticketing/permits", 503, """{"error":"Permits are resting"}""")
        val activity = open()
        val error = activity.binding.errorState
        waitFor { error.root.isVisible }
        assertEquals("Permits are resting", error.errorTitle.text)
        assertFalse(activity.binding.permits.isVisible || activity.binding.loadingIndicator.isVisible)

        // A 500 with an empty body carries no message, so the generic text is expected.
        ApiStandIn.answer("/ticketing/permits", 500, "")
        error.errorRetry.performClick()
        // The error view is already visible from the first failure, so the wait also needs the
        // second request and the end of loading.
        waitFor { ApiStandIn.requests.size >= 2 && error.root.isVisible && !activity.binding.loadingIndicator.isVisible }
        assertEquals("Something went wrong. Please try again later.", error.errorTitle.text)

        ApiStandIn.reset()
        error.errorRetry.performClick()
        waitFor { activity.binding.permits.isVisible }
        assertFalse(error.root.isVisible)
        assertEquals(2, rows(activity).size)
    }

    @Test
    fun `a failed refresh keeps the permits shown and tells of the error once`() {
        val activity = open()
        waitFor { activity.binding.permits.isVisible }
        // The provider is keyed on the activity, so this is the same ViewModel the screen uses.
        val viewModel = ViewModelProvider(activity)[PermitsViewModel::class.java]

        ApiStandIn.answer("/ticketing/permits", 404, """{"error":"No permits here"}""")
        // A refresh after a success: the 404 message goes to a snackbar and the state stays
        // Success, so the list stays up.
        viewModel.refresh()
        waitFor { activity.findViewById<TextView>(com.google.android.material.R.id.snackbar_text)?.text == "No permits here" }
        assertTrue(viewModel.state.value is PermitsViewModel.ViewState.Success)
        assertTrue(activity.binding.permits.isVisible)
        assertFalse(activity.binding.errorState.root.isVisible)
    }
}
