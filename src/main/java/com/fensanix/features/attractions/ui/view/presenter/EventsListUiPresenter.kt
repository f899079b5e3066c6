/*
 * Sets up the events list once: the adapter is shown in a one-column grid with default animations,
 * and both the error view's retry button and pull-to-refresh call the same events refresh on the
 * view model, so the two paths behave alike.
 */
package com.fensanix.features.attractions.ui.view.presenter

import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.GridLayoutManager
import com.fensanix.events.databinding.FragmentWhatsOnEventsBinding
import com.fensanix.features.attractions.ui.viewmodel.EventsViewModel
import com.fensanix.features.common.adapter.WhatsOnAdapter

class EventsListUiPresenter : (FragmentWhatsOnEventsBinding, WhatsOnAdapter, EventsViewModel) -> Unit {
    override fun invoke(binding: FragmentWhatsOnEventsBinding, adapter: WhatsOnAdapter, viewModel: EventsViewModel) {
        with(binding) {
            events.adapter = adapter
            events.itemAnimator = DefaultItemAnimator()
            // A span count of 1 gives a single full-width column.
            events.layoutManager = GridLayoutManager(root.context, 1)

            errorState.errorRetry.setOnClickListener { viewModel.refreshEvents() }
            refreshContainer.setOnRefreshListener { viewModel.refreshEvents() }
        }

    }
}
