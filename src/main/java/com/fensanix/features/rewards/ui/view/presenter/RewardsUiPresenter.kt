/*
 * A function object that connects the rewards screen's list to its adapter. It gives the list a
 * vertical LinearLayoutManager and default item animations.
 */
package com.fensanix.features.rewards.ui.view.presenter

import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.LinearLayoutManager
import com.fensanix.events.databinding.ActivityWhatsOnRewardsBinding
import com.fensanix.features.common.adapter.WhatsOnAdapter

/**
 * Wires the rewards list to its adapter.
 */
class RewardsUiPresenter : (ActivityWhatsOnRewardsBinding, WhatsOnAdapter) -> Unit {
    /**
     * Each call replaces the list's adapter, animator and layout manager.
     */
    override fun invoke(binding: ActivityWhatsOnRewardsBinding, adapter: WhatsOnAdapter) {
        binding.rewards.adapter = adapter
        binding.rewards.itemAnimator = DefaultItemAnimator()
        binding.rewards.layoutManager = LinearLayoutManager(binding.root.context)
    }
}
