/*
 * Holds the What's on data for both tabs. On creation it loads the attractions, together with
 * their types, and then the events, one after the other, and clears isLoading only after both have
 * finished. Each tab's refresh reloads only that tab's list, setting and then clearing its own
 * refreshing flag. All changes go through update on one MutableStateFlow, which readers see as
 * state. filterTerm is a separate writable flow that the activity sets and the lists read.
 */
package com.fensanix.features.attractions.ui.viewmodel

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.fensanix.api.ApiResponse
import com.fensanix.api.HalApi
import com.fensanix.api.features.content.AttractionsApiService
import com.fensanix.framework.di.ViewModelFactory
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

/**
 * The attractions (with their categories) and events of the "What's on" tabs, loaded at once, and
 * the search term that filters both.
 */
class EventsViewModel(private val service: AttractionsApiService) : ViewModel() {
    private val mutableState = MutableStateFlow(EventsViewState())
    val state: StateFlow<EventsViewState> = mutableState

    /**
     * Starts empty, which means no filter, until the search view writes to it.
     */
    val filterTerm = MutableStateFlow("")

    init {
        viewModelScope.launch {
            // The loads run in sequence, so the events request starts only after both attraction
            // calls have returned.
            loadAttractions()
            loadEvents()
            // A failed load still ends the loading state. Because a later success sets error to
            // null, failed attractions followed by successful events leave no error in the final
            // state.
            mutableState.update { it.copy(isLoading = false) }
        }
    }

    fun refreshAttractions() {
        // The flag is set before the coroutine starts, so the spinner shows at once.
        mutableState.update { it.copy(attractionsRefreshing = true) }
        viewModelScope.launch {
            loadAttractions()
            mutableState.update { it.copy(attractionsRefreshing = false) }
        }
    }

    fun refreshEvents() {
        mutableState.update { it.copy(eventsRefreshing = true) }
        viewModelScope.launch {
            loadEvents()
            mutableState.update { it.copy(eventsRefreshing = false) }
        }
    }

    private suspend fun loadAttractions() {
        val attractions = service.getAttractions()
        // The types call runs after the attractions call. If the types call fails, the categories
        // are just null; they are stored only when the attractions themselves succeed.
        val categories = (service.getAttractionTypes() as? ApiResponse.Success)?.data
        mutableState.update {
            when (attractions) {
                is ApiResponse.Success -> it.copy(attractions = attractions.data, attractionCategories = categories, error = null)
                is ApiResponse.Error -> it.copy(error = EventsViewState.Failure(attractions))
            }
        }
    }

    private suspend fun loadEvents() {
        val events = service.getEvents()
        mutableState.update {
            when (events) {
                is ApiResponse.Success -> it.copy(events = events.data, error = null)
                is ApiResponse.Error -> it.copy(error = EventsViewState.Failure(events))
            }
        }
    }

    /**
     * The SavedStateHandle is ignored; each view model gets the HAL-qualified service injected
     * here.
     */
    class Factory @Inject constructor(@HalApi private val service: AttractionsApiService) : ViewModelFactory<EventsViewModel> {
        override fun create(handle: SavedStateHandle) = EventsViewModel(service)
    }
}
