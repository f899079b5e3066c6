/*
 * Makes the four network service interfaces the moose screens call, each by asking the
 * @HalApi-qualified Retrofit to create an implementation. The methods carry no scope, so every
 * injection gets a newly created service. Because they are open, a subclass handed to the
 * component's builder can return other implementations.
 */
package com.fensanix.moose.di

import com.fensanix.api.HalApi
import com.fensanix.api.features.network.disruptions.DisruptionsApi
import com.fensanix.api.features.network.lines.LinesApi
import com.fensanix.api.features.network.services.ServicesApi
import com.fensanix.api.features.network.stops.StopsApi
import dagger.Module
import dagger.Provides
import retrofit2.Retrofit

/**
 * The network services that the moose screens call.
 */
@Module
open class MooseModule {
    @Provides
    open fun providesServicesApi(@HalApi retrofit: Retrofit): ServicesApi = retrofit.create(ServicesApi::class.java)

    @Provides
    open fun providesLinesApi(@HalApi retrofit: Retrofit): LinesApi = retrofit.create(LinesApi::class.java)

    @Provides
    open fun providesDisruptionsApi(@HalApi retrofit: Retrofit): DisruptionsApi = retrofit.create(DisruptionsApi::class.java)

    @Provides
    open fun providesStopsApi(@HalApi retrofit: Retrofit): StopsApi = retrofit.create(StopsApi::class.java)
}
