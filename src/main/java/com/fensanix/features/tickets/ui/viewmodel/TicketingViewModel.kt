package com.fensanix.features.tickets.ui.viewmodel

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.fensanix.api.ApiResponse
import com.fensanix.api.HalApi
import com.fensanix.api.features.ticketing.tickets.TopupsApiService
import com.fensanix.framework.di.ViewModelFactory
import javax.inject.Inject
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.launch

/**
 * Loads the top-ups of one href (the root's when there is none) for the top-ups screen.
 */
class TicketingViewModel(private val api: TopupsApiService) : ViewModel() {

    /** The href whose top-ups are shown; null for the root. */
    var href: String? = null
        private set

    /** The latest state, null until the first load answers. */
    var ticketingViewState: TicketingViewState? = null
        private set

    /**
     * replay = 1 gives a later collector, such as a recreated list view, the last state at once.
     * Nothing is emitted before the first answer.
     */
    private val states = MutableSharedFlow<TicketingViewState>(replay = 1)
    val state: Flow<TicketingViewState> = states.asSharedFlow()

    /**
     * Only stores the href; nothing is loaded until initialise or refresh.
     */
    fun setTopupsHref(href: String?) {
        this.href = href
    }

    /** Loads the top-ups, unless they are loaded already and [force] is off. */
    fun initialise(force: Boolean) {
        // A loaded Topups state survives recreation unless forced. An error or no state yet
        // reloads.
        if (force || ticketingViewState !is TicketingViewState.Topups) refresh()
    }

    fun refresh() {
        viewModelScope.launch {
            // A null or empty href loads the root top-ups.
            val state = when (val response = api.getTopups(href.takeUnless { it.isNullOrEmpty() } ?: TopupsApiService.ROOT_HREF)) {
                is ApiResponse.Success -> with(response.data.embedded) {
                    TicketingViewState.Topups(categories, topups, parent, category, operator)
                }
                is ApiResponse.Error -> TicketingViewState.ApiError(response)
            }
            // Stored before emitting, so initialise sees the new state by the time collectors do.
            ticketingViewState = state
            states.emit(state)
        }
    }

    class Factory @Inject constructor(@HalApi private val api: TopupsApiService) : ViewModelFactory<TicketingViewModel> {
        override fun create(handle: SavedStateHandle) = TicketingViewModel(api)
    }
}
