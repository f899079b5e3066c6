package com.fensanix.features.departureboard.ui.view.presenter

import android.view.View
import androidx.core.view.isGone
import com.fensanix.features.departureboard.ui.viewmodel.DepartureViewModel
import com.fensanix.moose.databinding.FragmentStopDepartureBoardBinding
import com.google.android.material.button.MaterialButton

class DepartureBoardRetryClickListener(
    private val binding: FragmentStopDepartureBoardBinding,
    private val viewModel: DepartureViewModel,
) : View.OnClickListener {
    override fun onClick(v: View?) {
        // A click from any view other than a MaterialButton throws ClassCastException here, so
        // this listener is only for such buttons.
        v as MaterialButton
        binding.errorState.root.isGone = true
        // With no stop loaded yet, a retry starts the first load; otherwise the current stop is
        // only refreshed.
        if (viewModel.viewState.stop == null) {
            viewModel.initialise()
        } else {
            viewModel.refresh()
        }
    }
}
