/*
 * Shows the events tab of What's on by wiring three flows into one WhatsOnAdapter. Location
 * updates set the origin used for distances, the shared search term sets the filter, and each
 * EventsViewState is handed to EventsListViewPresenter. EventsListUiPresenter sets up the views
 * once in bindUi. The view model belongs to the activity, so text typed into WhatsOnActivity's
 * search reaches this list.
 */
package com.fensanix.features.attractions.ui.fragment

import android.content.Context
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.flowWithLifecycle
import androidx.lifecycle.lifecycleScope
import com.fensanix.events.databinding.FragmentWhatsOnEventsBinding
import com.fensanix.events.di.eventsComponent
import com.fensanix.features.attractions.ui.view.presenter.EventsListUiPresenter
import com.fensanix.features.attractions.ui.view.presenter.EventsListViewPresenter
import com.fensanix.features.attractions.ui.viewmodel.EventsViewModel
import com.fensanix.features.common.adapter.WhatsOnAdapter
import com.fensanix.framework.di.StateViewModelFactory
import com.fensanix.framework.ui.BaseFragment
import com.fensanix.framework.util.FragmentViewBindingPropertyDelegate
import com.fensanix.mapping.api.repository.LocationRepository
import javax.inject.Inject
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach

/**
 * The events tab of "What's on", sharing the activity's view model with the attractions tab.
 */
class EventsListFragment : BaseFragment() {
    @Inject
    internal lateinit var viewModelFactory: EventsViewModel.Factory

    @Inject
    internal lateinit var locationRepository: LocationRepository

    /**
     * activityViewModels returns the instance WhatsOnActivity already created; the factory lambda
     * runs only if none exists yet.
     */
    private val viewModel: EventsViewModel by activityViewModels { StateViewModelFactory(viewModelFactory, this) }

    override val injector: (Context) -> Unit = { eventsComponent(it).attractionsComponent().inject(this) }

    override val binding: FragmentWhatsOnEventsBinding by FragmentViewBindingPropertyDelegate(this, FragmentWhatsOnEventsBinding::inflate)

    /**
     * These objects are created with the fragment rather than with its view, so the adapter keeps
     * its filter and location while the view is rebuilt.
     */
    private val uiPresenter = EventsListUiPresenter()
    private val viewPresenter = EventsListViewPresenter()
    private val adapter = WhatsOnAdapter()

    override fun bindUi() {
        // The adapter and view model are passed in here so the presenter can attach the adapter
        // and route user actions such as refresh.
        uiPresenter(binding, adapter, viewModel)
    }

    override fun bindVm() {
        // Each collection runs only while the fragment is resumed and restarts on every resume.
        // Location results other than LocationUpdate are ignored, so the previous location stays
        // in place.
        locationRepository.locationFlow()
            .flowWithLifecycle(lifecycle, Lifecycle.State.RESUMED)
            .onEach { if (it is LocationRepository.Result.LocationUpdate) adapter.userLocation = it.location }
            .launchIn(viewLifecycleOwner.lifecycleScope)
        // filterTerm is a StateFlow, so its latest value is reapplied on every resume, even if it
        // has not changed.
        viewModel.filterTerm
            .flowWithLifecycle(lifecycle, Lifecycle.State.RESUMED)
            .onEach { adapter.filter = it }
            .launchIn(viewLifecycleOwner.lifecycleScope)
        // Each emitted state is drawn in full; on resume, the current state is emitted again
        // straight away.
        viewModel.state
            .flowWithLifecycle(lifecycle, Lifecycle.State.RESUMED)
            .onEach { viewPresenter(binding, it, adapter) }
            .launchIn(viewLifecycleOwner.lifecycleScope)
    }
}
