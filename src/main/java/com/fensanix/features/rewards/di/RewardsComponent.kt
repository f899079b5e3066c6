/*
 * Dagger subcomponent whose only member injects RewardsActivity.
 */
package com.fensanix.features.rewards.di

import com.fensanix.features.rewards.ui.activity.RewardsActivity
import dagger.Subcomponent

@Subcomponent
interface RewardsComponent {
    fun inject(activity: RewardsActivity)
}
