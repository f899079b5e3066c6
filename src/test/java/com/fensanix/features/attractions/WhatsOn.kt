/*
 * Shared Robolectric helpers for the What's on, advert and departure board tests. A test calls
 * setUp first and may place the user with userAtCentre. It then reaches a screen by taking the
 * intent an activity recorded and building the next activity from it. Finally it lays out a list
 * to read its rows' texts. settle idles the main looper between short sleeps so background answers
 * can post back.
 */
package com.fensanix.features.attractions

import android.Manifest
import android.app.Activity
import android.app.Application
import android.content.Context
import android.location.Location
import android.location.LocationManager
import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ApplicationProvider
import com.fensanix.StandIn
import com.fensanix.events.R
import com.google.android.material.navigation.NavigationView
import com.squareup.picasso.PicassoProvider
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import standin.ApiStandIn

/** What the "What's on" tests share: the stand-in, the drawer, waiting for answers, reading rows. */
object WhatsOn {
    /**
     * A getter, so each use asks ApplicationProvider for the current test's application rather
     * than keeping one from an earlier test.
     */
    val app: Application get() = ApplicationProvider.getApplicationContext()

    /** The stand-in with its own data; Picasso's provider (Robolectric makes no providers); no location. */
    fun setUp() {
        // The value is discarded; the property is read only so StandIn is initialised before
        // ApiStandIn.reset runs.
        StandIn.url
        ApiStandIn.reset()
        Robolectric.setupContentProvider(PicassoProvider::class.java)
    }

    /** The user allows the location and stands at the operator's centre. */
    fun userAtCentre() {
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION)
        val manager = app.getSystemService(Context.LOCATION_SERVICE) as LocationManager
        shadowOf(manager).setProviderEnabled(LocationManager.GPS_PROVIDER, true)
        // These are latitude 50.9 and longitude -1.4. The attraction tests measure distances from
        // this point, such as 359 m to the first attraction.
        shadowOf(manager).simulateLocation(Location(LocationManager.GPS_PROVIDER).apply { latitude = 50.9; longitude = -1.4 })
    }

    /** Opens the launcher screen, then the drawer's entry of that title. */
    fun <T : Activity> fromDrawer(title: String): T =
        start(openedFrom(start(app.packageManager.getLaunchIntentForPackage(app.packageName)!!), title))

    fun openedFrom(activity: Activity, title: String): android.content.Intent {
        val navigation = activity.findViewById<NavigationView>(R.id.navigation)
        val item = (0 until navigation.menu.size()).map { navigation.menu.getItem(it) }.single { it.title == title }
        navigation.menu.performIdentifierAction(item.itemId, 0)
        // The started intent is only recorded, not run. It is taken here, and it is null if the
        // click started nothing.
        return shadowOf(activity).nextStartedActivity
    }

    fun <T : Activity> start(intent: android.content.Intent): T =
        @Suppress("UNCHECKED_CAST") (Robolectric.buildActivity(Class.forName(intent.component!!.className) as Class<Activity>, intent).setup().get() as T)

    /**
     * Ten rounds of idling the main looper with 30 ms pauses, about 300 ms in all.
     */
    fun settle() = repeat(10) { shadowOf(Looper.getMainLooper()).idle(); Thread.sleep(30) }

    fun rows(list: RecyclerView): List<View> {
        // Exact 480 by 4000 specs make the RecyclerView create enough children for every row the
        // tests expect.
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY))
        list.layout(0, 0, 480, 4000)
        return (0 until list.childCount).map { list.getChildAt(it) }
    }

    fun texts(views: List<View>, id: Int) = views.map { it.findViewById<TextView>(id).text.toString() }

    fun View.text(id: Int) = findViewById<TextView>(id).text.toString()
}
