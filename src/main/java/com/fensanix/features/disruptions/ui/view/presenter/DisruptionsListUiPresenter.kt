/*
 * Sets up the disruptions screen's recycler view with the given adapter, a vertical linear layout
 * and a divider between rows. The layout manager and the divider both take the binding root's
 * context.
 */
package com.fensanix.features.disruptions.ui.view.presenter

import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import com.fensanix.features.disruptions.ui.adapter.DisruptionsAdapter
import com.fensanix.features.disruptions.ui.viewmodel.DisruptionsListViewModel
import com.fensanix.framework.view.divider.SomeDividerItemDecoration
import com.fensanix.moose.databinding.ActivityDisruptionsBinding

/**
 * Sets up the disruptions list.
 */
class DisruptionsListUiPresenter : (ActivityDisruptionsBinding, View, DisruptionsAdapter, DisruptionsListViewModel) -> Unit {
    /**
     * Call once for each binding: every call adds one more divider decoration, so calling twice on
     * the same recycler stacks the dividers.
     */
    override fun invoke(binding: ActivityDisruptionsBinding, snackbar: View, adapter: DisruptionsAdapter, viewModel: DisruptionsListViewModel) {
        binding.recycler.layoutManager = LinearLayoutManager(binding.root.context)
        binding.recycler.adapter = adapter
        binding.recycler.addItemDecoration(SomeDividerItemDecoration(binding.root.context))
    }
}
