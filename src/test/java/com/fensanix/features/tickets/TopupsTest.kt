/*
 * Checks TopupsListActivity and the screens it leads to, against replies served by ApiStandIn.
 * open builds the activity from any intent, forcing its class to TopupsListActivity, so an intent
 * recorded by Robolectric after a click can be replayed as the next screen. rows waits for the
 * list's adapter to have items, then measures and lays the list out by hand so its children exist
 * to inspect. pixel renders a view to a bitmap to read its drawn colour, which relies on the
 * native graphics mode set on the class. Two helpers and one test replace the App's
 * PuffinComponent to turn a feature flag off.
 */
package com.fensanix.features.tickets

import com.fensanix.waitFor
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.net.Uri
import android.view.View
import android.widget.TextView
import androidx.core.view.isVisible
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ApplicationProvider
import com.fensanix.App
import com.fensanix.StandIn
import com.fensanix.api.di.ApiModule
import com.fensanix.config.api.ConfigFeatureKey
import com.fensanix.config.api.ConfigRepository
import com.fensanix.config.di.ConfigModule
import com.fensanix.di.AppApiModule
import com.fensanix.features.tickets.ui.activity.OperatorDetailsActivity
import com.fensanix.features.tickets.ui.activity.TicketingActivity
import com.fensanix.features.tickets.ui.activity.TopupsListActivity
import com.fensanix.features.tickets.ui.viewmodel.TicketingViewModel
import com.fensanix.features.vouchers.ui.activity.RedeemVoucherActivity
import com.fensanix.puffin.R
import com.fensanix.puffin.di.DaggerPuffinComponent
import com.fensanix.puffin.di.PuffinComponent
import com.fensanix.puffin.di.PuffinModule
import com.squareup.picasso.PicassoProvider
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowToast
import standin.ApiStandIn

@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class TopupsTest {

    /**
     * Runs before each test, clearing replies and requests so every test starts from the server's
     * default replies.
     */
    @Before
    fun setUp() {
        // Another sandbox's stand-in may have taken the URL setting: point it back at this one's
        System.setProperty(ApiModule.API_URL_SETTING, StandIn.url)
        ApiStandIn.reset()
        Robolectric.setupContentProvider(PicassoProvider::class.java)
    }

    /**
     * setClass keeps the intent's action, data and extras but always targets TopupsListActivity;
     * the default is a new empty Intent on each call.
     */
    private fun open(intent: Intent = Intent()): TopupsListActivity =
        Robolectric.buildActivity(TopupsListActivity::class.java, intent.setClass(ApplicationProvider.getApplicationContext(), TopupsListActivity::class.java)).setup().get()

    private fun rows(activity: TopupsListActivity): List<View> {
        // The adapter may fill after setup returns; a missing list or adapter counts as zero
        // items, so the wait keeps polling. Elvis binds tighter than ">", so this reads (count ?:
        // 0) > 0.
        waitFor { activity.findViewById<RecyclerView>(R.id.topups_list)?.adapter?.itemCount ?: 0 > 0 }
        val list = activity.findViewById<RecyclerView>(R.id.topups_list)
        // The explicit measure and layout make the list attach its rows as children: the width is
        // exactly 480, the height spec 0 is unspecified, and the 2000-tall frame gives room for
        // every row these tests expect.
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), 0)
        list.layout(0, 0, 480, 2000)
        return (0 until list.childCount).map { list.getChildAt(it) }
    }

    private fun text(row: View, id: Int) = row.findViewById<TextView>(id)

    private fun pixel(view: View, x: Int, y: Int) =
        Bitmap.createBitmap(view.width, view.height, Bitmap.Config.ARGB_8888).also { view.draw(Canvas(it)) }.getPixel(x, y)

    @Test
    fun `the root lists the operator header, the categories in their colours, then the top-ups`() {
        val activity = open()
        val rows = rows(activity)

        // Four rows: the operator header, two categories, then one top-up.
        assertEquals(4, rows.size)
        val banner = rows[0].findViewById<View>(R.id.operator_banner)
        waitFor { banner.isVisible }
        val day = rows[1]
        assertEquals("Day tickets", text(day, R.id.topup_category_name).text)
        assertEquals(Color.WHITE, text(day, R.id.topup_category_name).currentTextColor)
        // Samples 20 in from the right edge and 10 down, where the category's background is drawn
        // rather than its text.
        assertEquals(Color.parseColor("#1565C0"), pixel(day, day.width - 20, 10))
        // A category without colours keeps the theme's, its logo in place of its title
        val student = rows[2]
        // Without colours of its own, the description keeps the theme's text colour and the
        // background stays white.
        assertEquals(Color.parseColor("#212121"), text(student, R.id.topup_category_description).currentTextColor)
        assertEquals(Color.WHITE, pixel(student, student.width - 20, 10))
        waitFor { student.findViewById<View>(R.id.topup_category_logo).isVisible }
        assertFalse(text(student, R.id.topup_category_name).isVisible)
        assertEquals("Single journey", text(rows[3], R.id.topup_title).text)
        assertEquals("Buy tickets", activity.title)
    }

    @Test
    fun `a category opens its top-ups under its title`() {
        val root = open()
        // Clicking the first category records a start intent; open replays it as a new
        // TopupsListActivity for that category.
        rows(root)[1].performClick()

        val category = open(shadowOf(root).nextStartedActivity)
        assertEquals("Day tickets", category.title)
        // drop(1) skips the header row that leads every list.
        assertEquals(listOf("Adult day", "Group day"), rows(category).drop(1).map { text(it, R.id.topup_title).text.toString() })
        assertTrue(ApiStandIn.requests.any { it.first == "/ticketing/topups/day" })
    }

    @Test
    fun `an app deep link is loaded over https`() {
        val link = StandIn.url.replace("http://", "app://") + "/ticketing/topups/day"
        val activity = open(Intent(Intent.ACTION_VIEW, Uri.parse(link)))
        val viewModel = ViewModelProvider(activity)[TicketingViewModel::class.java]
        assertEquals(StandIn.url.replace("http://", "https://") + "/ticketing/topups/day", viewModel.href)
        // The stand-in speaks plain http: the screen shows the network error
        waitFor { activity.binding.errorState.root.isVisible }
    }

    @Test
    fun `a missing page says so, opens the ticketing screen and closes`() {
        // EXTRA_HREF points at a path the test expects the server not to have. The expected result
        // is a toast naming the path, a start of TicketingActivity, and the list finishing.
        val activity = open(Intent().putExtra(TopupsListActivity.EXTRA_HREF, "${StandIn.url}/ticketing/topups/retired"))
        waitFor { activity.isFinishing }

        assertEquals("Not found: /ticketing/topups/retired", ShadowToast.getTextOfLatestToast())
        assertEquals(TicketingActivity::class.java.name, shadowOf(activity).nextStartedActivity.component!!.className)
    }

    @Test
    fun `a server error shows the error state, and retry loads the page`() {
        // A 500 with an error body for the root list; its error text becomes the error title.
        ApiStandIn.answer("/ticketing/topups", 500, """{"error":"Ticket sales are closed"}""")
        val activity = open()
        val errorState = activity.binding.errorState
        waitFor { errorState.root.isVisible }
        assertEquals("Ticket sales are closed", errorState.errorTitle.text)
        assertFalse(activity.binding.fragmentHolder.isVisible)

        // Restores the default replies so the retry succeeds.
        ApiStandIn.reset()
        errorState.errorRetry.performClick()
        // rows waits for items, so this also waits for the retry's load to finish.
        assertEquals(4, rows(activity).size)
        assertFalse(errorState.root.isVisible)
        assertTrue(activity.binding.fragmentHolder.isVisible)
    }

    @Test
    fun `a refresh that loads the page after a server error hides the error state`() {
        // A 500 with no body is still expected to show the error state.
        ApiStandIn.answer("/ticketing/topups", 500)
        val activity = open()
        waitFor { activity.binding.errorState.root.isVisible }

        ApiStandIn.reset()
        // As a screen that comes back asking for a refresh does, without the retry button
        ViewModelProvider(activity)[TicketingViewModel::class.java].refresh()
        waitFor { activity.binding.fragmentHolder.isVisible }
        assertFalse(activity.binding.errorState.root.isVisible)
    }

    /**
     * Opens a category by href with a "title" extra and clicks the header's operator details
     * button, returning the intent that click started. It is called twice, so the second call uses
     * whatever component was registered in between.
     */
    private fun operatorDetails(): Intent {
        val activity = open(Intent().putExtra(TopupsListActivity.EXTRA_HREF, "${StandIn.url}/ticketing/topups/day").putExtra("title", "City Day"))
        rows(activity)[0].findViewById<View>(R.id.operator_details).performClick()
        return shadowOf(activity).nextStartedActivity
    }

    @Test
    fun `operator details get the seller's title only with seller names on`() {
        val details = operatorDetails()
        assertEquals("City Day", details.getStringExtra("title"))
        val screen = Robolectric.buildActivity(OperatorDetailsActivity::class.java, details).setup().get()
        assertEquals("Fensanix Buses", screen.binding.operatorName.text)
        assertEquals("City Day", screen.title)

        // Registers a new PuffinComponent on the App, built from the same modules except a
        // PuffinModule that forces sellerNames off; the second operatorDetails call is then
        // expected to send no title.
        val app = ApplicationProvider.getApplicationContext<App>()
        val config = ConfigRepository(com.fensanix.api.loader.AppConfigLoader(app))
        app.register<PuffinComponent>(DaggerPuffinComponent.builder().context(app).api(AppApiModule()).config(ConfigModule(config))
            .puffin(object : PuffinModule() {
                // Adding a pair to a map adds or overwrites that key, so sellerNames is false
                // whatever the loaded config said.
                override fun providesFeatures(features: Map<ConfigFeatureKey, Boolean>) = features + (ConfigFeatureKey.sellerNames to false)
            }).build())
        assertNull(operatorDetails().getStringExtra("title"))
    }

    @Test
    fun `redeem code opens the voucher screen, which sends the code and says what it gave`() {
        val root = open()
        // The header row's redeem code button starts the voucher screen, replayed from the
        // recorded intent.
        rows(root)[0].findViewById<View>(R.id.redeem_code).performClick()
        val redeem = Robolectric.buildActivity(RedeemVoucherActivity::class.java, shadowOf(root).nextStartedActivity).setup().get()

        redeem.binding.voucherCode.setText("GIFT-2026")
        redeem.binding.redeemButton.performClick()

        // The snackbar may not exist yet, so the safe call gives null and the wait keeps polling
        // until the reply's text appears.
        waitFor { redeem.findViewById<TextView>(com.google.android.material.R.id.snackbar_text)?.text == "Redeemed: Adult day" }
        assertTrue(ApiStandIn.requests.any { it.first == "/ticketing/vouchers/redeem" })
    }
}
