package com.fensanix

import com.fensanix.api.di.ApiModule
import java.util.concurrent.TimeUnit
import org.robolectric.shadows.ShadowLooper
import standin.ApiStandIn

/**
 * Starts the API stand-in and points the app at it, before the test's app makes its first service.
 * Each Robolectric sandbox has its own stand-in, so every use points the app at this one again.
 */
object StandIn {
    val url: String
        get() = ApiStandIn.start().removeSuffix("/").also { System.setProperty(ApiModule.API_URL_SETTING, it) }
}

/**
 * Runs the main looper until [done] holds, while the stand-in and Picasso answer on their threads;
 * the clock moves on too, for Picasso's batching delay.
 */
fun waitFor(done: () -> Boolean) {
    // At most 100 rounds, each with 50 ms of looper time and 50 ms of real sleep, before failing.
    repeat(100) {
        ShadowLooper.idleMainLooper(50, TimeUnit.MILLISECONDS)
        if (done()) return
        Thread.sleep(50)
    }
    throw AssertionError("timed out")
}
