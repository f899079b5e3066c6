package com.fensanix.features.update.api.interceptors

import android.content.Context
import androidx.annotation.DrawableRes
import com.fensanix.BuildConfig
import okhttp3.Interceptor
import okhttp3.Response

/**
 * Tells the API the app's version, so that it can tell an app that is too old to update.
 * [icon] is the app's logo for that update notice.
 */
class AppVersionInterceptor(context: Context, @DrawableRes val icon: Int) : Interceptor {
    private val packageName = context.packageName

    /**
     * Every request carries the version code and package name as headers, replacing any headers
     * already set under those names.
     */
    override fun intercept(chain: Interceptor.Chain): Response = chain.proceed(
        chain.request().newBuilder()
            .header("X-App-Version", BuildConfig.VERSION_CODE.toString())
            .header("X-App-Id", packageName)
            .build()
    )
}
