/*
 * Checks the verification screen reached from TicketingActivity's toolbar menu: its list of the
 * user's picture, verifications and requirements, how it behaves when signed out, and its error
 * handling. setUp stores a user whose token is "v-token". open keeps the started
 * VerificationActivity in activity so tests can reach its view model, then binds the list
 * fragment's views. rows reads the list container's children in order, so the first three are the
 * picture, the verification and the requirement.
 */
package com.fensanix.features.verification

import android.content.Context
import android.view.View
import android.widget.TextView
import androidx.appcompat.view.menu.MenuBuilder
import androidx.core.view.isVisible
import androidx.lifecycle.ViewModelProvider
import androidx.test.core.app.ApplicationProvider
import com.fensanix.StandIn
import com.fensanix.api.repository.UserRepository
import com.fensanix.features.tickets.ui.activity.TicketingActivity
import com.fensanix.waitFor
import com.fensanix.features.verification.ui.activity.VerificationActivity
import com.fensanix.features.verification.ui.activity.VerificationLocationsActivity
import com.fensanix.features.verification.ui.viewmodel.VerificationsViewModel
import com.fensanix.puffin.R
import com.fensanix.puffin.databinding.FragmentListVerificationBinding
import com.squareup.picasso.Picasso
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
class VerificationTest {

    /**
     * Built with the application context when the test instance is created; tests use it to sign
     * the user out partway through.
     */
    private val users = UserRepository(ApplicationProvider.getApplicationContext())
    /**
     * Set by open; reading it before open throws.
     */
    private lateinit var activity: VerificationActivity

    /** Signs in with a token of its own: Picasso's HTTP cache, kept across tests, holds other tests' pictures. */
    @Before
    fun setUp() {
        // Read with its value unused, so only the getter's effects matter.
        StandIn.url
        ApiStandIn.reset()
        Robolectric.setupContentProvider(PicassoProvider::class.java)
        ApplicationProvider.getApplicationContext<Context>().getSharedPreferences(UserRepository.PREFERENCES, Context.MODE_PRIVATE).edit()
            .putString(UserRepository.KEY_USER, """{"accessToken":"v-token","expiresIn":60,"refreshToken":"r","userId":"u"}""").commit()
    }

    /** The verification screen, opened from the ticketing screen's menu; its list's views. */
    private fun open(): FragmentListVerificationBinding {
        val ticketing = Robolectric.buildActivity(TicketingActivity::class.java).setup().get()
        val menu = ticketing.toolbar!!.menu as MenuBuilder
        // The menu item is found by its title and performed as if tapped; single fails if it is
        // missing or appears twice.
        menu.performItemAction(menu.visibleItems.single { it.title == "Verification" }, 0)
        activity = Robolectric.buildActivity(VerificationActivity::class.java, shadowOf(ticketing).nextStartedActivity).setup().get()
        // !! fails if the fragment is not yet in the holder.
        return FragmentListVerificationBinding.bind(activity.supportFragmentManager.findFragmentById(R.id.fragment_holder)!!.requireView())
    }

    private fun FragmentListVerificationBinding.rows() = (0 until listContainer.childCount).map { listContainer.getChildAt(it) }

    private fun View.text(id: Int) = findViewById<TextView>(id).text.toString()

    @Test
    fun `the user's picture, verifications and requirements show, and a requirement's action opens its places`() {
        // Drops Picasso's memory-cache entry for this URL, so the picture is requested again and
        // the request reaches ApiStandIn.
        Picasso.get().invalidate(StandIn.url + "/users/me/picture.png?access_token=v-token")
        val list = open()
        waitFor { list.scrollContainer.isVisible }
        assertFalse(list.progressBar.isVisible || list.empty.isVisible || list.errorState.root.isVisible)
        // Destructuring takes the first three rows; the assertion in also requires exactly three.
        val (picture, verification, requirement) = list.rows().also { assertEquals(3, it.size) }
        assertTrue(picture.findViewById<View>(R.id.user_picture_verified).isVisible)
        // Robolectric draws no frame here: the frame's pre-draw lets Picasso fit the picture to its view
        picture.viewTreeObserver.dispatchOnPreDraw()
        waitFor { ApiStandIn.requests.any { it.first == "/users/me/picture.png?access_token=v-token" } }
        assertEquals("Sam Student", verification.text(R.id.verification_name))
        // "Expires" followed by the verification's expiry date.
        assertEquals("Expires 31 Jul 2099", verification.text(R.id.verification_expiry))
        assertEquals("Student", requirement.text(R.id.requirement_title))
        assertEquals("Show your student card at a travel shop", requirement.text(R.id.requirement_summary))

        // The requirement's action starts VerificationLocationsActivity with the requirement's
        // locations href.
        requirement.findViewById<View>(R.id.requirement_action).performClick()
        val places = shadowOf(activity).nextStartedActivity
        assertEquals(VerificationLocationsActivity::class.java.name, places.component!!.className)
        assertEquals(StandIn.url + "/ticketing/verification-requirements/station/locations", places.getStringExtra(VerificationLocationsActivity.EXTRA_HREF))
    }

    @Test
    fun `without a signed-in user nothing loads, and a refresh leaves the screen as it was`() {
        // Signed out before opening: no request is sent to /ticketing/user, and neither progress,
        // content nor an error shows.
        users.signOut()
        val blank = open()
        waitFor { !blank.refreshLayout.isRefreshing }
        assertFalse(blank.progressBar.isVisible || blank.scrollContainer.isVisible || blank.errorState.root.isVisible)
        assertTrue(ApiStandIn.requests.none { it.first.startsWith("/ticketing/user") })

        // setUp stores the user again and resets requests, so this second open loads the list.
        setUp()
        val list = open()
        waitFor { list.scrollContainer.isVisible }
        // Signing out after the load, then refreshing, must send no request and keep the three
        // rows on screen.
        users.signOut()
        val requests = ApiStandIn.requests.size
        // Set by hand, as a swipe would, so that waiting for it to clear shows the refresh was
        // handled.
        list.refreshLayout.isRefreshing = true
        ViewModelProvider(activity)[VerificationsViewModel::class.java].refresh()
        waitFor { !list.refreshLayout.isRefreshing }
        assertTrue(list.scrollContainer.isVisible)
        assertEquals(3, list.rows().size)
        assertEquals(requests, ApiStandIn.requests.size)
    }

    @Test
    fun `a client error shows the server's message, a network error the network text, and retry reloads`() {
        // A 403 with an error body; the message comes from the body.
        ApiStandIn.answer("/ticketing/user", 403, """{"error":"Verify your email first"}""")
        val list = open()
        waitFor { list.errorState.root.isVisible }
        assertEquals("Verify your email first", list.errorState.errorTitle.text)
        assertFalse(list.scrollContainer.isVisible || list.progressBar.isVisible)

        // The user reply now sends verifications to a local port where the test expects no server,
        // so the next load fails as a network error and shows the network text.
        ApiStandIn.answer("/ticketing/user", 200, """{"_links": {"self": {"href": ""}, "verifications": {"href": "http://127.0.0.1:1/verifications"}}}""")
        list.errorState.errorRetry.performClick()
        waitFor { list.errorState.errorTitle.text == "Please check your network connection and try again." && list.errorState.root.isVisible }

        // Restores the default replies so the last retry loads the list.
        ApiStandIn.reset()
        list.errorState.errorRetry.performClick()
        waitFor { list.scrollContainer.isVisible }
        assertFalse(list.errorState.root.isVisible)
    }
}
