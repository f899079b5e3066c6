package com.fensanix.api.interceptor

import android.content.Context
import android.net.ConnectivityManager
import java.io.IOException
import okhttp3.Interceptor
import okhttp3.Response

/**
 * Fails a request at once, as a network error, while the device has no connection.
 */
class NetworkConnectionInterceptor(context: Context) : Interceptor {
    private val connectivity = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager

    /**
     * activeNetworkInfo and isConnected are deprecated on newer API levels.
     */
    @Suppress("DEPRECATION")
    override fun intercept(chain: Interceptor.Chain): Response {
        // A null active network counts as offline. OkHttp reports failed connections as
        // IOException, so callers handle this like any other network failure.
        if (connectivity.activeNetworkInfo?.isConnected != true) throw IOException("No network connection")
        return chain.proceed(chain.request())
    }
}
