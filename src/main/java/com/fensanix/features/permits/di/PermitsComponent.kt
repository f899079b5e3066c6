package com.fensanix.features.permits.di

import com.fensanix.features.permits.ui.activity.PermitsActivity
import com.fensanix.framework.di.FeatureScope
import dagger.Subcomponent

/** The permits feature: the user's permits. */
@FeatureScope
@Subcomponent
interface PermitsComponent {
    fun inject(activity: PermitsActivity)
}
