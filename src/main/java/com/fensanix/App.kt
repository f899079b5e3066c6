/*
 * Builds each module's Dagger component at start-up from one shared ConfigRepository and registers
 * it with the framework. It then points the "get me here" hooks at the journey planner and hands
 * the features' UiModules to a FrameworkComponent. The events and puffin components are built
 * first because they supply UiModules of their own. Each builder gets a fresh AppApiModule and
 * ConfigModule, but every ConfigModule wraps the same config.
 */
package com.fensanix

import android.content.Intent
import com.fensanix.api.di.ApiComponent
import com.fensanix.api.di.DaggerApiComponent
import com.fensanix.api.loader.AppConfigLoader
import com.fensanix.config.api.ConfigRepository
import com.fensanix.config.di.ConfigComponent
import com.fensanix.config.di.ConfigModule
import com.fensanix.config.di.DaggerConfigComponent
import com.fensanix.di.AppApiModule
import com.fensanix.di.AppComponent
import com.fensanix.di.AppNotificationModule
import com.fensanix.di.AppUiModule
import com.fensanix.di.DaggerAppComponent
import com.fensanix.events.di.DaggerEventsComponent
import com.fensanix.events.di.EventsConstants
import com.fensanix.events.di.EventsComponent
import com.fensanix.events.di.EventsModule
import com.fensanix.features.departureboard.di.DepartureBoardUiModule
import com.fensanix.features.disruptions.di.DisruptionsUiModule
import com.fensanix.features.journeyplanner.di.JourneyPlannerUiModule
import com.fensanix.features.services.di.ServicesUiModule
import com.fensanix.features.verification.ui.activity.LocationOnClickListener
import com.fensanix.framework.BaseFrameworkApplication
import com.fensanix.framework.di.FrameworkComponent
import com.fensanix.moose.di.DaggerMooseComponent
import com.fensanix.moose.di.MooseComponent
import com.fensanix.moose.di.MooseModule
import com.fensanix.notifications.di.DaggerNotificationComponent
import com.fensanix.notifications.di.NotificationComponent
import com.fensanix.puffin.di.DaggerPuffinComponent
import com.fensanix.puffin.di.PuffinComponent
import com.fensanix.puffin.di.PuffinModule

/**
 * The app: builds each module's component from the one config, and registers the features'
 * UiModules, whose top-level screens make up the navigation drawer.
 */
class App : BaseFrameworkApplication() {

    override fun onCreate() {
        super.onCreate()
        // One repository, loaded through AppConfigLoader, backs every ConfigModule below, so all
        // components read the same config.
        val config = ConfigRepository(AppConfigLoader(this))
        register<ConfigComponent>(DaggerConfigComponent.builder().configModule(ConfigModule(config)).build())
        register<ApiComponent>(DaggerApiComponent.builder().context(this).api(AppApiModule()).build())
        register<AppComponent>(DaggerAppComponent.builder().context(this).config(ConfigModule(config)).build())
        register<MooseComponent>(DaggerMooseComponent.builder().context(this).api(AppApiModule()).config(ConfigModule(config)).moose(MooseModule()).build())
        // Kept in a variable because its attractions and rewards UiModules are registered in the
        // framework component further down.
        val events = DaggerEventsComponent.builder().context(this).api(AppApiModule()).config(ConfigModule(config)).events(EventsModule()).build()
        register<EventsComponent>(events)
        register<NotificationComponent>(DaggerNotificationComponent.builder().notificationModule(AppNotificationModule()).build())
        // Kept in a variable for the same reason: its ticketing UiModules are registered below.
        val puffin = DaggerPuffinComponent.builder().context(this).api(AppApiModule()).config(ConfigModule(config)).puffin(PuffinModule()).build()
        register<PuffinComponent>(puffin)
        // One instance serves both hooks and is also registered as the journey planner screen. The
        // events hook starts from the application context, hence the new-task flag, while the
        // verification hook uses the caller's context.
        val journeyPlanner = JourneyPlannerUiModule(this)
        // "Get me here" from What's on opens the journey planner to that place.
        EventsConstants.directUserToLocation = { name, location ->
            startActivity(journeyPlanner.createJourneyIntent(this, name, location).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
        }
        // So does "get me here" from a place of verification.
        LocationOnClickListener.directUserToLocation = { context, name, location ->
            context.startActivity(journeyPlanner.createJourneyIntent(context, name, location))
        }
        // Inside apply, a bare register is the FrameworkComponent's own, so the app must be named
        // as this@App.
        register(FrameworkComponent().apply {
            register(ServicesUiModule(this@App), journeyPlanner, DisruptionsUiModule(this@App), DepartureBoardUiModule(this@App), events.attractionsUiModule(), events.rewardsUiModule())
            register(puffin.ticketsUiModule(), puffin.vouchersUiModule(), puffin.permitsUiModule(), puffin.verificationUiModule(),
                puffin.cardsUiModule(), puffin.checkoutUiModule(), puffin.coverageUiModule(), puffin.subscriptionsUiModule())
            // The app's own UiModule is registered last, after all feature modules.
            register(AppUiModule(this@App))
        })
    }
}
