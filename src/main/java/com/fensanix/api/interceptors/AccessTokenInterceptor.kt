package com.fensanix.api.interceptors

import android.content.Context
import com.fensanix.api.repository.UserRepository
import okhttp3.Interceptor
import okhttp3.Response

/**
 * Sends the signed-in user's access token; requests go without one while nobody is signed in.
 */
class AccessTokenInterceptor(context: Context) : Interceptor {
    private val userRepository = UserRepository(context)

    override fun intercept(chain: Interceptor.Chain): Response {
        // Read from preferences on every request, so signing in or out takes effect on the next
        // call without rebuilding the client.
        val token = userRepository.token ?: return chain.proceed(chain.request())
        return chain.proceed(chain.request().newBuilder().header("Authorization", "Bearer $token").build())
    }
}
