/*
 * Runs as a Robolectric test with native graphics so that the screen is really drawn. It points
 * the app at the API and builds the chosen activity through its lifecycle. It then runs the main
 * looper for about a second, lays the window out at 480 by 800 pixels, draws it into a bitmap and
 * writes a PNG.
 */
package com.fensanix

import android.content.ComponentName
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.net.Uri
import android.view.View
import androidx.test.core.app.ApplicationProvider
import com.squareup.picasso.PicassoProvider
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowLooper
import java.io.File

/**
 * The start command (see README): opens the launcher screen, or the screen that the start.activity
 * (class name) and start.data (intent data) properties give, with the API stand-in running, and saves
 * a picture of it as target/start.png.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class StartScreenTest {

    @Test
    fun `the app starts on its launcher screen`() {
        // The value is unused, because reading it is what sets the API URL property.
        StandIn.url
        // Sets up Picasso's provider, so Picasso has a context before any screen loads an image.
        Robolectric.setupContentProvider(PicassoProvider::class.java)
        val context = ApplicationProvider.getApplicationContext<App>()
        // When set, start.activity names the activity class directly; otherwise the package's
        // launch intent is used, and the !! fails if the package has no launcher activity.
        val intent = System.getProperty("start.activity")?.let { Intent().setComponent(ComponentName(context, it)) }
            ?: context.packageManager.getLaunchIntentForPackage(context.packageName)!!
        System.getProperty("start.data")?.let { intent.data = Uri.parse(it) }
        // setup() drives the activity through create, start, post-create, resume and visible, so
        // it is showing before it is drawn.
        val activity = Robolectric.buildActivity(Class.forName(intent.component!!.className).asSubclass(android.app.Activity::class.java), intent).setup().get()
        // Twenty rounds of idling the main looper, each followed by a 50 ms sleep, give about a
        // second for work posted back from other threads.
        repeat(20) { ShadowLooper.idleMainLooper(); Thread.sleep(50) }

        val root = activity.window.decorView
        // EXACTLY specs and a matching layout fix the picture at 480 by 800 pixels, whatever the
        // configuration's screen size.
        root.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY))
        root.layout(0, 0, 480, 800)
        val picture = Bitmap.createBitmap(480, 800, Bitmap.Config.ARGB_8888)
        root.draw(Canvas(picture))
        val file = File("target/start.png")
        file.outputStream().use { picture.compress(Bitmap.CompressFormat.PNG, 100, it) }
        // Only checks that bytes were written, without comparing the picture's content.
        assertTrue(file.length() > 0)
        println("Saved ${file.absolutePath} of ${activity.javaClass.name}")
    }
}
