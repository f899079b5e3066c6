/*
 * Fills one reward list row from a Reward, the list's filter text and an optional user location,
 * then sets a tap handler that opens the reward's details. bind is the only entry point. Each call
 * resets the text, image, content description, distance and container visibility. The click
 * listener captures the reward and location from that bind.
 */
package com.fensanix.features.rewards.ui.adapter.viewholder

import android.location.Location
import android.view.View
import com.fensanix.api.features.content.Reward
import com.fensanix.events.R
import com.fensanix.events.databinding.ListRewardBinding
import com.fensanix.features.common.adapter.viewholder.WhatsOnViewHolder
import com.fensanix.features.rewards.di.RewardsUiModule
import com.fensanix.framework.frameworkComponent
import com.fensanix.framework.util.asDistanceString
import com.fensanix.framework.util.highlight
import com.fensanix.framework.util.launch
import com.fensanix.framework.util.resolveDrawable
import com.fensanix.framework.util.setTextWithVisibility
import com.fensanix.locales.str
import com.fensanix.mapping.ui.util.distanceTo
import com.squareup.picasso.Picasso

class RewardViewHolder(itemView: View) : WhatsOnViewHolder(itemView) {
    private val binding = ListRewardBinding.bind(itemView)
    private val image = binding.rewardImage
    private val title = binding.rewardTitle
    private val business = binding.rewardBusiness
    private val summary = binding.rewardSummary
    private val distance = binding.rewardDistance

    fun bind(reward: Reward, filter: String, userLocation: Location?) {
        title.text = reward.title
        business.text = reward.businessName ?: ""
        // Hidden for both null and empty names, so the empty text set above never leaves a blank
        // visible line.
        business.visibility = if (reward.businessName.isNullOrEmpty()) View.GONE else View.VISIBLE
        title.highlight(filter)
        val creator = if (reward.imageUrl.isNotEmpty()) {
            Picasso.get().load(reward.imageUrl)
        } else {
            Picasso.get().load(-1)
        }
        // The placeholder drawable is forced non-null with !!, so a drawable that does not resolve
        // throws here.
        creator.centerCrop().fit().placeholder(R.drawable.placeholder_reward.resolveDrawable(itemView.context)!!).into(image)
        // An explicit description wins. Otherwise the fallback text depends on whether there is an
        // image URL.
        image.contentDescription = reward.imageContentDescription.ifEmpty {
            str(
                if (reward.imageUrl.isEmpty()) {
                    R.string.content_description_reward_image_unavailable
                } else {
                    R.string.content_description_reward_image
                }
            )
        }
        val locationLatLng = reward.location
        summary.setTextWithVisibility(reward.summary)
        // Null whenever the user location is null, so no distance is computed without one.
        val distanceString = userLocation?.let { locationLatLng.distanceTo(it).asDistanceString() }
        distance.setTextWithVisibility(distanceString)
        // Reads the visibilities just set for distance and business, so it must come after both
        // updates. The shared container shows if either child is visible.
        binding.businessContainer.visibility = if (distance.visibility == View.VISIBLE || business.visibility == View.VISIBLE) View.VISIBLE else View.GONE
        itemView.setOnClickListener { view ->
            val module = frameworkComponent().uiModules().filterIsInstance<RewardsUiModule>().firstOrNull()
            module?.createRewardDetailsIntent(view.context, reward, userLocation)?.launch(view.context)
        }
    }

}
