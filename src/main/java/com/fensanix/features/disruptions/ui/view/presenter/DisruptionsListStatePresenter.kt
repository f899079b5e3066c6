package com.fensanix.features.disruptions.ui.view.presenter

import android.view.View
import androidx.core.view.isVisible
import com.fensanix.features.disruptions.ui.adapter.DisruptionsAdapter
import com.fensanix.features.disruptions.ui.viewmodel.DisruptionsListViewState
import com.fensanix.framework.util.getHumanString
import com.fensanix.framework.util.showSnackbar
import com.fensanix.moose.databinding.ActivityDisruptionsBinding

/**
 * Shows a disruptions state: the progress or refresh spinner, the date and its disruptions, and an
 * error: in the error view while there is no list, else in a snackbar.
 */
class DisruptionsListStatePresenter : (ActivityDisruptionsBinding, View, DisruptionsAdapter, DisruptionsListViewState) -> Unit {
    override fun invoke(binding: ActivityDisruptionsBinding, snackbar: View, adapter: DisruptionsAdapter, state: DisruptionsListViewState) {
        binding.progress.isVisible = state.isLoading
        binding.refreshLayout.isRefreshing = state.isRefreshing
        // The date and list are pushed on every state, which redraws the whole adapter.
        adapter.setItems(state.selectedDate, state.disruptions)
        // The error view only stands in for a missing list. With a list on screen, the error goes
        // to a snackbar instead, so the loaded disruptions stay visible.
        binding.errorState.root.isVisible = state.error != null && state.disruptions == null
        state.error?.let { error ->
            if (state.disruptions == null) binding.errorState.errorTitle.text = error.getHumanString() else error.showSnackbar(snackbar)
        }
    }
}
