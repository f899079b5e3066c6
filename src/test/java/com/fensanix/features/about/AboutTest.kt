/*
 * Drives AboutActivity under Robolectric: opening it from the navigation drawer, reading the rows
 * of its list, following the website row and signing out. rows forces a layout so the list creates
 * its child views. titles then reads each row's title, whether the row is itself a TextView or
 * holds one as about_title. Tracking is checked by looking for Tracker.TAG entries in ShadowLog.
 */
package com.fensanix.features.about

import android.content.Context
import android.content.Intent
import android.view.View
import android.widget.TextView
import androidx.test.core.app.ApplicationProvider
import com.fensanix.R
import com.fensanix.api.repository.UserRepository
import com.fensanix.features.about.ui.activity.AboutActivity
import com.fensanix.framework.util.tracking.Tracker
import com.google.android.material.navigation.NavigationView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLog
import org.robolectric.shadows.ShadowLooper

@RunWith(RobolectricTestRunner::class)
class AboutTest {

    private val context = ApplicationProvider.getApplicationContext<Context>()

    /**
     * Robolectric only records startActivity calls. So the drawer click on one AboutActivity
     * yields an intent, and that intent is built into the AboutActivity under test.
     */
    private fun openFromDrawer(): AboutActivity {
        val launcher = Robolectric.buildActivity(AboutActivity::class.java).setup().get()
        val navigation = launcher.findViewById<NavigationView>(R.id.navigation)
        // single fails the test if the menu has no About item or more than one.
        val item = (0 until navigation.menu.size()).map { navigation.menu.getItem(it) }.single { it.title == "About" }
        navigation.menu.performIdentifierAction(item.itemId, 0)
        val intent = shadowOf(launcher).nextStartedActivity
        return Robolectric.buildActivity(AboutActivity::class.java, intent).setup().get()
    }

    private fun rows(activity: AboutActivity): List<View> {
        val list = activity.binding.aboutList
        // Measured with specs of 0, which is UNSPECIFIED, and laid out 480 by 4000 so the list
        // creates a child for every row the tests expect.
        list.measure(0, 0)
        list.layout(0, 0, 480, 4000)
        return (0 until list.childCount).map { list.getChildAt(it) }
    }

    private fun titles(activity: AboutActivity) = rows(activity).map {
        (it as? TextView ?: it.findViewById(R.id.about_title)).text.toString()
    }

    @Test
    fun `the drawer opens About, whose website row opens the site and is tracked`() {
        val about = openFromDrawer()
        assertEquals(listOf("App", "Version", "Visit our website", "Give feedback"), titles(about))
        // The Version row's extra text is expected to hold two numbers, the second in brackets.
        assertEquals("75 (32980)", rows(about)[1].findViewById<TextView>(R.id.about_additional_info).text)

        // rows is called again here because each call lays the list out afresh.
        rows(about)[2].performClick()

        val opened = shadowOf(about).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, opened.action)
        assertEquals("https://transit.example/", opened.dataString)
        assertTrue(ShadowLog.getLogsForTag(Tracker.TAG).any { it.msg == "about_item: Visit our website" })
    }

    @Test
    fun `sign-out shows only while signed in, signs out and says so`() {
        // A stored user makes the screen treat someone as signed in. commit is used, not apply, so
        // the value is written before the activity reads it.
        context.getSharedPreferences(UserRepository.PREFERENCES, Context.MODE_PRIVATE).edit()
            .putString(UserRepository.KEY_USER, """{"accessToken":"token","expiresIn":60,"refreshToken":"r","userId":"u"}""")
            .commit()
        val about = Robolectric.buildActivity(AboutActivity::class.java).setup().get()
        assertEquals(listOf("App", "Version", "Visit our website", "Give feedback", "Account", "Log out"), titles(about))

        rows(about).last().performClick()
        // Idling the main looper for 300 ms lets the sign-out's posted work run before the checks.
        ShadowLooper.idleMainLooper(300, java.util.concurrent.TimeUnit.MILLISECONDS)

        // A new UserRepository reads preferences afresh, showing the user was removed from storage
        // and not just from the screen.
        assertNull(UserRepository(context).getLastUser())
        assertEquals(listOf("App", "Version", "Visit our website", "Give feedback"), titles(about))
        assertTrue(ShadowLog.getLogsForTag(Tracker.TAG).any { it.msg == "about_item: Logout" })
        val snackbarText = about.window.decorView.findViewById<TextView>(com.google.android.material.R.id.snackbar_text)
        assertEquals("You have been logged out", snackbarText.text)
    }
}
