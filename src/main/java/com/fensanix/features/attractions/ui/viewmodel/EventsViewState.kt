package com.fensanix.features.attractions.ui.viewmodel

import com.fensanix.api.ApiResponse
import com.fensanix.api.features.content.Attraction
import com.fensanix.api.features.content.AttractionType
import com.fensanix.api.features.content.Event

/**
 * What the "What's on" tabs show: null lists are not loaded yet; [error] is the last failed load's.
 */
data class EventsViewState(
    val isLoading: Boolean = true,
    val attractionsRefreshing: Boolean = false,
    val eventsRefreshing: Boolean = false,
    val attractions: List<Attraction>? = null,
    val attractionCategories: List<AttractionType>? = null,
    val events: List<Event>? = null,
    val error: Failure? = null
) {
    /**
     * The response of the latest failed load. A later success of either list sets error back to
     * null.
     */
    data class Failure(val error: ApiResponse.Error)
}
