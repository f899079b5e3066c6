/*
 * Tests the services screen started through the app's launcher intent, where a NavHostFragment
 * shows the root list, category lists, search and network change details. The fragment and list
 * properties find the current destination's fragment on each access, so after navigation they read
 * the new screen. open waits for a row text, then clicks the child at that text's index.
 * ApiStandIn is reset after each test, and rows reads header texts and service names.
 */
package com.fensanix.features.services

import com.fensanix.waitFor
import android.content.Context
import android.content.Intent
import android.view.View
import android.widget.ImageButton
import android.widget.TextView
import androidx.appcompat.widget.SearchView
import androidx.core.view.GravityCompat
import androidx.drawerlayout.widget.DrawerLayout
import androidx.navigation.fragment.NavHostFragment
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ApplicationProvider
import com.fensanix.StandIn
import com.fensanix.api.features.common.Link
import com.fensanix.features.favourites.api.preferences.Favourites
import com.fensanix.features.favourites.api.preferences.FavouritesPreference
import com.fensanix.features.services.ui.activity.ServicesActivity
import com.fensanix.features.services.ui.fragment.ServicesFragment
import com.fensanix.moose.R
import com.google.android.material.navigation.NavigationView
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import standin.ApiStandIn

@RunWith(RobolectricTestRunner::class)
class ServicesTest {

    private val context = ApplicationProvider.getApplicationContext<Context>()

    @After
    fun reset() = ApiStandIn.reset()

    private fun launch(): ServicesActivity {
        StandIn.url
        // The non-null assertion requires the package to declare a launcher activity.
        val intent = context.packageManager.getLaunchIntentForPackage(context.packageName)!!
        return Robolectric.buildActivity(ServicesActivity::class.java, intent).setup().get()
    }

    private val ServicesActivity.fragment
        get() = (supportFragmentManager.findFragmentById(R.id.nav_host_fragment) as NavHostFragment).childFragmentManager.fragments.first()

    private val ServicesActivity.list get() = fragment.requireView().findViewById<RecyclerView>(R.id.recycler_view)

    private fun ServicesActivity.open(row: String) {
        waitFor { row in rows(list) }
        // rows lays the list out from its top, so a text's index is also its child's index.
        list.getChildAt(rows(list).indexOf(row)).performClick()
    }

    @Test
    fun `the launcher lists favourites first, then categories, services and network changes`() {
        // Saved before launch, so the first load already lists it under Favourites.
        FavouritesPreference(context).save(Favourites(arrayListOf(Link("${StandIn.url}/network/operators/mock-operator/lines/service-2", "Service 2"))))
        val services = launch()

        waitFor { rows(services.list).isNotEmpty() }
        // Service 2 appears twice: once under Favourites and again under Services.
        assertEquals(
            listOf("Favourites", "Service 2", "Service Category", "Services", "Service 2", "Service 3", "Network changes", "New route for Service 2"),
            rows(services.list)
        )
        val drawer = services.findViewById<NavigationView>(R.id.navigation).menu
        // The drawer's menu titles, in menu order.
        assertEquals(listOf("Services", "Journey planner", "Disruptions", "What's on", "Rewards", "My tickets", "About"), (0 until drawer.size()).map { drawer.getItem(it).title.toString() })
    }

    @Test
    fun `search filters every service and an empty query restores the list`() {
        val services = launch()
        waitFor { rows(services.list).isNotEmpty() }
        val full = rows(services.list)
        val search = services.fragment.requireView().findViewById<SearchView>(R.id.search_view)

        // The query origin leaves only Service 1.
        search.setQuery("origin", false)
        assertEquals(listOf("Service 1"), rows(services.list))
        search.setQuery("", false)
        // An empty query gives back exactly the rows from before the search, in the same order.
        assertEquals(full, rows(services.list))
    }

    @Test
    fun `a category opens its own list, not root, and up goes back to the root`() {
        val services = launch()
        services.open("Service Category")

        waitFor { rows(services.list) == listOf("Services", "Service 1") }
        assertFalse(services.isRoot)
        // Off the root, the drawer is locked closed.
        assertEquals(DrawerLayout.LOCK_MODE_LOCKED_CLOSED, services.navigationDrawer.getDrawerLockMode(GravityCompat.START))

        val toolbar = services.toolbar!!
        (0 until toolbar.childCount).map { toolbar.getChildAt(it) }.first { it is ImageButton }.performClick()
        waitFor { "Service Category" in rows(services.list) }
        assertTrue(services.isRoot)
        // Back at the root, the drawer is unlocked again.
        assertEquals(DrawerLayout.LOCK_MODE_UNLOCKED, services.navigationDrawer.getDrawerLockMode(GravityCompat.START))
    }

    @Test
    fun `a failing load shows the error with retry on an empty list, a snackbar on a full one`() {
        StandIn.url
        ApiStandIn.answer("/network/categories", 500)
        val services = launch()
        val error = services.fragment.requireView().findViewById<View>(R.id.error_state)

        waitFor { error.visibility == View.VISIBLE }
        assertEquals("Stand-in error 500", error.findViewById<TextView>(R.id.error_title).text)
        ApiStandIn.reset()
        error.findViewById<View>(R.id.error_retry).performClick()
        waitFor { rows(services.list).isNotEmpty() }
        assertEquals(View.GONE, error.visibility)

        // Only the services endpoint fails now, after a successful load; the refresh keeps the
        // rows and reports in a snackbar instead of the error view.
        ApiStandIn.answer("/network/services", 500)
        (services.fragment as ServicesFragment).viewModel.refresh()
        waitFor { services.window.decorView.findViewById<TextView>(com.google.android.material.R.id.snackbar_text) != null }
        assertEquals("Stand-in error 500", services.window.decorView.findViewById<TextView>(com.google.android.material.R.id.snackbar_text).text)
        assertEquals(View.GONE, error.visibility)
        assertTrue(rows(services.list).isNotEmpty())
    }

    @Test
    fun `a network change opens its detail with its date range and lines`() {
        val services = launch()
        services.open("New route for Service 2")

        // content_view turns visible once the detail has loaded; the safe calls cover the time
        // before the fragment's view exists.
        waitFor { services.fragment.view?.findViewById<View>(R.id.content_view)?.visibility == View.VISIBLE }
        val detail = services.fragment.requireView()
        assertFalse(services.isRoot)
        assertEquals("New route for Service 2", detail.findViewById<TextView>(R.id.title).text)
        // The date is shown as day, short month and year.
        assertEquals("14 Dec 2026", detail.findViewById<TextView>(R.id.date).text)
        val line = detail.findViewById<android.view.ViewGroup>(R.id.service_embed_container).getChildAt(0)
        assertEquals("Service 2", line.findViewById<TextView>(R.id.line_view).text)
        assertEquals("Harbour to Castle", line.findViewById<TextView>(R.id.service_title).text)
        assertEquals("Operator", line.findViewById<TextView>(R.id.service_operator).text)
    }

    @Test
    fun `a route extra navigates to its screen`() {
        StandIn.url
        // route names the destination id, and change gives the link of the network change to show.
        val intent = Intent(context, ServicesActivity::class.java)
            .putExtra("route", R.id.networkChangeFragment).putExtra("change", "${StandIn.url}/network/changes/change-1")
        val controller = Robolectric.buildActivity(ServicesActivity::class.java, intent).setup()
        val services = controller.get()

        waitFor { services.fragment.view?.findViewById<TextView>(R.id.title)?.text == "New route for Service 2" }
        assertFalse(services.isRoot)

        // Recreated (a rotation), the screen keeps its one detail: back returns to the root
        val navigation = (controller.recreate().get().supportFragmentManager.findFragmentById(R.id.nav_host_fragment) as NavHostFragment).navController
        // popBackStack returns true only if an entry was popped, and this one pop must land on
        // servicesFragment.
        assertTrue(navigation.popBackStack())
        assertEquals(R.id.servicesFragment, navigation.currentDestination?.id)
    }
}
