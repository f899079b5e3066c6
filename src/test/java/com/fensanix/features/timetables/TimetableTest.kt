/*
 * Opens a service's timetable from ServicesActivity's list, then checks its header colours, the
 * first table row, and the favourite toggle that writes to FavouritesPreference. StandIn.url is
 * read with its value unused, so only its getter's effects matter, and Picasso's provider is
 * registered so the logo can load. The timetable is built twice from the same intent to show that
 * the favourite state carries over to a new activity and can be removed there.
 */
package com.fensanix.features.timetables

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.view.View
import android.widget.TableLayout
import android.widget.TableRow
import android.widget.TextView
import androidx.test.core.app.ApplicationProvider
import com.fensanix.StandIn
import com.fensanix.features.favourites.api.preferences.FavouritesPreference
import com.fensanix.features.services.rows
import com.fensanix.features.services.ui.activity.ServicesActivity
import com.fensanix.waitFor
import com.fensanix.features.timetables.ui.activity.TimetableActivity
import com.fensanix.moose.R
import androidx.recyclerview.widget.RecyclerView
import com.squareup.picasso.PicassoProvider
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class TimetableTest {

    private val context = ApplicationProvider.getApplicationContext<Context>()

    @Test
    fun `a service opens its timetable in the line's colours, whose favourite toggle flips and persists`() {
        StandIn.url
        Robolectric.setupContentProvider(PicassoProvider::class.java)
        val services = Robolectric.buildActivity(ServicesActivity::class.java).setup().get()
        val list = services.findViewById<RecyclerView>(R.id.recycler_view)
        // Waits until the list's row texts include "Service 3", which means the list has loaded.
        waitFor { "Service 3" in rows(list) }
        // Filters the list; the clicked row is then found by its text among the list's current
        // children.
        services.findViewById<androidx.appcompat.widget.SearchView>(R.id.search_view).setQuery("Origin", false)
        list.getChildAt(rows(list).indexOf("Service 1")).performClick()
        val intent = shadowOf(services).nextStartedActivity
        assertEquals(TimetableActivity::class.java.name, intent.component!!.className)

        val timetable = Robolectric.buildActivity(TimetableActivity::class.java, intent).setup().get()
        val title = timetable.findViewById<TextView>(R.id.timetable_line_title)
        waitFor { title.text.isNotEmpty() }
        // The title joins the names of two services.
        assertEquals("Service 1, Service 3", title.text)
        assertEquals(Color.parseColor("#000000"), title.currentTextColor)
        assertEquals(Color.parseColor("#22AAA1"), (timetable.findViewById<View>(R.id.toolbar).background as ColorDrawable).color)
        assertEquals(View.VISIBLE, timetable.findViewById<View>(R.id.alert_icon).visibility)
        // Once the logo shows, the text title is expected to be hidden.
        waitFor { timetable.findViewById<View>(R.id.timetable_logo).visibility == View.VISIBLE }
        assertEquals(View.GONE, title.visibility)
        val table = timetable.findViewById<TableLayout>(R.id.table)
        // The first table row holds the stop name followed by three departure times; the table has
        // three rows in all.
        assertEquals(listOf("Origin", "07:00", "08:00", "09:00"), (table.getChildAt(0) as TableRow).let { row -> (0 until row.childCount).map { (row.getChildAt(it) as TextView).text.toString() } })
        assertEquals(3, table.childCount)

        val favourite = timetable.findViewById<View>(R.id.timetable_favourite)
        assertEquals("Add to favourite timetables", favourite.contentDescription)
        // The click flips the content description and stores the line's href as the only
        // favourite.
        favourite.performClick()
        assertEquals("Remove from favourite timetables", favourite.contentDescription)
        assertEquals(listOf("${StandIn.url}/network/operators/mock-operator/lines/service-1"), FavouritesPreference(context).retrieve().lines.map { it.href })

        // A new activity from the same intent reads the stored favourite, so its toggle starts in
        // the "Remove" state.
        val reopened = Robolectric.buildActivity(TimetableActivity::class.java, intent).setup().get()
        val reopenedFavourite = reopened.findViewById<View>(R.id.timetable_favourite)
        waitFor { reopenedFavourite.visibility == View.VISIBLE }
        assertEquals("Remove from favourite timetables", reopenedFavourite.contentDescription)
        reopenedFavourite.performClick()
        // Clicking again removes the line, leaving no favourite lines.
        assertTrue(FavouritesPreference(context).retrieve().lines.isEmpty())
    }
}
