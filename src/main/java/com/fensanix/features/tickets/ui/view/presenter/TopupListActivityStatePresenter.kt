/*
 * Applies a TicketingViewState to the top-up list screen's binding. It switches between the empty
 * view and the fragment holder, shows errors, and on a 404 sends the user to the ticketing screen
 * and closes the activity. It holds no state of its own; it is feature-scoped and injected.
 */
package com.fensanix.features.tickets.ui.view.presenter

import android.view.View
import android.widget.Toast
import com.fensanix.api.ApiResponse
import com.fensanix.features.tickets.di.TicketsUiModule
import com.fensanix.features.tickets.ui.viewmodel.TicketingViewState
import com.fensanix.framework.di.FeatureScope
import com.fensanix.framework.frameworkComponent
import com.fensanix.framework.ui.BaseActivity
import com.fensanix.framework.util.getHumanString
import com.fensanix.framework.util.launch
import com.fensanix.framework.util.showSnackbar
import com.fensanix.framework.util.setVisible
import com.fensanix.puffin.databinding.ActivityTopupsBinding
import javax.inject.Inject

@FeatureScope
class TopupListActivityStatePresenter @Inject constructor() : Function3<ActivityTopupsBinding, BaseActivity, TicketingViewState, Unit> {

    override fun invoke(binding: ActivityTopupsBinding, activity: BaseActivity, state: TicketingViewState) {

        // Only Topups and ApiError are handled; any other state leaves the binding unchanged.
        when (state) {
            is TicketingViewState.Topups -> {
                binding.progress.visibility = View.GONE
                binding.errorState.setVisible(false)
                // The empty view appears only when both lists are empty. One category with no
                // top-ups still shows the fragment holder.
                if (state.categories.isEmpty() && state.topups.isEmpty()) {
                    binding.emptyView.visibility = View.VISIBLE
                    binding.fragmentHolder.visibility = View.GONE
                } else {
                    binding.emptyView.visibility = View.GONE
                    binding.fragmentHolder.visibility = View.VISIBLE
                }
            }
            is TicketingViewState.ApiError -> {
                binding.progress.visibility = View.GONE
                val errorMsg = state.error.getHumanString()
                // The full-screen error state is used only for server and network errors. Other
                // errors leave the fragment holder as it was and show only the snackbar below.
                if (state.error is ApiResponse.ServerError || state.error is ApiResponse.NetworkError) {
                    binding.errorState.setVisible(true)
                    binding.fragmentHolder.visibility = View.GONE
                    binding.errorState.errorTitle.setText(errorMsg)
                }
                // The snackbar is shown for every ApiError, including server and network errors
                // that also show the error state.
                state.error.showSnackbar(activity.snackbar)

                // On a 404 the message is toasted, then the first registered TicketsUiModule, if
                // any, is asked for a ticketing intent to launch. The activity finishes even when
                // no module or intent is found.
                if (state.error.code == 404) {
                    Toast.makeText(activity, errorMsg, Toast.LENGTH_LONG).show()
                    (frameworkComponent().uiModules().firstOrNull { it is TicketsUiModule } as? TicketsUiModule)?.createTicketingIntent(activity)?.let {
                        it.launch(activity)
                    }
                    activity.finish()
                }
            }
        }
    }
}
