package com.fensanix.features.journeyplanner.di

import android.content.Context
import android.content.Intent
import android.location.Location
import com.fensanix.config.api.ConfigFeatureKey
import com.fensanix.features.journeyplanner.ui.activity.JourneyActivity
import com.fensanix.features.journeyplanner.ui.viewmodel.JourneyPlannerViewModel
import com.fensanix.framework.ui.NavigationItem
import com.fensanix.framework.ui.UiModule
import com.fensanix.moose.R
import com.fensanix.moose.di.mooseComponent

/**
 * The journey planner, in the navigation drawer when the feature is on, and for other screens to
 * open with a destination ("get me here").
 */
class JourneyPlannerUiModule(context: Context) : UiModule(context) {
    /**
     * Evaluated once, when the module is built. The drawer item is present only when the feature
     * flag is exactly true; false or a missing flag leaves it out.
     */
    override val navigationItems = listOfNotNull(
        NavigationItem(R.string.journey_planner_title, R.drawable.ic_nav_journey_planner) { createJourneyIntent(it) }
            .takeIf { context.mooseComponent().features()[ConfigFeatureKey.journeyPlanner] == true }
    )

    /** The planner, from the user's position to [location] (called [name]) when given. */
    fun createJourneyIntent(context: Context, name: String? = null, location: Location? = null): Intent =
        Intent(context, JourneyActivity::class.java)
            .putExtra(JourneyPlannerViewModel.ARG_NAME, name)
            .putExtra(JourneyPlannerViewModel.ARG_LOCATION, location)
}
