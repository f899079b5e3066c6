/*
 * Hosts the journey planner's map and list fragments, and shows the shared view model's state as
 * progress, error and list visibility. The view model is created through the injected factory with
 * the intent's extras as its saved state. The fragments get the same instance as activity view
 * models. While a plan is being viewed, the list is hidden and back clears the plan instead of
 * leaving the screen.
 */
package com.fensanix.features.journeyplanner.ui.activity

import android.content.Context
import androidx.activity.OnBackPressedCallback
import androidx.activity.viewModels
import androidx.core.view.isVisible
import androidx.lifecycle.flowWithLifecycle
import androidx.lifecycle.lifecycleScope
import com.fensanix.features.journeyplanner.di.journeyPlannerComponent
import com.fensanix.features.journeyplanner.ui.fragment.SearchFragment
import com.fensanix.features.journeyplanner.ui.fragment.ViewPlanMapFragment
import com.fensanix.features.journeyplanner.ui.viewmodel.JourneyPlannerViewModel
import com.fensanix.framework.di.StateViewModelFactory
import com.fensanix.framework.ui.navigationdrawer.activity.NavigationDrawerBaseActivity
import com.fensanix.framework.util.ViewBindingPropertyDelegate
import com.fensanix.framework.util.getHumanString
import com.fensanix.moose.R
import com.fensanix.moose.databinding.ActivityJourneyBinding
import javax.inject.Inject
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach

/**
 * The journey planner: the list holds the search, then its results; a plan chosen there shows on
 * the map, step by step, until back returns to the list. The intent may name a destination.
 */
class JourneyActivity : NavigationDrawerBaseActivity() {

    override val binding by ViewBindingPropertyDelegate(ActivityJourneyBinding::inflate)
    /**
     * viewModelFactory is only set once this has run, and getDefaultViewModelProviderFactory reads
     * it when the view model is first created.
     */
    override val injector: (Context) -> Unit = { it.journeyPlannerComponent().inject(this) }

    @Inject lateinit var viewModelFactory: JourneyPlannerViewModel.Factory

    /** Its fragments share it through the activity's default factory. */
    private val viewModel by viewModels<JourneyPlannerViewModel>()

    /**
     * Starts disabled so back works as usual; bindVm enables it only while a plan is shown.
     */
    private val backToList = object : OnBackPressedCallback(false) {
        // Clearing the plan makes the list visible again and, through bindVm, disables this
        // callback.
        override fun handleOnBackPressed() = viewModel.viewPlan(null)
    }

    /**
     * Passing intent.extras makes ARG_NAME and ARG_LOCATION readable from the view model's
     * saved-state handle.
     */
    override fun getDefaultViewModelProviderFactory() = StateViewModelFactory(viewModelFactory, this, intent.extras)

    override fun bindUi() {
        // After recreation the fragment manager restores both fragments, so they are added only on
        // a fresh start; adding them every time would put duplicates on screen.
        if (supportFragmentManager.findFragmentById(R.id.list_fragment) == null) {
            supportFragmentManager.beginTransaction()
                .add(R.id.map_fragment, ViewPlanMapFragment())
                .add(R.id.list_fragment, SearchFragment())
                .commit()
        }
        // Retry runs the search again with the current origin and destination.
        binding.errorState.errorRetry.setOnClickListener { viewModel.search() }
        onBackPressedDispatcher.addCallback(this, backToList)
    }

    override fun bindVm() {
        viewModel.state.flowWithLifecycle(lifecycle).onEach { state ->
            binding.progress.isVisible = state.isLoading
            binding.errorState.root.isVisible = state.error != null
            binding.errorState.errorTitle.text = state.error?.getHumanString()
            // Only the list container is hidden while a plan is viewed; the map fragment's
            // container stays as it is.
            binding.listFragment.isVisible = state.viewPlan == null
            backToList.isEnabled = state.viewPlan != null
        }.launchIn(lifecycleScope)
    }
}
