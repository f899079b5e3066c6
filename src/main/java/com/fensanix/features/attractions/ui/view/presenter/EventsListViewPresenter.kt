/*
 * Renders one events view state onto the events fragment. Spinners follow the state on every call,
 * but list content changes only when no load or refresh is running. Then a network error swaps the
 * list for the retry view; otherwise the events are sorted into the adapter and the list or the
 * empty view is shown.
 */
package com.fensanix.features.attractions.ui.view.presenter

import android.view.View
import androidx.core.view.isVisible
import com.fensanix.api.ApiResponse
import com.fensanix.events.R
import com.fensanix.events.databinding.FragmentWhatsOnEventsBinding
import com.fensanix.features.attractions.ui.viewmodel.EventsViewState
import com.fensanix.features.common.adapter.WhatsOnAdapter
import com.fensanix.locales.str

class EventsListViewPresenter : (FragmentWhatsOnEventsBinding, EventsViewState, WhatsOnAdapter) -> Unit {

    override operator fun invoke(binding: FragmentWhatsOnEventsBinding, state: EventsViewState, adapter: WhatsOnAdapter) {
        with(binding) {
            refreshContainer.isRefreshing = state.eventsRefreshing
            progressBar.visibility = if (state.isLoading) View.VISIBLE else View.GONE

            // An attractions refresh also holds back updates here, even though this screen shows
            // only events.
            if (!state.isLoading && !state.eventsRefreshing && !state.attractionsRefreshing) {
                // Network errors only replace the list when nothing is shown yet or the error is already visible
                if (state.error?.error is ApiResponse.NetworkError && (adapter.itemCount == 0 || errorState.root.isVisible)) {
                    errorState.errorTitle.text = str(R.string.generic_network_error)
                    errorState.root.visibility = View.VISIBLE
                    progressBar.visibility = View.GONE
                    events.visibility = View.GONE
                    emptyView.visibility = View.GONE
                    // Returning early leaves the adapter's old items in place behind the error
                    // view.
                    return
                }

                // A null events list changes nothing, so whatever was visible stays as it was.
                state.events?.let {
                    // Ascending by start date, so the earliest event is first.
                    adapter.items = it.sortedBy { event -> event.startDate }
                    events.visibility = if (adapter.itemCount > 0) View.VISIBLE else View.GONE
                    emptyView.visibility = if (adapter.itemCount == 0) View.VISIBLE else View.GONE
                    errorState.root.visibility = View.GONE
                }
            }
        }
    }

}
