/*
 * Declares the moose screens' singleton Dagger graph, built from MooseModule, ApiModule,
 * ConfigModule and JourneyPlannerModule. Callers reach it through one of the two accessor
 * functions at the end. From there they read its flag maps and view providers, open a feature
 * subcomponent, or inject the widget's configure activity. The builder takes the Context as a
 * bound instance and three of the modules as instances, so a graph built with module subclasses
 * uses their overriding provides methods.
 */
package com.fensanix.moose.di

import android.content.Context
import com.fensanix.api.di.ApiModule
import com.fensanix.config.api.ConfigFeatureKey
import com.fensanix.config.api.ConfigModuleKey
import com.fensanix.config.di.Config
import com.fensanix.config.di.ConfigModule
import com.fensanix.features.departureboard.di.DepartureBoardComponent
import com.fensanix.features.disruptions.di.DisruptionsComponent
import com.fensanix.features.journeyplanner.di.JourneyPlannerComponent
import com.fensanix.features.journeyplanner.di.JourneyPlannerModule
import com.fensanix.features.services.di.ServicesComponent
import com.fensanix.framework.BaseFrameworkApplication
import com.fensanix.framework.framework
import com.fensanix.framework.util.ViewProvider
import com.fensanix.moose.ui.widget.timetable.FavouriteTimetableWidgetConfigureActivity
import dagger.BindsInstance
import dagger.Component
import javax.inject.Named
import javax.inject.Singleton

/**
 * The moose module's graph (services, timetables, the favourite-timetable widget, disruptions and
 * the departure board), with a subcomponent per feature.
 */
@Singleton
@Component(modules = [MooseModule::class, ApiModule::class, ConfigModule::class, JourneyPlannerModule::class])
interface MooseComponent {
    @Config
    fun features(): Map<ConfigFeatureKey, Boolean>

    @Config
    fun modules(): Map<ConfigModuleKey, Boolean>

    fun servicesComponent(): ServicesComponent

    fun disruptionsComponent(): DisruptionsComponent

    fun departureBoardComponent(): DepartureBoardComponent

    fun journeyPlannerComponent(): JourneyPlannerComponent

    /** The fares shortcut that a journey plan with fares shows. */
    @Named("ticketShortcut")
    fun ticketShortcutViewProvider(): ViewProvider

    /** The ticket advert that a journey plan shows otherwise. */
    @Named("ticketAdvert")
    fun ticketAdvertViewProvider(): ViewProvider

    fun inject(activity: FavouriteTimetableWidgetConfigureActivity)

    @Component.Builder
    interface Builder {
        // Every request for a Context in this graph gets this instance, and build() throws if it
        // was never given.
        @BindsInstance
        fun context(context: Context): Builder
        fun api(api: ApiModule): Builder
        fun config(config: ConfigModule): Builder
        fun moose(moose: MooseModule): Builder
        fun build(): MooseComponent
    }
}

/**
 * Reaches the same graph through the framework from any Context, while the function below goes
 * through the application instance.
 */
fun Context.mooseComponent(): MooseComponent = framework().component()

fun mooseComponent(): MooseComponent = BaseFrameworkApplication.instance.component()
