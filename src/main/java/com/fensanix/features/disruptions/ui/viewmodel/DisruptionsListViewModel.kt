/*
 * Holds the disruptions screen's state in a state flow and fetches it again from the disruptions
 * service for a date. Creating the view model starts a first load with no date. Each reload first
 * publishes a loading state, then replaces it with the fetched list or the error once the request
 * returns. The factory builds the view model from the injected service.
 */
package com.fensanix.features.disruptions.ui.viewmodel

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.fensanix.api.ApiResponse
import com.fensanix.api.features.network.disruptions.DisruptionAlert
import com.fensanix.api.features.network.disruptions.DisruptionsApi
import com.fensanix.framework.di.ViewModelFactory
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch
import org.joda.time.DateTime

/**
 * The disruptions of the selected date (today's while none is selected).
 */
class DisruptionsListViewModel(private val api: DisruptionsApi) : ViewModel() {

    /**
     * Collectors observe this flow. Every update below is a copy of the current value, so any
     * field a copy does not name keeps its value.
     */
    val state = MutableStateFlow(DisruptionsListViewState())
    val viewState: DisruptionsListViewState get() = state.value

    init {
        // Runs during construction, so the first state that collectors see already has isLoading
        // true.
        reload(false)
    }

    /** Loads the disruptions of [date]; [refreshing] shows the pull-to-refresh spinner, else the progress. */
    fun reload(refreshing: Boolean, date: DateTime? = viewState.selectedDate) {
        // The list on screen is kept only when the date is unchanged. For example, refreshing the
        // same day keeps its rows visible, while moving from no date to a chosen date sets
        // disruptions to null until the response arrives.
        val disruptions = viewState.disruptions.takeIf { date == viewState.selectedDate }
        state.value = viewState.copy(selectedDate = date, disruptions = disruptions, isLoading = !refreshing, isRefreshing = refreshing, error = null)
        viewModelScope.launch {
            // With no date, null goes to the service. A chosen date is sent as year-month-day
            // text.
            val response = api.getDisruptions(date?.toString("yyyy-MM-dd"))
            // Reads viewState when the request completes, not when it was launched, so fields set
            // meanwhile are kept. Both spinners are cleared whichever branch is taken.
            state.value = when (response) {
                is ApiResponse.Success -> viewState.copy(disruptions = response.data)
                is ApiResponse.Error -> viewState.copy(error = response)
            }.copy(isLoading = false, isRefreshing = false)
        }
    }

    class Factory @Inject constructor(private val api: DisruptionsApi) : ViewModelFactory<DisruptionsListViewModel> {
        override fun create(handle: SavedStateHandle) = DisruptionsListViewModel(api)
    }
}

/**
 * A null disruptions list means nothing has loaded for the selected date yet, which is different
 * from an empty list.
 */
data class DisruptionsListViewState(
    val selectedDate: DateTime? = null,
    val disruptions: List<DisruptionAlert>? = null,
    val isLoading: Boolean = false,
    val isRefreshing: Boolean = false,
    val error: ApiResponse.Error? = null
)
