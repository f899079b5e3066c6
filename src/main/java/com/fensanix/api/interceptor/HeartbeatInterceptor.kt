package com.fensanix.api.interceptor

import android.content.Context
import com.fensanix.api.preference.HeartbeatPreferences
import okhttp3.Interceptor
import okhttp3.Response

/**
 * Records when the API last answered, by the server's clock, as the app's heartbeat.
 */
class HeartbeatInterceptor(context: Context) : Interceptor {
    private val preferences = HeartbeatPreferences(context)

    /**
     * A response with no parseable Date header leaves the last heartbeat as it was; the value is
     * stored as epoch milliseconds.
     */
    override fun intercept(chain: Interceptor.Chain): Response = chain.proceed(chain.request()).also { response ->
        response.headers.getDate("Date")?.let { preferences.lastHeartbeat = it.time }
    }
}
