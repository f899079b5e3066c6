/*
 * Lets Retrofit service functions return ApiResponse by wrapping each Call<ApiResponse<T>>. Every
 * outcome comes back as a successful Retrofit Response carrying an ApiResponse, whether it is a
 * success, an HTTP error, a network failure or any other exception. ApiResponseCall sends each
 * result of the delegate through convert or failure.
 */
package com.fensanix.api

import com.squareup.moshi.Moshi
import java.io.IOException
import java.lang.reflect.ParameterizedType
import java.lang.reflect.Type
import okhttp3.Request
import okio.Timeout
import retrofit2.Call
import retrofit2.CallAdapter
import retrofit2.Callback
import retrofit2.Response
import retrofit2.Retrofit

/**
 * Lets service functions return [ApiResponse]: every outcome of the call, failures included, becomes
 * one, so a `suspend` service function never throws for an HTTP or network error.
 */
class ApiResponseCallAdapterFactory(moshi: Moshi) : CallAdapter.Factory() {
    /**
     * Made once from the shared Moshi and used for every error body.
     */
    private val errors = moshi.adapter(ErrorResponse::class.java)

    override fun get(returnType: Type, annotations: Array<out Annotation>, retrofit: Retrofit): CallAdapter<*, *>? {
        // Returning null lets Retrofit try its other factories.
        if (getRawType(returnType) != Call::class.java) return null
        val responseType = getParameterUpperBound(0, returnType as ParameterizedType)
        if (getRawType(responseType) != ApiResponse::class.java) return null
        // For example, Call<ApiResponse<List<Event>>> gives List<Event>, the type the Moshi
        // converter parses the body as.
        val bodyType = getParameterUpperBound(0, responseType as ParameterizedType)
        return object : CallAdapter<Any, Call<ApiResponse<Any>>> {
            override fun responseType() = bodyType

            override fun adapt(call: Call<Any>): Call<ApiResponse<Any>> = ApiResponseCall(call)
        }
    }

    private inner class ApiResponseCall(private val delegate: Call<Any>) : Call<ApiResponse<Any>> {
        override fun enqueue(callback: Callback<ApiResponse<Any>>) {
            delegate.enqueue(object : Callback<Any> {
                override fun onResponse(call: Call<Any>, response: Response<Any>) {
                    // Reported as a Retrofit success so a suspend caller receives the ApiResponse
                    // instead of an exception.
                    callback.onResponse(this@ApiResponseCall, Response.success(convert(response)))
                }

                override fun onFailure(call: Call<Any>, t: Throwable) {
                    callback.onResponse(this@ApiResponseCall, Response.success(failure(t)))
                }
            })
        }

        override fun execute(): Response<ApiResponse<Any>> =
            Response.success(try { convert(delegate.execute()) } catch (e: Exception) { failure(e) })

        private fun convert(response: Response<Any>): ApiResponse<Any> {
            // A successful response with no body gives Success(Unit) rather than null.
            if (response.isSuccessful) return ApiResponse.Success(response.body() ?: Unit)
            // An unreadable error body becomes null instead of failing the call.
            val body = try { response.errorBody()?.source()?.let(errors::fromJson) } catch (e: Exception) { null }
            // For example, 404 gives ClientError with the server's message. 503, and also 3xx
            // codes, since isSuccessful covers only 2xx, give ServerError.
            return if (response.code() in 400..499) ApiResponse.ClientError(body?.error, response.code())
            else ApiResponse.ServerError(body, response.code())
        }

        /**
         * An IOException (no connection, timeout) becomes NetworkError. Anything else, such as a
         * body that fails to parse, becomes ServerError with code -1.
         */
        private fun failure(t: Throwable): ApiResponse<Any> =
            if (t is IOException) ApiResponse.NetworkError(t) else ApiResponse.ServerError(null, -1)

        /**
         * The clone is wrapped too, so it also yields ApiResponse.
         */
        override fun clone(): Call<ApiResponse<Any>> = ApiResponseCall(delegate.clone())
        override fun isExecuted() = delegate.isExecuted
        override fun cancel() = delegate.cancel()
        override fun isCanceled() = delegate.isCanceled
        override fun request(): Request = delegate.request()
        override fun timeout(): Timeout = delegate.timeout()
    }
}
