/*
 * A FeatureScope Dagger subcomponent whose only job is to fill StopDepartureBoardFragment's
 * injected fields.
 */
package com.fensanix.features.departureboard.di

import com.fensanix.features.departureboard.ui.fragment.StopDepartureBoardFragment
import com.fensanix.framework.di.FeatureScope
import dagger.Subcomponent

/**
 * The departure board of a stop.
 */
@FeatureScope
@Subcomponent
interface DepartureBoardComponent {
    fun inject(fragment: StopDepartureBoardFragment)
}
