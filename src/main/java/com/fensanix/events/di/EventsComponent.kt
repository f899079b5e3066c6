/*
 * Dagger component for the events feature, built from the API, config and events modules with a
 * bound Context. It exposes the config maps under the "Events" qualifier, along with the
 * attractions and rewards UI modules and components. It also provides field injection into
 * AdvertHelper.
 */
package com.fensanix.events.di

import android.content.Context
import com.fensanix.api.di.ApiModule
import com.fensanix.config.api.ConfigApiKey
import com.fensanix.config.api.ConfigFeatureKey
import com.fensanix.config.api.ConfigModuleKey
import com.fensanix.config.di.ConfigModule
import com.fensanix.events.util.AdvertHelper
import com.fensanix.features.attractions.di.AttractionsComponent
import com.fensanix.features.attractions.di.AttractionsUiModule
import com.fensanix.features.rewards.di.RewardsComponent
import com.fensanix.features.rewards.di.RewardsUiModule
import dagger.BindsInstance
import dagger.Component
import javax.inject.Named
import javax.inject.Singleton

@Singleton
@Component(
        modules = [ApiModule::class,
            ConfigModule::class,
            EventsModule::class]
)

interface EventsComponent {
    @Named("Events")
    fun apis(): Map<ConfigApiKey, String>

    @Named("Events")
    fun features(): Map<ConfigFeatureKey, Boolean>

    @Named("Events")
    fun modules(): Map<ConfigModuleKey, Boolean>

    fun attractionsUiModule(): AttractionsUiModule
    fun attractionsComponent(): AttractionsComponent

    fun rewardsUiModule(): RewardsUiModule
    fun rewardsComponent(): RewardsComponent

    fun inject(helper: AdvertHelper)

    @Component.Builder
    interface Builder {
        // Binds the Context instance into the graph, so provider methods such as the UI module
        // ones can take it as a parameter.
        @BindsInstance
        fun context(context: Context): Builder
        fun api(api: ApiModule): Builder
        fun config(config: ConfigModule): Builder
        fun events(eventsModule: EventsModule): Builder
        fun build(): EventsComponent
    }
}
