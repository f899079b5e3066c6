/*
 * Fills an operator header row by loading the operator's logo into a banner, with a progress
 * indicator shown until the load ends, and by wiring two buttons that open other screens. The
 * progress and banner visibility is set first and then changed by the Picasso callback, so what
 * the row shows depends on how the image load ends. Each button finds a UI module from the
 * framework component and launches the intent that module builds. The click handlers capture the
 * operator and title passed to the most recent bind call.
 */
package com.fensanix.features.tickets.ui.adapter.viewholders

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.fensanix.api.features.common.Operator
import com.fensanix.config.api.ConfigFeatureKey
import com.fensanix.features.tickets.di.TicketsUiModule
import com.fensanix.features.vouchers.di.VouchersUiModule
import com.fensanix.framework.frameworkComponent
import com.fensanix.framework.util.launch
import com.fensanix.puffin.databinding.ListTopupOperatorBinding
import com.fensanix.puffin.di.puffinComponent
import com.squareup.picasso.Callback
import com.squareup.picasso.Picasso

/**
 * Displays operator header information as a view holder
 */
class OperatorHeaderViewHolder(view: View) : RecyclerView.ViewHolder(view) {

    private val binding = ListTopupOperatorBinding.bind(view)
    private val banner = binding.operatorBanner
    private val progress = binding.progress
    private val details = binding.operatorDetails
    private val redeem = binding.redeemCode

    /**
     * Display header for [operator]
     */
    fun bind(operator: Operator, forwardTitle: String = "") {
        // Cancelling the earlier request keeps a recycled holder from receiving the previous
        // operator's logo or callback after it is rebound.
        Picasso.get().cancelRequest(banner)
        progress.visibility = View.VISIBLE
        // INVISIBLE keeps the banner's layout space while loading; only the outcome decides
        // between showing it and collapsing it.
        banner.visibility = View.INVISIBLE
        if (operator.logo.isNotEmpty()) {
            Picasso.get().load(operator.logo).into(banner, object : Callback {
                override fun onSuccess() {
                    progress.visibility = View.GONE
                    banner.visibility = View.VISIBLE
                }
                override fun onError(e: Exception) {
                    // On a failed load both views collapse, so the row shows no empty image area.
                    progress.visibility = View.GONE
                    banner.visibility = View.GONE
                }
            })
        } else {
            progress.visibility = View.GONE
            banner.visibility = View.GONE
        }
        details.setOnClickListener {
            // Only the first registered TicketsUiModule is used; with none, or a null intent, the
            // tap does nothing.
            frameworkComponent()
                .uiModules()
                .asSequence()
                .filterIsInstance<TicketsUiModule>()
                .firstOrNull()
                ?.createOperatorDetailsIntent(it.context, operator)
                ?.apply {
                    // The title is forwarded only when the sellerNames flag is exactly true (null
                    // or false skip it) and the title is non-blank, so the default "" is never
                    // sent.
                    if (puffinComponent().features()[ConfigFeatureKey.sellerNames] == true && forwardTitle.isNotBlank()) {
                        putExtra("title", forwardTitle)
                    }
                }
                ?.launch(it.context)
        }
        redeem.setOnClickListener {
            // Same lookup as the details button, here for the first VouchersUiModule.
            frameworkComponent()
                .uiModules()
                .asSequence()
                .filterIsInstance<VouchersUiModule>()
                .firstOrNull()
                ?.createRedeemVoucherIntent(it.context)
                ?.launch(it.context)
        }
    }

}
