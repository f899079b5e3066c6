/*
 * Retry tap handler for the departure board: it hides the error panel first, then asks the view
 * model to load again.
 */
package com.fensanix.features.departureboard.ui.view.presenter

import android.view.View
import androidx.core.view.isGone
import com.fensanix.features.departureboard.ui.viewmodel.DepartureViewModel
import com.fensanix.moose.databinding.FragmentStopDepartureBoardBinding

class DepartureBoardRetryClickListener(
    private val binding: FragmentStopDepartureBoardBinding,
    private val viewModel: DepartureViewModel,
) : View.OnClickListener {
    override fun onClick(v: View?) {
        binding.errorState.root.isGone = true
        // With no stop in the view state there is nothing to refresh, so the view model is
        // initialised instead.
        if (viewModel.viewState.stop == null) {
            viewModel.initialise()
        } else {
            viewModel.refresh()
        }
    }
}
