/*
 * Lets the user choose a destination by tapping the map, shows the origin and destination, and
 * starts a search. Device location updates feed the origin into the shared view model. Each state
 * update relabels both fields, enables search only when both places are known, and redraws the
 * markers through the overlay. Tapping search starts the request and puts the results fragment on
 * the back stack.
 */
package com.fensanix.features.journeyplanner.ui.fragment

import android.content.Context
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.flowWithLifecycle
import androidx.lifecycle.lifecycleScope
import com.fensanix.features.journeyplanner.api.Place
import com.fensanix.features.journeyplanner.di.journeyPlannerComponent
import com.fensanix.features.journeyplanner.ui.view.overlays.SearchCriteriaOverlay
import com.fensanix.features.journeyplanner.ui.viewmodel.JourneyPlannerViewModel
import com.fensanix.framework.ui.BaseFragment
import com.fensanix.framework.util.FragmentViewBindingPropertyDelegate
import com.fensanix.locales.str
import com.fensanix.mapping.api.preference.OperatorPreferences
import com.fensanix.mapping.api.repository.LocationRepository
import com.fensanix.mapping.ui.util.clamp
import com.fensanix.moose.R
import com.fensanix.moose.databinding.FragmentJourneySearchBinding
import javax.inject.Inject
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach

/**
 * Where a journey goes: from the user's position to the destination given or tapped on the map;
 * the search opens its results.
 */
class SearchFragment : BaseFragment() {

    override val injector: (Context) -> Unit = { it.journeyPlannerComponent().inject(this) }
    override val binding by FragmentViewBindingPropertyDelegate(this, FragmentJourneySearchBinding::inflate)
    private val viewModel by activityViewModels<JourneyPlannerViewModel>()

    @Inject lateinit var locationRepository: LocationRepository
    @Inject lateinit var operatorPreferences: OperatorPreferences
    @Inject lateinit var searchOverlay: SearchCriteriaOverlay

    override fun bindUi() {
        // The map starts at the operator's centre after passing it through clamp.
        val map = binding.map.initMap(this, operatorPreferences.center.clamp())
        // Removing the overlay before adding it keeps a single copy in the map's overlay list when
        // the view is rebuilt.
        map.overlays = map.overlays - searchOverlay + searchOverlay
        map.map(searchOverlay::connect)
        // A tapped point becomes an unnamed place, which the destination label shows as the
        // chosen-place text.
        searchOverlay.onDestinationChosen = { viewModel.setDestination(Place(null, it)) }
        binding.search.setOnClickListener {
            // search() updates the state at once, setting plans to null and loading to true, so
            // the results fragment sees a search in progress when it first collects.
            viewModel.search()
            // Added to the back stack, so back returns to this search.
            parentFragmentManager.beginTransaction().replace(R.id.list_fragment, SearchResultsFragment()).addToBackStack(null).commit()
        }
    }

    override fun bindVm() {
        // Only location updates set the origin; other results leave it unchanged. Collection stops
        // while the view is below the started state.
        locationRepository.locationFlow().flowWithLifecycle(viewLifecycleOwner.lifecycle)
            .onEach { if (it is LocationRepository.Result.LocationUpdate) viewModel.setOrigin(it.location) }
            .launchIn(viewLifecycleOwner.lifecycleScope)
        viewModel.state.flowWithLifecycle(viewLifecycleOwner.lifecycle).onEach { state ->
            binding.origin.text = str(if (state.origin != null) R.string.journey_planner_current_location else R.string.journey_planner_origin_search_placeholder)
            binding.destination.text = state.destination?.let { it.name ?: str(R.string.journey_planner_chosen_place) }
                ?: str(R.string.journey_planner_destination_search_placeholder)
            // search() returns without doing anything unless both places are set, so the button is
            // enabled only in that case.
            binding.search.isEnabled = state.origin != null && state.destination != null
            // The origin and destination positions go to the overlay, which marks the origin green
            // and the destination red.
            searchOverlay.setCriteria(state.origin?.position, state.destination?.position)
        }.launchIn(viewLifecycleOwner.lifecycleScope)
    }
}
