/*
 * Provides the journey planner service from the HAL Retrofit instance, and two named view
 * providers that each build a padded text row. Tapping either row starts the ticketing screen
 * through the puffin component. The two providers differ only in their string resource.
 */
package com.fensanix.features.journeyplanner.di

import android.view.ViewGroup
import android.widget.TextView
import androidx.annotation.StringRes
import com.fensanix.api.HalApi
import com.fensanix.api.features.network.journeyplanner.JourneyPlannerApi
import com.fensanix.framework.di.FrameworkModule
import com.fensanix.framework.util.ViewProvider
import com.fensanix.locales.str
import com.fensanix.mapping.di.MappingModule
import com.fensanix.moose.R
import com.fensanix.puffin.di.puffinComponent
import dagger.Module
import dagger.Provides
import javax.inject.Named
import retrofit2.Retrofit

/**
 * The journey planner's service, and the views that lead from a plan to the tickets: the fares
 * shortcut and the ticket advert.
 */
@Module(includes = [FrameworkModule::class, MappingModule::class])
open class JourneyPlannerModule {
    /**
     * Retrofit builds the implementation from the annotations on the interface.
     */
    @Provides
    open fun providesJourneyPlannerApi(@HalApi retrofit: Retrofit): JourneyPlannerApi = retrofit.create(JourneyPlannerApi::class.java)

    /**
     * The provider's first argument is ignored; only the parent's context and the string resource
     * shape the view.
     */
    @Provides
    @Named("ticketShortcut")
    open fun providesTicketShortcutViewProvider() = ViewProvider { _, parent -> ticketsView(parent, R.string.fare_finder_fares_for_this_journey) }

    @Provides
    @Named("ticketAdvert")
    open fun providesTicketAdvertViewProvider() = ViewProvider { _, parent -> ticketsView(parent, R.string.advert_need_ticket) }

    /** A line of [text] that opens the ticketing screen. */
    private fun ticketsView(parent: ViewGroup, @StringRes text: Int) = TextView(parent.context).apply {
        this.text = str(text)
        // Converts 16 density-independent pixels to pixels, for example 48 at density 3. toInt
        // drops any fraction.
        val padding = (resources.displayMetrics.density * 16).toInt()
        setPadding(padding, padding, padding, padding)
        // The ticketing intent is built at tap time, from the row's own context.
        setOnClickListener { context.startActivity(context.puffinComponent().ticketsUiModule().createTicketingIntent(context)) }
    }
}
