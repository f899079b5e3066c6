/*
 * Dagger singleton graph that exposes ApiModule's base URL and HAL Retrofit. Its builder takes the
 * Context, which ApiModule's interceptors receive, and the app's ApiModule subclass.
 */
package com.fensanix.api.di

import android.content.Context
import com.fensanix.api.ApiUrl
import com.fensanix.api.HalApi
import dagger.BindsInstance
import dagger.Component
import javax.inject.Singleton
import retrofit2.Retrofit

/**
 * The app's API graph.
 */
@Singleton
@Component(modules = [ApiModule::class])
interface ApiComponent {
    @ApiUrl
    fun apiUrl(): String

    @HalApi
    fun retrofit(): Retrofit

    @Component.Builder
    interface Builder {
        @BindsInstance
        fun context(context: Context): Builder
        fun api(api: ApiModule): Builder
        fun build(): ApiComponent
    }
}
