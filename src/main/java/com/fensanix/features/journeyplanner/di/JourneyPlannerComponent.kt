package com.fensanix.features.journeyplanner.di

import android.content.Context
import com.fensanix.features.journeyplanner.ui.activity.JourneyActivity
import com.fensanix.features.journeyplanner.ui.fragment.SearchFragment
import com.fensanix.features.journeyplanner.ui.fragment.SearchResultsFragment
import com.fensanix.features.journeyplanner.ui.fragment.ViewPlanMapFragment
import com.fensanix.moose.di.mooseComponent
import dagger.Subcomponent

/**
 * The journey planner's screens. A class, not an interface, so that the internal map fragment's
 * injection can be internal too.
 */
@Subcomponent
abstract class JourneyPlannerComponent {
    abstract fun inject(activity: JourneyActivity)

    abstract fun inject(fragment: SearchFragment)

    abstract fun inject(fragment: SearchResultsFragment)

    /**
     * Internal because ViewPlanMapFragment is internal; a public member could not take it as a
     * parameter.
     */
    internal abstract fun inject(fragment: ViewPlanMapFragment)
}

/**
 * Screens reach this from any context of theirs, through the app-wide component.
 */
fun Context.journeyPlannerComponent(): JourneyPlannerComponent = mooseComponent().journeyPlannerComponent()
