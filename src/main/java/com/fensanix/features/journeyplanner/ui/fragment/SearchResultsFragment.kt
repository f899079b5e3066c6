/*
 * Lists the shared view model's plans for the current search and lets the user mark the
 * destination as a favourite journey or unmark it. Tapping a plan calls viewPlan, and the activity
 * reacts to the change. The favourite icon is read from the repository on each state update and
 * flipped directly on a tap, with a snackbar confirming the change.
 */
package com.fensanix.features.journeyplanner.ui.fragment

import android.content.Context
import androidx.core.view.isVisible
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.flowWithLifecycle
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import com.fensanix.features.favourites.api.repository.FavouritesRepository
import com.fensanix.features.journeyplanner.di.journeyPlannerComponent
import com.fensanix.features.journeyplanner.ui.adapter.JourneyPlansAdapter
import com.fensanix.features.journeyplanner.ui.viewmodel.JourneyPlannerViewModel
import com.fensanix.framework.ui.BaseFragment
import com.fensanix.framework.util.FragmentViewBindingPropertyDelegate
import com.fensanix.locales.str
import com.fensanix.moose.R
import com.fensanix.moose.databinding.FragmentJourneySearchResultsBinding
import com.google.android.material.snackbar.Snackbar
import javax.inject.Inject
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach

/**
 * The plans a search found, a tap showing one on the map; the journey's destination can be kept
 * as a favourite journey.
 */
class SearchResultsFragment : BaseFragment() {

    override val injector: (Context) -> Unit = { it.journeyPlannerComponent().inject(this) }
    override val binding by FragmentViewBindingPropertyDelegate(this, FragmentJourneySearchResultsBinding::inflate)
    private val viewModel by activityViewModels<JourneyPlannerViewModel>()
    /**
     * Created with the fragment rather than its view; the callback reads viewModel only when a
     * plan is tapped.
     */
    private val adapter = JourneyPlansAdapter { viewModel.viewPlan(it) }

    @Inject lateinit var favouritesRepository: FavouritesRepository

    override fun bindUi() {
        binding.plans.layoutManager = LinearLayoutManager(requireContext())
        binding.plans.adapter = adapter
        binding.favourite.setOnClickListener {
            // Without a destination there is nothing to mark, so the tap is ignored.
            val destination = viewModel.state.value.destination ?: return@setOnClickListener
            // Flips the stored value: a destination already saved is removed and its icon turns
            // off.
            val favourite = !favouritesRepository.isFavouriteJourney(destination)
            favouritesRepository.setFavouriteJourney(destination, favourite)
            showFavourite(favourite)
            Snackbar.make(snackbar, if (favourite) R.string.journey_saved else R.string.journey_deleted, Snackbar.LENGTH_SHORT).show()
        }
    }

    override fun bindVm() {
        viewModel.state.flowWithLifecycle(viewLifecycleOwner.lifecycle).onEach { state ->
            binding.route.text = state.destination?.let { it.name ?: str(R.string.journey_planner_chosen_place) }
            // Reads the stored favourites again on every state update, so the icon follows changes
            // made elsewhere.
            state.destination?.let { showFavourite(favouritesRepository.isFavouriteJourney(it)) }
            // Null plans, while a search runs or after it fails, show as an empty list.
            adapter.plans = state.plans.orEmpty()
            // The empty message appears only after a search returns zero plans, not while plans is
            // null.
            binding.empty.isVisible = state.plans?.isEmpty() == true
        }.launchIn(viewLifecycleOwner.lifecycleScope)
    }

    private fun showFavourite(favourite: Boolean) =
        binding.favourite.setImageResource(if (favourite) R.drawable.ic_favourite_on else R.drawable.ic_favourite_off)
}
