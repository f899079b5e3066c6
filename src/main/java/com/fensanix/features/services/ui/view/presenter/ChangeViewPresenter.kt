/*
 * Renders one ServicesViewState into the network change detail screen, and is called as a plain
 * function with the activity, binding, view model and state. Each call first hides the error and
 * content panels. While loading it shows only the progress bar and stops there. An error shows a
 * message without a retry button. Otherwise it fills the title, detail, date and one embedded row
 * per line of the change.
 */
package com.fensanix.features.services.ui.view.presenter

import android.view.View
import com.fensanix.api.ApiResponse
import com.fensanix.features.services.ui.activity.ServicesActivity
import com.fensanix.features.services.ui.viewmodel.ServicesViewModel
import com.fensanix.features.services.ui.viewmodel.ServicesViewState
import com.fensanix.framework.util.asDateRange
import com.fensanix.framework.util.asLocalDate
import com.fensanix.framework.util.layoutInflater
import com.fensanix.framework.util.plusAssign
import com.fensanix.framework.util.setTextWithVisibility
import com.fensanix.locales.str
import com.fensanix.moose.R
import com.fensanix.moose.databinding.FragmentNetworkchangeDetailBinding
import com.fensanix.moose.databinding.StubLineEmbedBinding

class ChangeViewPresenter : (ServicesActivity, FragmentNetworkchangeDetailBinding,  ServicesViewModel, ServicesViewState) -> Unit {

    override fun invoke(activity: ServicesActivity, view: FragmentNetworkchangeDetailBinding,  viewModel: ServicesViewModel, model: ServicesViewState) {
        // Both panels start hidden so that each render begins blank and only the branch that is
        // reached turns one back on.
        view.errorState.root.visibility = View.GONE
        view.contentView.visibility = View.GONE

        view.progressBar.visibility = if (model.isLoading) View.VISIBLE else View.GONE

        if (model.isLoading) return

        val modelError = model.error
        if (modelError != null) {
            // A ClientError shows the server's own message if it has one, otherwise the generic
            // server error string; network errors and any other kind get fixed strings.
            val errorString = when(modelError.error) {
                is ApiResponse.ClientError -> modelError.error.error ?: str(R.string.Error_Generic_Server_Error)
                is ApiResponse.NetworkError -> str(R.string.generic_network_error)
                else -> str(R.string.unknown_error)
            }
            view.errorState.errorTitle.text = errorString
            view.errorState.errorRetry.visibility = View.GONE
            view.errorState.root.visibility = View.VISIBLE
            view.contentView.visibility = View.GONE
            return
        }
        // With no change loaded and no error, the screen stays blank apart from the hidden
        // progress bar.
        val change = model.change?.change ?: return
        view.contentView.visibility = View.VISIBLE
        view.detail.text = change.detail ?: ""

        view.title.text = change.title

        // The date is paired with null, so the range helper gets only a start date.
        view.date.text = (change.effectiveDate.asLocalDate() to null).asDateRange()

        // The rows are cleared before they are added again, so repeated renders don't stack
        // duplicate rows.
        view.serviceEmbedContainer.removeAllViews()
        view.serviceEmbedContainer += model.change.change.line.map {
                // The row is inflated with attachToRoot false because the += above adds the
                // returned roots to the container.
                val child: StubLineEmbedBinding = StubLineEmbedBinding.inflate(view.serviceEmbedContainer.layoutInflater, view.serviceEmbedContainer, false)
                child.lineView.setLegacyLines(arrayListOf(it))
                child.serviceTitle.text = it.description
                child.serviceOperator.setTextWithVisibility(it.operator?.name)
                child.root
            }
        // An empty line list hides the whole container instead of leaving a blank area.
        view.serviceEmbedContainer.visibility = if (view.serviceEmbedContainer.childCount == 0) View.GONE else View.VISIBLE
    }
}
