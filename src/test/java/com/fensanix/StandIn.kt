package com.fensanix

import com.fensanix.api.di.ApiModule
import standin.ApiStandIn

/**
 * Starts the API stand-in and points the app at it, before the test's app makes its first service.
 * Each Robolectric sandbox has its own stand-in, so every use points the app at this one again.
 */
object StandIn {
    val url: String
        get() = ApiStandIn.start().removeSuffix("/").also { System.setProperty(ApiModule.API_URL_SETTING, it) }
}
