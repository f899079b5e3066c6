/*
 * Binds a top-up's title and description into its row.
 */
package com.fensanix.features.tickets.ui.adapter.viewholders

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.fensanix.api.features.ticketing.tickets.Topup
import com.fensanix.puffin.databinding.ListTopupBinding

/**
 * A top-up row: its title and description.
 */
class TopupViewHolder(view: View) : RecyclerView.ViewHolder(view) {
    /**
     * Bound once when the holder is made, so rebinding it for another top-up reuses the same
     * views.
     */
    private val binding = ListTopupBinding.bind(view)

    fun bind(topup: Topup) {
        binding.topupTitle.text = topup.title
        binding.topupDescription.text = topup.description
    }
}
