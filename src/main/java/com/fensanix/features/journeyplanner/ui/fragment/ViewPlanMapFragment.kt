/*
 * Shows a journey plan as a map with a swipeable pager of step cards below it, and keeps the
 * selected card and the overlay's current step in step with each other in both directions. bindUi
 * sets up the pager and starts the map; once the map is ready it records the starting bearing,
 * adds the overlay and pads the map above the pager. bindVm then feeds plan steps from view model
 * state into both the card adapter and the overlay, and forwards ViewStep actions to them. Below
 * the map, a fare shortcut or an advert is filled in according to a feature flag and whether the
 * plan has fares.
 */
package com.fensanix.features.journeyplanner.ui.fragment

import android.content.Context
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.core.os.bundleOf
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.flowWithLifecycle
import androidx.lifecycle.lifecycleScope
import com.fensanix.config.api.ConfigFeatureKey
import com.fensanix.features.journeyplanner.api.asSteps
import com.fensanix.features.journeyplanner.di.journeyPlannerComponent
import com.fensanix.features.journeyplanner.ui.adapter.ViewPlanMapCardAdapter
import com.fensanix.features.journeyplanner.ui.view.overlays.JourneyPlanMapOverlay
import com.fensanix.features.journeyplanner.ui.viewmodel.JourneyPlannerViewModel
import com.fensanix.framework.ui.BaseFragment
import com.fensanix.framework.ui.baseActivity
import com.fensanix.framework.util.FragmentViewBindingPropertyDelegate
import com.fensanix.framework.util.isReady
import com.fensanix.framework.view.OnPageChangeListenerWrapper
import com.fensanix.mapping.api.preference.OperatorPreferences
import com.fensanix.mapping.ui.fragment.PassengerMapFragment
import com.fensanix.mapping.ui.util.clamp
import com.fensanix.moose.R
import com.fensanix.moose.databinding.FragmentJourneyPlanMapBinding
import com.fensanix.moose.di.mooseComponent
import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.model.CameraPosition
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import javax.inject.Inject

internal class ViewPlanMapFragment : BaseFragment() {

    override val injector: (Context) -> Unit = { it.journeyPlannerComponent().inject(this) }
    override val binding by FragmentViewBindingPropertyDelegate(this, FragmentJourneyPlanMapBinding::inflate)
    private val viewModel by activityViewModels<JourneyPlannerViewModel>()
    private val adapter = ViewPlanMapCardAdapter()

    @Inject internal lateinit var operatorPreferences: OperatorPreferences
    @Inject lateinit var overlay: JourneyPlanMapOverlay

    private var mapFragment: PassengerMapFragment? = null
    /**
     * Read once from the camera when the map becomes ready; every page change turns the camera
     * back to this bearing while keeping its target and zoom.
     */
    private var mapBearing = 0f

    override fun bindUi() {
        binding.pager.adapter = adapter
        binding.pager.offscreenPageLimit = 2
        binding.pager.clipToPadding = false
        binding.pager.pageMargin = resources.getDimensionPixelOffset(R.dimen.journey_planner_plan_map_pager_adjustment)
        binding.indicators.setViewPager(binding.pager)
        // Drops every listener registered on the pager so far before adding this one.
        binding.pager.clearOnPageChangeListeners()
        binding.pager.addOnPageChangeListener(
            object : OnPageChangeListenerWrapper() {
                override fun onPageSelected(position: Int) {
                    mapFragment?.map { googleMap ->
                        // restore the bearing the map had when it was first shown
                        googleMap.moveCamera(
                            CameraUpdateFactory.newCameraPosition(
                                CameraPosition.Builder(googleMap.cameraPosition).bearing(mapBearing).build()
                            )
                        )
                    }
                    // The final card never reaches the overlay, so selecting it keeps the previous
                    // current step; with 4 cards, position 3 returns here while 0 to 2 reach
                    // setCurrent.
                    if (position == adapter.count - 1) return // last page
                    overlay.setCurrent(position)
                }
            }
        )
        // If initMap returns null, mapFragment stays null and the bearing reset in onPageSelected
        // does nothing.
        binding.map.initMap(this, operatorPreferences.center.clamp())?.also { map ->
            mapFragment = map
            map.map { googleMap ->
                binding.pager.post {
                    if (!isReady) return@post // fragment may be gone by the time this runs
                    googleMap.setPadding(0, 0, 0, binding.pager.height + binding.indicators.height)
                }
                mapBearing = googleMap.cameraPosition.bearing
                // Appends to the existing overlays rather than replacing them.
                map.overlays = map.overlays + overlay
                googleMap.uiSettings.isMyLocationButtonEnabled = false
                overlay.connect(googleMap, baseActivity as AppCompatActivity)
                // A step picked on the map selects its card, which then fires onPageSelected and
                // moves the overlay too.
                overlay.onStepSelected = { index, _ -> binding.pager.currentItem = index }
            }
        }
    }

    override fun bindVm() {
        viewModel.action.flowWithLifecycle(viewLifecycleOwner.lifecycle).onEach {
            // Every other action is ignored by this screen.
            if (it !is JourneyPlannerViewModel.ViewAction.ViewStep) return@onEach
            overlay.setCurrent(it.index)
            binding.pager.currentItem = it.index
        }.launchIn(viewLifecycleOwner.lifecycleScope)
        viewModel.state.flowWithLifecycle(viewLifecycleOwner.lifecycle).onEach { state ->
            val journey = state.viewPlan ?: return@onEach
            val steps = journey.asSteps()
            // A missing link passes an empty href.
            adapter.setPlanSteps(steps, state.link?.href.orEmpty())
            overlay.setPlanSteps(steps)
            // After each plan update every card stays alive, replacing the limit of 2 set in
            // bindUi.
            binding.pager.offscreenPageLimit = adapter.count
            setAdvertView(journey.embeds.fares.isNullOrEmpty().not())
        }.launchIn(viewLifecycleOwner.lifecycleScope)
    }

    private fun setAdvertView(showFares: Boolean = false) {
        // The shortcut needs the flag to be exactly true and the plan to have at least one fare; a
        // missing flag counts as off.
        val fareShortcutAvailable = mooseComponent().features()[ConfigFeatureKey.journeyPlannerFares] == true && showFares
        binding.advertPlaceholder.removeAllViews()
        val provider = if (fareShortcutAvailable) {
            mooseComponent().ticketShortcutViewProvider()
        } else {
            mooseComponent().ticketAdvertViewProvider()
        }
        val view = provider(bundleOf("listId" to "journey_planner_advert"), binding.advertPlaceholder)

        // When the provider returns null the placeholder stays empty and its visibility is left as
        // it was.
        if (view != null) {
            binding.advertPlaceholder.visibility = View.VISIBLE
            binding.advertPlaceholder.addView(view)
        }
    }

}
