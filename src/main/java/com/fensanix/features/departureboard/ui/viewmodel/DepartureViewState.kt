package com.fensanix.features.departureboard.ui.viewmodel

import com.fensanix.api.ApiResponse
import com.fensanix.api.features.network.stops.Stop
import com.fensanix.api.features.network.stops.StopVisit

/**
 * What the departure board shows: the stop and its departures (null until loaded), whether it is a
 * favourite stop, loading, refreshing or failed.
 */
data class DepartureViewState(
    val stopHref: String? = null,
    val stop: Stop? = null,
    val visits: List<StopVisit>? = null,
    val favourite: Boolean = false,
    val isLoading: Boolean = false,
    val isRefreshing: Boolean = false,
    val error: ViewError? = null
)

/**
 * Why the board has nothing to show: a failed stop or visits request, or no stop at all.
 */
sealed class ViewError {
    data class ApiError(val error: ApiResponse.Error) : ViewError()

    /** The board was opened without a stop. */
    object NoStop : ViewError()
}
