/*
 * Applies one ServicesViewState to the services list screen, and is called as a function with the
 * activity, binding, adapter, view model and state. When services are present, it passes them to
 * the adapter and rebinds it. It then picks between the empty view and the list based on the
 * adapter's item count. An error replaces the empty view with a retry panel when the list is
 * empty, or shows a snackbar over the list when it is not. Both retry paths call
 * viewModel.refresh().
 */
package com.fensanix.features.services.ui.view.presenter

import android.view.View
import com.fensanix.features.services.ui.activity.ServicesActivity
import com.fensanix.features.services.ui.adapter.ServicesAdapter
import com.fensanix.features.services.ui.viewmodel.ServicesViewModel
import com.fensanix.features.services.ui.viewmodel.ServicesViewState
import com.fensanix.framework.util.getHumanString
import com.fensanix.framework.util.showSnackbar
import com.fensanix.moose.databinding.FragmentServicesBinding

//this is responsible for all of the logic that is broken out of the activity / fragment.
class ServicesViewStatePresenter() : (ServicesActivity, FragmentServicesBinding, ServicesAdapter, ServicesViewModel, ServicesViewState) -> Unit {

    override fun invoke(activity: ServicesActivity, view: FragmentServicesBinding, adapter: ServicesAdapter, viewModel: ServicesViewModel, model: ServicesViewState) {
        // The spinner shows only on a first load with no data; reloads that already have services
        // rely on the pull-to-refresh indicator instead.
        view.progressBar.visibility = if (model.isLoading && model.services == null) View.VISIBLE else View.GONE
        view.refreshLayout.isRefreshing = model.isRefreshing
        if (model.services != null) {
            adapter.setAdapterInfo(
                    model.isRoot,
                    model.services.root,
                    model.favourites,
                    model.services.allItems,
                    model.services.filterText)

            // Every item is rebound after setAdapterInfo. When services is null, the adapter keeps
            // whatever it held before.
            adapter.notifyDataSetChanged()
        }
            // The empty view shows only once loading has finished and the adapter has zero items,
            // and the list always takes the opposite visibility.
            view.emptyView.visibility = if (adapter.itemCount == 0 && !model.isLoading) View.VISIBLE else View.GONE
            view.recyclerView.visibility = if (view.emptyView.visibility == View.VISIBLE) View.GONE else View.VISIBLE

        // The error panel is reset on every render and turned on again only by the empty-list
        // error branch below.
        view.errorState.root.visibility = View.GONE

        if (model.error != null) {
            val errorString = model.error.error.getHumanString()
            if(view.emptyView.visibility == View.VISIBLE) { //alter empty view with error state if list is empty
                view.errorState.errorTitle.text = errorString
                view.errorState.errorRetry.setOnClickListener {
                    viewModel.refresh()
                }
                view.errorState.root.visibility = View.VISIBLE
                view.recyclerView.visibility = View.GONE
            } else {                                                    //snackbar error state if list is not empty
                // The list is not empty here, so the error shows as a snackbar and the rows stay
                // visible, with the snackbar action triggering a refresh.
                model.error.error.showSnackbar(activity.snackbar) {
                    viewModel.refresh()
                }
            }
        }
    }
}
