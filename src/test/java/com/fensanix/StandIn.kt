package com.fensanix

import com.fensanix.api.di.ApiModule
import standin.ApiStandIn

/**
 * Starts the API stand-in and points the app at it, before the test's app makes its first service.
 */
object StandIn {
    val url: String by lazy {
        ApiStandIn.start().removeSuffix("/").also { System.setProperty(ApiModule.API_URL_SETTING, it) }
    }
}
