/*
 * Adds an X-Client-Id header holding the config's clientId token, or sends the request unchanged
 * when the config has no such token.
 */
package com.fensanix.api.interceptors

import android.content.Context
import com.fensanix.config.api.ConfigTokenKey
import com.fensanix.config.di.configComponent
import okhttp3.Interceptor
import okhttp3.Response

/**
 * Sends the app's OAuth client id from the config's tokens.
 */
@Suppress("UNUSED_PARAMETER")
class OAuthInterceptor(context: Context) : Interceptor {
    override fun intercept(chain: Interceptor.Chain): Response {
        // configTokens rebuilds its map from the current config on each call, so this lookup
        // follows the last saved config.
        val clientId = configComponent().configRepository().configTokens()[ConfigTokenKey.clientId]
            ?: return chain.proceed(chain.request())
        return chain.proceed(chain.request().newBuilder().header("X-Client-Id", clientId).build())
    }
}
