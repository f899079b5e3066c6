/*
 * Loads the stop at the href held in its handle, checks whether that stop is among the favourite
 * stops, and then loads the stop's visits. Each step writes a copy of the current state into one
 * MutableStateFlow. initialise runs on creation, and refresh calls it again while no stop has
 * loaded; otherwise refresh reloads only the visits. Once a stop has loaded, loadVisits clears
 * both isLoading and isRefreshing, whether the request succeeded or failed.
 */
package com.fensanix.features.departureboard.ui.viewmodel

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.fensanix.api.ApiResponse
import com.fensanix.api.features.network.stops.Stop
import com.fensanix.api.features.network.stops.StopsApi
import com.fensanix.features.favourites.api.preferences.FavouritesPreference
import com.fensanix.framework.di.ViewModelFactory
import com.fensanix.moose.util.toAbsHref
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch

/**
 * The departure board of the stop at [ARG_HREF]: the stop, then its departures.
 */
class DepartureViewModel(
    handle: SavedStateHandle,
    private val api: StopsApi,
    private val favouritesPreference: FavouritesPreference
) : ViewModel() {

    /**
     * state is public and mutable. viewState is a shortcut to its current value and is the base of
     * every copy below.
     */
    val state = MutableStateFlow(DepartureViewState(stopHref = handle[ARG_HREF]))
    val viewState: DepartureViewState get() = state.value

    init {
        initialise()
    }

    /** Loads the stop and then its departures. */
    fun initialise() {
        // Without an href, the state gets NoStop and nothing is requested.
        val href = viewState.stopHref ?: return run { state.value = viewState.copy(error = ViewError.NoStop) }
        // This clears any earlier error, so a retry removes the error view while it runs.
        state.value = viewState.copy(isLoading = true, error = null)
        viewModelScope.launch {
            when (val response = api.getStop(href)) {
                is ApiResponse.Success -> {
                    // The href is converted to its absolute form before it is compared with each
                    // favourite stop's href.
                    val favourite = favouritesPreference.retrieve().stops.any { it.href == href.toAbsHref() }
                    // isLoading is still true at this point; it stays true until loadVisits
                    // finishes.
                    state.value = viewState.copy(stop = response.data, favourite = favourite)
                    loadVisits(response.data)
                }
                is ApiResponse.Error -> state.value = viewState.copy(isLoading = false, error = ViewError.ApiError(response))
            }
        }
    }

    /** Loads the stop's departures again; without a stop yet, the stop first. */
    fun refresh() {
        // With no stop yet, refresh acts as a first load and never sets isRefreshing.
        val stop = viewState.stop ?: return initialise()
        state.value = viewState.copy(isRefreshing = true, error = null)
        viewModelScope.launch { loadVisits(stop) }
    }

    private suspend fun loadVisits(stop: Stop) {
        // A stop with no visits link counts as a successful empty list, so the board shows no
        // departures rather than an error.
        val response = stop.links.visits?.let { api.getVisits(it.href) } ?: ApiResponse.Success(emptyList())
        // On failure the previous visits are kept and error is set; both flags are cleared
        // whichever branch runs.
        state.value = when (response) {
            is ApiResponse.Success -> viewState.copy(visits = response.data)
            is ApiResponse.Error -> viewState.copy(error = ViewError.ApiError(response))
        }.copy(isLoading = false, isRefreshing = false)
    }

    class Factory @Inject constructor(
        private val api: StopsApi,
        private val favouritesPreference: FavouritesPreference
    ) : ViewModelFactory<DepartureViewModel> {
        override fun create(handle: SavedStateHandle) = DepartureViewModel(handle, api, favouritesPreference)
    }

    companion object {
        /**
         * The argument key under which the href travels from DepartureBoardActivity into the
         * handle.
         */
        const val ARG_HREF = "href"
    }
}
