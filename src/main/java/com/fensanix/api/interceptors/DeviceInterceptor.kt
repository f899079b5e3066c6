package com.fensanix.api.interceptors

import android.annotation.SuppressLint
import android.content.Context
import android.provider.Settings
import okhttp3.Interceptor
import okhttp3.Response

/**
 * Identifies the device, so that the API can tie tickets and notifications to it.
 */
class DeviceInterceptor(context: Context) : Interceptor {
    /**
     * ANDROID_ID is read once, when the interceptor is built; if it is null, an empty header is
     * sent.
     */
    @SuppressLint("HardwareIds")
    private val deviceId = Settings.Secure.getString(context.contentResolver, Settings.Secure.ANDROID_ID).orEmpty()

    override fun intercept(chain: Interceptor.Chain): Response =
        chain.proceed(chain.request().newBuilder().header("X-Device-Id", deviceId).build())
}
