/*
 * Drives the ticketing screen under Robolectric against the HTTP server at StandIn.url, with
 * ApiStandIn setting the reply for each path. setUp points ApiModule at that server, clears
 * earlier replies and requests, registers Picasso's provider and sets the ticket list reply, so it
 * must run before any screen opens. The failure test calls setUp again partway through to restore
 * the good reply. openFromDrawer reaches TicketingActivity through AboutActivity's drawer, and
 * ticket waits for ActiveTicketFragment before binding its views. The tests then read those bound
 * views and the view model's loaded state.
 */
package com.fensanix.features.tickets

import com.fensanix.waitFor
import android.content.Context
import android.view.View
import androidx.lifecycle.ViewModelProvider
import androidx.test.core.app.ApplicationProvider
import androidx.core.view.isVisible
import com.fensanix.StandIn
import com.fensanix.api.di.ApiModule
import com.fensanix.api.repository.UserRepository
import com.fensanix.features.about.ui.activity.AboutActivity
import com.fensanix.features.tickets.ui.activity.TicketingActivity
import com.fensanix.features.tickets.ui.fragment.ActiveTicketFragment
import com.fensanix.features.tickets.ui.viewmodel.ActiveTicketViewModel
import com.fensanix.framework.util.asAbsoluteDisplay
import com.fensanix.puffin.R
import com.fensanix.puffin.databinding.FragmentTicketActiveBinding
import com.google.android.material.navigation.NavigationView
import com.squareup.picasso.PicassoProvider
import org.joda.time.DateTime
import org.joda.time.DateTimeZone
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import standin.ApiStandIn

@RunWith(RobolectricTestRunner::class)
class TicketingTest {

    /**
     * Two hours ahead in UTC with milliseconds dropped, so the string put into the JSON and the
     * expected "Expires" text come from the same instant; the countdown is then expected to read
     * 1:59:ss, just under two hours left.
     */
    private val expiry = DateTime.now(DateTimeZone.UTC).plusHours(2).withMillisOfSecond(0)

    @Before
    fun setUp() {
        // Another sandbox's stand-in may have taken the URL setting: point it back at this one's
        System.setProperty(ApiModule.API_URL_SETTING, StandIn.url)
        ApiStandIn.reset()
        Robolectric.setupContentProvider(PicassoProvider::class.java)
        // Two tickets: "old" expired long ago, while "day" was activated an hour before its expiry
        // and carries a QR barcode, so "day" is the one the screen is expected to show; its Child
        // class has quantity 0.
        ApiStandIn.answer("/ticketing/tickets", 200, """{"_embedded": {"tickets": [
            {"id": "old", "topup": {"title": "Yesterday"}, "expiry": "2020-01-01T00:00:00Z", "currentWord": "Old"},
            {"id": "day", "topup": {"title": "Adult day", "description": "One adult, all day"}, "expiry": "$expiry",
             "activationDate": "${expiry.minusHours(1)}", "currentWord": "Puffin", "barcode": {"type": "qr", "data": "T-1"},
             "verifiedImageLink": "/users/me/picture.png", "passengers": "1 passenger",
             "passengerClasses": [{"title": "Adult", "quantity": 1}, {"title": "Child", "quantity": 0}]}]}}""")
    }

    /** The ticketing screen, opened from the navigation drawer's entry. */
    private fun openFromDrawer(): TicketingActivity {
        // AboutActivity acts here as the host of the drawer that holds the "My tickets" entry. The
        // drawer's action starts another activity, and the started intent is replayed into a new
        // TicketingActivity.
        val launcher = Robolectric.buildActivity(AboutActivity::class.java).setup().get()
        val navigation = launcher.findViewById<NavigationView>(com.fensanix.R.id.navigation)
        // single fails the test if the entry is missing or appears more than once.
        val item = (0 until navigation.menu.size()).map { navigation.menu.getItem(it) }.single { it.title == "My tickets" }
        navigation.menu.performIdentifierAction(item.itemId, 0)
        return Robolectric.buildActivity(TicketingActivity::class.java, shadowOf(launcher).nextStartedActivity).setup().get()
    }

    private fun ticket(activity: TicketingActivity): FragmentTicketActiveBinding {
        // The fragment may not be in the holder right after setup, so the test polls for it before
        // casting; the cast fails if a different fragment type is there.
        waitFor { activity.supportFragmentManager.findFragmentById(R.id.fragment_holder) != null }
        val fragment = activity.supportFragmentManager.findFragmentById(R.id.fragment_holder) as ActiveTicketFragment
        return FragmentTicketActiveBinding.bind(fragment.requireView())
    }

    @Test
    fun `the active ticket shows its word, countdown, QR code once activated, and expiry`() {
        // Stores a signed-in user with access token "token" before the screen opens; the picture
        // request checked below carries this token as its access_token query.
        ApplicationProvider.getApplicationContext<Context>().getSharedPreferences(UserRepository.PREFERENCES, Context.MODE_PRIVATE).edit()
            .putString(UserRepository.KEY_USER, """{"accessToken":"token","expiresIn":60,"refreshToken":"r","userId":"u"}""").commit()
        val activity = openFromDrawer()
        val ticket = ticket(activity)
        waitFor { ticket.scrollContainer.isVisible }

        assertFalse(ticket.progress.isVisible)
        assertEquals("Adult day", ticket.ticketName.text)
        // The current word is shown upper-cased: "Puffin" in the reply becomes "PUFFIN".
        assertEquals("PUFFIN", ticket.wordContainer.text)
        // The countdown text itself is the failure message, so a mismatch shows what was rendered.
        assertTrue(ticket.countdown.text.toString(), ticket.countdown.text.matches(Regex("1:59:\\d\\d left")))
        assertTrue(ticket.qrCode.isVisible && ticket.barcodeContainer.isVisible)
        assertNotNull(ticket.qrCode.image.drawable)
        // Only Adult, quantity 1, is listed; Child, with quantity 0, is left out.
        assertEquals("1 × Adult", ticket.passengerClasses.text)
        assertEquals("1 passenger", ticket.passengerClassPassengers.text)
        val now = DateTime.now()
        // The expected text uses the same asAbsoluteDisplay helper in the default zone, so this
        // checks the "Expires" prefix and the conversion from UTC rather than the date format.
        assertEquals("Expires " + expiry.withZone(DateTimeZone.getDefault()).asAbsoluteDisplay(now, false), ticket.ticketActivationStatusExpiry.text)
        // The relative verifiedImageLink is requested from the server with the stored token
        // appended.
        waitFor { ApiStandIn.requests.any { it.first == "/users/me/picture.png?access_token=token" } }

        // Before activation, the same ticket has no QR code
        val loaded = ViewModelProvider(activity)[ActiveTicketViewModel::class.java].state.value as ActiveTicketViewModel.State.Loaded
        val fragment = activity.supportFragmentManager.findFragmentById(R.id.fragment_holder) as ActiveTicketFragment
        // presenter is called directly with a copy of the loaded ticket that has no
        // activationDate, so the same binding is re-rendered without another request.
        fragment.presenter(ticket, loaded.ticket!!.copy(activationDate = null))
        assertFalse(ticket.qrCode.isVisible || ticket.barcodeContainer.isVisible)
        assertEquals("PUFFIN", ticket.wordContainer.text)
    }

    @Test
    fun `a failed load shows the error view, and retry shows the ticket`() {
        // Replaces the 200 reply from setUp with a 502 whose body's error text is expected as the
        // error title.
        ApiStandIn.answer("/ticketing/tickets", 502, """{"error":"Tickets are resting"}""")
        val activity = openFromDrawer()
        val errorState = activity.binding.errorState
        waitFor { errorState.root.isVisible }
        assertEquals("Tickets are resting", errorState.errorTitle.text)
        assertFalse(activity.binding.fragmentHolder.isVisible)

        // Running setUp again resets ApiStandIn and restores the ticket reply, so the retry that
        // follows can load the ticket.
        setUp()
        errorState.errorRetry.performClick()
        waitFor { !errorState.root.isVisible && activity.binding.fragmentHolder.isVisible }
        assertEquals(View.VISIBLE, ticket(activity).root.visibility)
    }
}
