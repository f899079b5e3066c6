/*
 * Shows the departure board of one stop. In bindUi, the UI presenter wires up the views, the
 * adapter and the view model, and the retry button gets its own listener. Every DepartureViewState
 * emitted while the view is at least started first sets the progress bar and the refresh spinner,
 * and is then drawn by the state presenter. The view model belongs to this fragment and is built
 * from the injected factory together with the fragment's arguments, which carry the stop's href.
 */
package com.fensanix.features.departureboard.ui.fragment

import android.content.Context
import androidx.core.view.isVisible
import androidx.fragment.app.viewModels
import androidx.lifecycle.flowWithLifecycle
import androidx.lifecycle.lifecycleScope
import com.fensanix.features.departureboard.ui.adapter.DepartureBoardAdapter
import com.fensanix.features.departureboard.ui.view.presenter.DepartureBoardRetryClickListener
import com.fensanix.features.departureboard.ui.view.presenter.DepartureBoardStatePresenter
import com.fensanix.features.departureboard.ui.view.presenter.DepartureBoardUiPresenter
import com.fensanix.features.departureboard.ui.viewmodel.DepartureViewModel
import com.fensanix.framework.di.StateViewModelFactory
import com.fensanix.framework.ui.BaseFragment
import com.fensanix.framework.util.FragmentViewBindingPropertyDelegate
import com.fensanix.moose.databinding.FragmentStopDepartureBoardBinding
import com.fensanix.moose.di.mooseComponent
import com.fensanix.notifications.api.provider.NotificationListPromptProvider
import javax.inject.Inject
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach

/**
 * A stop's departure board: the stop, the lines serving it and its departures, with the
 * notification prompt when it is a favourite.
 */
class StopDepartureBoardFragment : BaseFragment() {

    override val binding by FragmentViewBindingPropertyDelegate(this, FragmentStopDepartureBoardBinding::inflate)

    override val injector: (Context) -> Unit = { it.mooseComponent().departureBoardComponent().inject(this) }

    @Inject
    lateinit var viewModelFactory: DepartureViewModel.Factory

    @Inject
    lateinit var adapter: DepartureBoardAdapter

    @Inject
    lateinit var uiPresenter: DepartureBoardUiPresenter

    @Inject
    lateinit var statePresenter: DepartureBoardStatePresenter

    @Inject
    lateinit var notificationListPromptProvider: NotificationListPromptProvider

    /**
     * The fragment's arguments are passed along with the factory, and DepartureViewModel reads the
     * stop href from its handle under ARG_HREF.
     */
    private val viewModel: DepartureViewModel by viewModels { StateViewModelFactory(viewModelFactory, this, arguments) }

    override fun bindUi() {
        // snackbar is passed so that the presenter can report messages outside the error view.
        uiPresenter(binding, adapter, viewModel, snackbar, notificationListPromptProvider)
        // The error view's retry starts the first load while no stop is loaded, else refreshes.
        binding.errorState.errorRetry.setOnClickListener(DepartureBoardRetryClickListener(binding, viewModel))
    }

    override fun bindVm() {
        // Collecting on the view lifecycle stops the collection when the view is destroyed. When
        // the view starts again, the collection resumes from the latest state, because state is a
        // StateFlow.
        viewModel.state.flowWithLifecycle(viewLifecycleOwner.lifecycle).onEach { state ->
            binding.progressBar.isVisible = state.isLoading
            binding.swipeToRefreshLayout.isRefreshing = state.isRefreshing
            // The prompt provider is passed on, since what the presenter shows depends on the
            // state, including whether the stop is a favourite.
            statePresenter(binding, adapter, state, notificationListPromptProvider)
        }.launchIn(viewLifecycleOwner.lifecycleScope)
    }
}
