/*
 * Sets up the attractions list once: the given adapter is shown in a default-animated grid, and
 * pulling to refresh asks the view model to reload attractions; it shows no data itself, so list
 * content has to reach the adapter by another path.
 */
package com.fensanix.features.attractions.ui.view.presenter

import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.GridLayoutManager
import com.fensanix.events.databinding.FragmentWhatsOnAttractionsBinding
import com.fensanix.features.attractions.ui.viewmodel.EventsViewModel
import com.fensanix.features.common.adapter.WhatsOnAdapter

class AttractionsListUiPresenter : (FragmentWhatsOnAttractionsBinding, WhatsOnAdapter, EventsViewModel) -> Unit {
    override fun invoke(binding: FragmentWhatsOnAttractionsBinding, adapter: WhatsOnAdapter, viewModel: EventsViewModel) {
        with(binding) {
            attractions.adapter = adapter
            attractions.itemAnimator = DefaultItemAnimator()
            // Span count 2 gives two columns, so each attraction card takes half the width.
            attractions.layoutManager = GridLayoutManager(root.context, 2)
            attractions.isNestedScrollingEnabled = false

            refreshContainer.setOnRefreshListener { viewModel.refreshAttractions() }
        }
    }
}
