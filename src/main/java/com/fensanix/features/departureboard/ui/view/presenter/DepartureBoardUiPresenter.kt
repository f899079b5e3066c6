/*
 * Performs the one-time wiring of the stop departure board screen, apart from per-state rendering.
 * It attaches the notification prompt view holder and routes its result back to the provider with
 * the snackbar view. It connects retry and swipe-to-refresh to the view model's refresh, and sets
 * up the visits list with the adapter, a linear layout and its dividers. The stop header starts
 * gone until a state with a stop reveals it.
 */
package com.fensanix.features.departureboard.ui.view.presenter

import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import com.fensanix.features.departureboard.ui.adapter.DepartureBoardAdapter
import com.fensanix.features.departureboard.ui.viewmodel.DepartureViewModel
import com.fensanix.framework.di.FeatureScope
import com.fensanix.framework.util.onClick
import com.fensanix.framework.util.removeAllItemDecorations
import com.fensanix.framework.util.setVisible
import com.fensanix.framework.view.divider.BottomShadowDivider
import com.fensanix.framework.view.divider.SomeDividerItemDecoration
import com.fensanix.moose.databinding.FragmentStopDepartureBoardBinding
import com.fensanix.notifications.api.provider.NotificationListPromptProvider
import javax.inject.Inject

@FeatureScope
class DepartureBoardUiPresenter @Inject constructor() : (
    FragmentStopDepartureBoardBinding,
    DepartureBoardAdapter,
    DepartureViewModel,
    View,
    NotificationListPromptProvider
) -> Unit {
    override fun invoke(
        binding: FragmentStopDepartureBoardBinding,
        adapter: DepartureBoardAdapter,
        viewModel: DepartureViewModel,
        snackbar: View,
        notificationListPromptProvider: NotificationListPromptProvider

    ) {
        val context = binding.root.context
        binding.notificationPrompt.setVisible(false)
        val notificationViewHolder = notificationListPromptProvider.attachPromptViewHolder(
            binding.notificationPrompt
        )
        // If the provider returns no view holder, no result callback is bound. A result hides the
        // prompt before passing it to the provider along with the snackbar view.
        notificationViewHolder?.bind({ result ->
            binding.notificationPrompt.setVisible(false)
            notificationListPromptProvider.onPromptResult(snackbar, result)
        })

        binding.errorState.errorRetry.onClick {
            // SwipeRefreshLayout does not call its refresh listener when refreshing is set in
            // code, so retry shows the spinner and calls refresh itself.
            binding.swipeToRefreshLayout.isRefreshing = true
            viewModel.refresh()
        }

        binding.stopInformation.root.visibility = View.GONE
        binding.visits.adapter = adapter
        binding.visits.layoutManager = LinearLayoutManager(context)
        // Clearing first keeps dividers from stacking if this presenter is invoked again on the
        // same list; the filter accepts every item.
        binding.visits.removeAllItemDecorations()
        binding.visits.addItemDecoration(
            SomeDividerItemDecoration(context = context, filter = { _, _, _ -> true })
        )
        binding.visits.addItemDecoration(BottomShadowDivider(context))
        binding.swipeToRefreshLayout.setOnRefreshListener { viewModel.refresh() }
    }
}
