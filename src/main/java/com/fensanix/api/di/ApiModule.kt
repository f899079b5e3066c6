package com.fensanix.api.di

import android.content.Context
import com.fensanix.BuildConfig
import com.fensanix.api.ApiResponseCallAdapterFactory
import com.fensanix.api.ApiUrl
import com.fensanix.api.HalApi
import com.fensanix.api.serialiser.JsonConverter
import com.squareup.moshi.Moshi
import dagger.Module
import dagger.Provides
import javax.inject.Singleton
import okhttp3.Interceptor
import okhttp3.OkHttpClient
import retrofit2.Retrofit
import retrofit2.converter.moshi.MoshiConverterFactory

/**
 * The HTTP client and the Retrofit that the API services are made from. An app's subclass gives
 * the base URL and the interceptors.
 */
@Module
open class ApiModule {
    open fun providesApiUrl(): String = BuildConfig.gatewayUrl

    /**
     * Added to the client in list order.
     */
    open fun providesInterceptors(context: Context): List<Interceptor> = emptyList()

    /**
     * The base URL; the [API_URL_SETTING] system property, read when the first service is made, points
     * the app at another server (the API stand-in, under tests and the start command).
     */
    @ApiUrl
    @Provides
    fun providesBaseUrl(): String = System.getProperty(API_URL_SETTING) ?: providesApiUrl()

    /**
     * One Moshi per component, shared by the error reader and the converter.
     */
    @Singleton
    @Provides
    fun providesMoshi(): Moshi = JsonConverter.addAdapters(Moshi.Builder()).build()

    /**
     * The interceptors are read once, when the client is first built.
     */
    @Singleton
    @Provides
    fun providesOkHttpClient(context: Context): OkHttpClient = OkHttpClient.Builder()
        .apply { providesInterceptors(context).forEach { addInterceptor(it) } }
        .build()

    @HalApi
    @Singleton
    @Provides
    fun providesHalRetrofit(@ApiUrl apiUrl: String, client: OkHttpClient, moshi: Moshi): Retrofit = Retrofit.Builder()
        .baseUrl(apiUrl.trimEnd('/') + "/")
        .client(client)
        .addCallAdapterFactory(ApiResponseCallAdapterFactory(moshi))
        .addConverterFactory(MoshiConverterFactory.create(moshi))
        .build()

    companion object {
        // The system property read by providesBaseUrl.
        const val API_URL_SETTING = "fensanix.apiUrl"
    }
}
