/*
 * Drives the favourite timetable widget's configuration activity under Robolectric. With saved
 * favourite lines, it lists them, stores the chosen style and opacity for the widget id,
 * broadcasts one widget update, returns RESULT_OK with that id and draws the widget. With no
 * favourites, it offers to open the app and cancels. With the moose module switched off, it
 * finishes straight away. Each test first creates a widget in the shadow AppWidgetManager and
 * passes its id to the activity through the configure intent.
 */
package com.fensanix.moose.ui.widget.timetable

import android.app.Activity
import android.appwidget.AppWidgetManager
import android.content.Intent
import android.graphics.drawable.ColorDrawable
import android.view.View
import android.widget.TextView
import androidx.test.core.app.ApplicationProvider
import com.fensanix.App
import com.fensanix.StandIn
import com.fensanix.api.features.common.Link
import com.fensanix.api.features.network.lines.Line
import com.fensanix.config.api.ConfigModuleKey
import com.fensanix.config.di.ConfigModule
import com.fensanix.config.di.configComponent
import com.fensanix.di.AppApiModule
import com.fensanix.features.favourites.api.preferences.Favourites
import com.fensanix.features.favourites.api.preferences.FavouritesPreference
import com.fensanix.features.services.ui.activity.ServicesActivity
import com.fensanix.waitFor
import com.fensanix.moose.R
import com.fensanix.moose.di.DaggerMooseComponent
import com.fensanix.moose.di.MooseComponent
import com.fensanix.moose.di.MooseModule
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class FavouriteTimetableWidgetTest {

    private val app = ApplicationProvider.getApplicationContext<App>()
    private val manager = AppWidgetManager.getInstance(app)

    /**
     * Launches the activity as a widget host does, with the configure action and the widget id
     * extra. setup() carries it through create, start and resume before it is returned.
     */
    private fun configure(widgetId: Int) = Robolectric.buildActivity(
        FavouriteTimetableWidgetConfigureActivity::class.java,
        Intent(AppWidgetManager.ACTION_APPWIDGET_CONFIGURE).putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, widgetId)
    ).setup().get()

    @Test
    fun `the configuration lists favourite lines, saves the widget and draws it`() {
        val lines = "${StandIn.url}/network/operators/mock-operator/lines"
        // The favourite links point at line documents under StandIn.url, the same base that the
        // saved configuration's timetable link must carry.
        FavouritesPreference(app).save(Favourites(arrayListOf(Link("$lines/service-3"), Link("$lines/service-1"))))
        // createWidget returns a new widget id bound to the provider and the normal layout.
        val widgetId = shadowOf(manager).createWidget(FavouriteTimetableWidgetProvider::class.java, R.layout.widget_favorite_timetable_normal)
        val activity = configure(widgetId)
        val binding = activity.binding

        waitFor { binding.loaded.visibility == View.VISIBLE }
        // Service 3 runs linked with Service 1, so it shows in Service 1's name only.
        assertEquals(listOf("Service 1, Service 3"), (0 until binding.linesSpinner.count).map { (binding.linesSpinner.getItemAtPosition(it) as Line).longNameWithLinkedLines })
        // Style position 2 reaches the saved configuration as its first value, 2.
        binding.styleSpinner.setSelection(2)
        // The seek bar is set to 30, yet the configuration holds 50, so the stored opacity is not
        // the raw seek position.
        binding.opacitySeek.progress = 30
        binding.saveWidget.performClick()

        // The saved entry keeps the combined linked-line title, and the outbound timetable link
        // and id of Service 1 rather than Service 3.
        assertEquals(
            FavouriteTimetableWidgetPreferences.Configuration(2, 50, "Service 1, Service 3", "$lines/service-1/timetables?direction=outbound", "service-1"),
            FavouriteTimetableWidgetPreferences(app).getConfiguration(widgetId)
        )
        // single also asserts that exactly one update broadcast was sent.
        val update = shadowOf(app).broadcastIntents.single { it.action == AppWidgetManager.ACTION_APPWIDGET_UPDATE }
        assertArrayEquals(intArrayOf(widgetId), update.getIntArrayExtra(AppWidgetManager.EXTRA_APPWIDGET_IDS))
        assertEquals(Activity.RESULT_OK, shadowOf(activity).resultCode)
        assertEquals(widgetId, shadowOf(activity).resultIntent.getIntExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, 0))
        assertTrue(activity.isFinishing)

        // The condition is already true, so this call matters only for what waitFor does before it
        // checks it.
        waitFor { true }
        val widget = shadowOf(manager).getViewFor(widgetId)
        assertEquals("Service 1, Service 3", widget.findViewById<TextView>(R.id.line_title).text)
        // 0x7F000000 is black with alpha 127 of 255, about half, which matches the saved opacity
        // of 50.
        assertEquals(0x7F000000, (widget.findViewById<View>(R.id.opacity).background as ColorDrawable).color)
    }

    @Test
    fun `without favourites it offers to open the app, leaving the widget uncreated`() {
        StandIn.url
        // Robolectric gives each test a fresh application, so no favourites saved by the first
        // test remain here.
        val activity = configure(shadowOf(manager).createWidget(FavouriteTimetableWidgetProvider::class.java, R.layout.widget_favorite_timetable_normal))

        waitFor { activity.binding.emptyView.visibility == View.VISIBLE }
        activity.binding.launchApp.performClick()
        assertEquals(ServicesActivity::class.java.name, shadowOf(activity).nextStartedActivity.component!!.className)
        // A cancelled result from a configuration activity tells the widget host to discard the
        // widget it created.
        assertEquals(Activity.RESULT_CANCELED, shadowOf(activity).resultCode)
        assertTrue(activity.isFinishing)
    }

    @Test
    fun `with the moose module off the configuration finishes at once`() {
        // The component, whose config module reports moose as off, is registered before configure
        // builds the activity, so the activity meets the disabled module as it starts.
        app.register<MooseComponent>(DaggerMooseComponent.builder().context(app).api(AppApiModule()).moose(MooseModule())
            .config(object : ConfigModule(configComponent().configRepository()) {
                override fun providesModules() = mapOf(ConfigModuleKey.moose to false)
            }).build())

        assertTrue(configure(shadowOf(manager).createWidget(FavouriteTimetableWidgetProvider::class.java, R.layout.widget_favorite_timetable_normal)).isFinishing)
    }
}
