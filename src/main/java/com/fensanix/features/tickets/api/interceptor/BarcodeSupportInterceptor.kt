package com.fensanix.features.tickets.api.interceptor

import okhttp3.Interceptor
import okhttp3.Response

/**
 * Tells the API which ticket barcode kinds the app can show.
 */
class BarcodeSupportInterceptor : Interceptor {
    /**
     * Added to every request through this client, replacing any earlier value of the header.
     */
    override fun intercept(chain: Interceptor.Chain): Response =
        chain.proceed(chain.request().newBuilder().header("X-Barcode-Support", "qr").build())
}
