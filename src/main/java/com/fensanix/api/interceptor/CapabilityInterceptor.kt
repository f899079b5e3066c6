package com.fensanix.api.interceptor

import okhttp3.Interceptor
import okhttp3.Response

/**
 * Tells the API which optional capabilities this app has, as a comma separated list.
 */
class CapabilityInterceptor(private val capabilities: String) : Interceptor {
    /**
     * header() replaces any X-Capabilities already on the request, so the request carries exactly
     * this list.
     */
    override fun intercept(chain: Interceptor.Chain): Response =
        chain.proceed(chain.request().newBuilder().header("X-Capabilities", capabilities).build())
}
