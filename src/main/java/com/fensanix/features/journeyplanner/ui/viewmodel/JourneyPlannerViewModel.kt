package com.fensanix.features.journeyplanner.ui.viewmodel

import android.location.Location
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.fensanix.api.ApiResponse
import com.fensanix.api.features.common.Link
import com.fensanix.api.features.network.journeyplanner.JourneyPlan
import com.fensanix.api.features.network.journeyplanner.JourneyPlannerApi
import com.fensanix.features.journeyplanner.api.Place
import com.fensanix.framework.di.ViewModelFactory
import com.google.android.gms.maps.model.LatLng
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch

/**
 * What the journey planner shows: where from and to, the plans a search found, the plan viewed on
 * the map. The screen's arguments may name a destination ([ARG_NAME], [ARG_LOCATION]).
 */
class JourneyPlannerViewModel(handle: SavedStateHandle, private val api: JourneyPlannerApi) : ViewModel() {

    /**
     * A destination from the screen's arguments needs a location. A name alone is ignored, and a
     * location without a name gives an unnamed place.
     */
    val state = MutableStateFlow(JourneyPlannerViewState(destination = handle.get<Location>(ARG_LOCATION)?.let { Place(handle[ARG_NAME], LatLng(it.latitude, it.longitude)) }))

    /** One-off instructions to the screen. */
    val action = MutableSharedFlow<ViewAction>(extraBufferCapacity = 1)

    private val viewState get() = state.value

    /** The user's own position is where journeys start. */
    fun setOrigin(location: Location) {
        // Each location update replaces the origin and keeps any plans already found.
        state.value = viewState.copy(origin = Place(null, LatLng(location.latitude, location.longitude)))
    }

    fun setDestination(place: Place) {
        state.value = viewState.copy(destination = place)
    }

    fun search() {
        // Without both ends a search does nothing, and the state stays as it was.
        val origin = viewState.origin ?: return
        val destination = viewState.destination ?: return
        // Old plans are cleared so the results show loading rather than stale plans. Null plans
        // also hide the empty message.
        state.value = viewState.copy(plans = null, isLoading = true, error = null)
        viewModelScope.launch {
            val result = api.search(origin.query, destination.query)
            // On error the plans stay null and the error shows with its retry.
            state.value = when (result) {
                is ApiResponse.Success -> viewState.copy(plans = result.data.embedded.plans)
                is ApiResponse.Error -> viewState.copy(error = result)
            }.copy(isLoading = false)
        }
    }

    /** Shows [plan] on the map from its first step; none goes back to the list. */
    fun viewPlan(plan: JourneyPlan?) {
        // The link is the plan's own "self" link. Passing no plan clears both the plan and the
        // link.
        state.value = viewState.copy(viewPlan = plan, link = plan?.links?.get("self"))
        // tryEmit never suspends. With no collector the instruction is dropped, and with the one
        // buffer slot full it is not sent.
        if (plan != null) action.tryEmit(ViewAction.ViewStep(0))
    }

    sealed class ViewAction {
        /** Show the plan's step of [index]. */
        data class ViewStep(val index: Int) : ViewAction()
    }

    class Factory @Inject constructor(private val api: JourneyPlannerApi) : ViewModelFactory<JourneyPlannerViewModel> {
        /**
         * The handle carries the intent's extras, passed in through the activity's default
         * factory.
         */
        override fun create(handle: SavedStateHandle) = JourneyPlannerViewModel(handle, api)
    }

    companion object {
        /**
         * Extra keys shared by createJourneyIntent and this view model.
         */
        const val ARG_NAME = "destination_name"
        const val ARG_LOCATION = "destination_location"
    }
}

/**
 * Null plans mean no search has finished yet; an empty list means the search found none.
 */
data class JourneyPlannerViewState(
    val origin: Place? = null,
    val destination: Place? = null,
    val plans: List<JourneyPlan>? = null,
    val isLoading: Boolean = false,
    val error: ApiResponse.Error? = null,
    val viewPlan: JourneyPlan? = null,
    val link: Link? = null
)
