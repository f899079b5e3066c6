package com.fensanix.api.interceptors

import okhttp3.Interceptor
import okhttp3.Response

/**
 * Tells the API which sales channel the request comes from.
 */
class ChannelInterceptor : Interceptor {
    /**
     * A fixed value that replaces any X-Channel already on the request.
     */
    override fun intercept(chain: Interceptor.Chain): Response =
        chain.proceed(chain.request().newBuilder().header("X-Channel", "android").build())
}
