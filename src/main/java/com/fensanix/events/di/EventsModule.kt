/*
 * Dagger module for the events feature. It creates the attractions and rewards UI modules from the
 * bound Context and builds their API services from the Retrofit instance qualified with @HalApi.
 * It also re-exposes the @Config maps under the "Events" name. Its provider methods are open, so a
 * subclass passed to the component builder can replace any of them.
 */
package com.fensanix.events.di

import android.content.Context
import com.fensanix.api.HalApi
import com.fensanix.api.features.content.AttractionsApiService
import com.fensanix.api.features.content.RewardsApiService
import com.fensanix.config.api.ConfigApiKey
import com.fensanix.config.api.ConfigFeatureKey
import com.fensanix.config.api.ConfigModuleKey
import com.fensanix.config.di.Config
import com.fensanix.config.di.ConfigModule
import com.fensanix.features.attractions.di.AttractionsUiModule
import com.fensanix.features.rewards.di.RewardsUiModule
import com.fensanix.framework.di.FrameworkModule
import com.fensanix.mapping.di.MappingModule
import dagger.Module
import dagger.Provides
import javax.inject.Named
import javax.inject.Singleton
import retrofit2.Retrofit

@Module(
        includes = [
            FrameworkModule::class,
            ConfigModule::class,
            MappingModule::class
        ]
)
open class EventsModule {
    @Provides
    @Singleton
    open fun providesAttractionsUiModule(context: Context): AttractionsUiModule = AttractionsUiModule(context)

    @Provides
    @Singleton
    open fun providesRewardsUiModule(context: Context): RewardsUiModule = RewardsUiModule(context)

    /**
     * Singleton within the component, so Retrofit creates the service once and later requests
     * reuse it.
     */
    @HalApi
    @Provides
    @Singleton
    open fun providesAttractionsApiService(@HalApi retrofit: Retrofit): AttractionsApiService = retrofit.create(AttractionsApiService::class.java)

    @HalApi
    @Provides
    @Singleton
    open fun providesRewardsApiService(@HalApi retrofit: Retrofit): RewardsApiService = retrofit.create(RewardsApiService::class.java)

    /**
     * Unscoped; it returns its argument unchanged, so the same map is available under a name the
     * component can expose.
     */
    @Named("Events")
    @Provides
    open fun providesApis(@Config apis: Map<ConfigApiKey, String>) = apis

    @Named("Events")
    @Provides
    open fun providesFeatures(@Config features: Map<ConfigFeatureKey, Boolean>) = features

    @Named("Events")
    @Provides
    open fun providesModules(@Config modules: Map<ConfigModuleKey, Boolean>) = modules
}
