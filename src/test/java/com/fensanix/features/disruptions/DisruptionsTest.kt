/*
 * Drives the disruptions screen under Robolectric, opened through its drawer entry, and checks the
 * loaded rows, the date picker's reload, error and retry, pull-to-refresh, the feedback link and
 * window-inset padding. Each test starts from WhatsOn.setUp and ends with ApiStandIn.reset, so an
 * answer registered in one test is not left in place for the next. rows turns the list into plain
 * strings, and disruptionRequests narrows the recorded request paths to this screen's endpoint so
 * the tests can count loads and read the query that was sent.
 */
package com.fensanix.features.disruptions

import android.app.DatePickerDialog
import android.content.DialogInterface
import android.content.Intent
import android.view.View
import android.widget.TextView
import androidx.core.graphics.Insets
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.fensanix.StandIn
import com.fensanix.features.attractions.WhatsOn
import com.fensanix.features.disruptions.ui.activity.DisruptionsActivity
import com.fensanix.waitFor
import com.fensanix.moose.R
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import standin.ApiStandIn

@RunWith(RobolectricTestRunner::class)
class DisruptionsTest {

    @Before
    fun setUp() = WhatsOn.setUp()

    @After
    fun reset() = ApiStandIn.reset()

    /**
     * Looked up on every access rather than cached, so it reads the recycler of the current view
     * tree.
     */
    private val DisruptionsActivity.list get() = findViewById<RecyclerView>(R.id.recycler)

    /**
     * A child that is itself a TextView is taken as a header, such as Today. Any other row must
     * contain disruption_title, or findViewById returns null and reading its text throws.
     */
    private fun rows(list: RecyclerView) = WhatsOn.rows(list).map { row ->
        (row as? TextView ?: row.findViewById(R.id.disruption_title)).text.toString()
    }

    /**
     * Keeps only the path of each recorded request, then only those under /network/disruptions,
     * dated queries included; the order follows ApiStandIn.requests, so last() is the latest load.
     */
    private fun disruptionRequests() = ApiStandIn.requests.map { it.first }.filter { it.startsWith("/network/disruptions") }

    @Test
    fun `the drawer opens the disruptions of today, and a chosen date reloads the list for it`() {
        val activity = WhatsOn.fromDrawer<DisruptionsActivity>("Disruptions")
        // Three rows are the date header plus two disruptions; the wait keeps the assertion from
        // running before the asynchronous load binds them.
        waitFor { rows(activity.list).size == 3 }
        assertEquals(listOf("Today", "Roadworks on High Street", "Market day in the square"), rows(activity.list))

        // The first child is the date header; clicking it must raise a DatePickerDialog, which
        // ShadowDialog returns as the latest one shown.
        activity.list.getChildAt(0).performClick()
        val dialog = ShadowDialog.getLatestDialog() as DatePickerDialog
        // DatePickerDialog months are zero-based, so 11 is December: 2026, 11, 20 gives the header
        // Sun 20 Dec 2026 and the query date=2026-12-20.
        dialog.updateDate(2026, 11, 20)
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        waitFor { rows(activity.list) == listOf("Sun 20 Dec 2026", "Christmas parade") }
        assertEquals("/network/disruptions?date=2026-12-20", disruptionRequests().last())
    }

    @Test
    fun `a failing load shows the error, and retry and pull-to-refresh both load again`() {
        // Evaluated only for its side effect; the value is discarded.
        StandIn.url
        ApiStandIn.answer("/network/disruptions", 500)
        val activity = WhatsOn.fromDrawer<DisruptionsActivity>("Disruptions")
        val error = activity.findViewById<View>(R.id.error_state)
        waitFor { error.visibility == View.VISIBLE }
        assertEquals("Stand-in error 500", error.findViewById<TextView>(R.id.error_title).text)

        // Reset before retry, so the retried load no longer gets the 500 registered above.
        ApiStandIn.reset()
        error.findViewById<View>(R.id.error_retry).performClick()
        waitFor { rows(activity.list).size == 3 }
        assertEquals(View.GONE, error.visibility)

        val refresh = activity.findViewById<SwipeRefreshLayout>(R.id.refresh_layout)
        // SwipeRefreshLayout has no public way to fire its listener, so reflection reads the
        // private mListener and calls onRefresh as a swipe would.
        val listener = SwipeRefreshLayout::class.java.getDeclaredField("mListener").apply { isAccessible = true }
        (listener.get(refresh) as SwipeRefreshLayout.OnRefreshListener).onRefresh()
        // isRefreshing is already true straight after onRefresh, so waiting for it to clear marks
        // the end of that load.
        assertEquals(true, refresh.isRefreshing)
        waitFor { !refresh.isRefreshing }
        // The reset above also clears the recorded requests, so the two counted are the retry and
        // the refresh.
        assertEquals(2, disruptionRequests().size)
    }

    @Test
    fun `the feedback prompt opens the feedback form, naming the screen`() {
        val activity = WhatsOn.fromDrawer<DisruptionsActivity>("Disruptions")
        activity.findViewById<View>(R.id.disruptions_feedback_container).performClick()
        val form = shadowOf(activity).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, form.action)
        // The data URI carries the activity's simple class name as its source parameter.
        assertEquals("https://transit.example/feedback?source=DisruptionsActivity", form.dataString)
    }

    @Test
    fun `the keyboard pads the feedback prompt and a display cutout the list`() {
        val activity = WhatsOn.fromDrawer<DisruptionsActivity>("Disruptions")
        val feedback = activity.findViewById<View>(R.id.disruptions_feedback_container)
        val list = activity.findViewById<View>(R.id.refresh_layout)
        val bottom = feedback.paddingBottom
        val top = list.paddingTop
        // Dispatched from the prompt's parent, so the prompt and the list under it both receive
        // 300 px of keyboard at the bottom and 60 px of cutout at the top.
        ViewCompat.dispatchApplyWindowInsets(feedback.parent as View, WindowInsetsCompat.Builder()
            .setInsets(WindowInsetsCompat.Type.ime(), Insets.of(0, 0, 0, 300))
            .setInsets(WindowInsetsCompat.Type.displayCutout(), Insets.of(0, 60, 0, 0)).build())
        // The inset is added to the existing padding rather than replacing it: a base of 16 would
        // become 316.
        assertEquals(bottom + 300, feedback.paddingBottom)
        assertEquals(top + 60, list.paddingTop)
    }
}
