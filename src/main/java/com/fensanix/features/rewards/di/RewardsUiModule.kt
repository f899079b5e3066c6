/*
 * Adds one rewards entry to the navigation and builds the intent for a reward's detail. That
 * detail opens in WhatsOnDetailsActivity.
 */
package com.fensanix.features.rewards.di

import android.content.Context
import android.content.Intent
import android.location.Location
import android.os.Parcelable
import com.fensanix.api.features.content.Reward
import com.fensanix.events.R
import com.fensanix.features.attractions.ui.activity.WhatsOnDetailsActivity
import com.fensanix.features.rewards.ui.activity.RewardsActivity
import com.fensanix.framework.ui.NavigationItem
import com.fensanix.framework.ui.UiModule

class RewardsUiModule(context: Context) : UiModule(context) {
    override val navigationItems = listOf(
        NavigationItem(R.string.rewards_title, R.drawable.ic_nav_rewards) { Intent(it, RewardsActivity::class.java) }
    )

    /**
     * The reward goes under the "content" extra as a Parcelable, and the user's location under
     * "user_location", which may be null.
     */
    fun createRewardDetailsIntent(context: Context, reward: Reward, userLocation: Location?): Intent =
        Intent(context, WhatsOnDetailsActivity::class.java)
            .putExtra("content", reward as Parcelable)
            .putExtra("user_location", userLocation)
}
