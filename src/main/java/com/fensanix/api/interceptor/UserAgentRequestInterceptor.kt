package com.fensanix.api.interceptor

import okhttp3.Interceptor
import okhttp3.Response

/**
 * Names the app, its build and the device in the User-Agent header.
 */
class UserAgentRequestInterceptor(
    screenDensity: String,
    systemVersion: String,
    appName: String,
    buildName: String
) : Interceptor {
    /**
     * Built once. For example, "App", "1.2", "13" and "xhdpi" give "App/1.2 (Android 13; density
     * xhdpi)".
     */
    private val userAgent = "$appName/$buildName (Android $systemVersion; density $screenDensity)"

    override fun intercept(chain: Interceptor.Chain): Response =
        chain.proceed(chain.request().newBuilder().header("User-Agent", userAgent).build())
}
