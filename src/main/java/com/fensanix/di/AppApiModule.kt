/*
 * Supplies the network layer's base URL and the list of OkHttp interceptors, overriding
 * ApiModule's provider methods. Each interceptor that takes a context gets the application
 * context. The user agent interceptor is built once per list, from device and build values read
 * when the list is created.
 */
package com.fensanix.di

import android.content.Context
import android.os.Build
import android.util.DisplayMetrics
import com.fensanix.R
import com.fensanix.api.di.ApiModule
import com.fensanix.api.interceptor.CapabilityInterceptor
import com.fensanix.api.interceptor.HeartbeatInterceptor
import com.fensanix.api.interceptor.NetworkConnectionInterceptor
import com.fensanix.api.interceptor.UserAgentRequestInterceptor
import com.fensanix.api.interceptors.AccessTokenInterceptor
import com.fensanix.api.interceptors.ChannelInterceptor
import com.fensanix.api.interceptors.DeviceInterceptor
import com.fensanix.api.interceptors.OAuthInterceptor
import com.fensanix.features.tickets.api.interceptor.BarcodeSupportInterceptor
import com.fensanix.features.update.api.interceptors.AppVersionInterceptor
import com.fensanix.framework.framework
import okhttp3.Interceptor

class AppApiModule : ApiModule() {
    /**
     * Base URL string returned to ApiModule.
     */
    override fun providesApiUrl(): String = "https://transit-api.example"
    /**
     * Each call builds a new list with new interceptor instances. The order is kept as written,
     * which matters wherever these interceptors are chained one after another.
     */
    override fun providesInterceptors(context: Context): List<Interceptor> = listOf(
            AppVersionInterceptor(context = context.applicationContext, icon = R.drawable.navigation_menu_logo),
            NetworkConnectionInterceptor(context = context.applicationContext),
            CapabilityInterceptor("ticketing-multiple-barcode-providers,complex-maps-coverage"),
            AccessTokenInterceptor(context = context.applicationContext),
            DeviceInterceptor(context = context.applicationContext),
            OAuthInterceptor(context = context.applicationContext),
            HeartbeatInterceptor(context = context.applicationContext),
            BarcodeSupportInterceptor(),
            ChannelInterceptor(),
            UserAgentRequestInterceptor(
                    screenDensity = DisplayMetrics.DENSITY_DEVICE_STABLE.toString(),
                    systemVersion = Build.VERSION.RELEASE.toString(),
                    appName = context.getString(R.string.app_name),
                    buildName = context.framework().buildName()
            )
    )
}
