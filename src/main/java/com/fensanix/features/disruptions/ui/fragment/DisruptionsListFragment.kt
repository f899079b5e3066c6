/*
 * Hosts the disruptions list. Injected fields supply the adapter and a view model factory, and the
 * view model is built lazily from that factory. Setup is split between two presenters: bindUi
 * wires one-off listeners through the UI presenter, while bindVm hands every emitted state to the
 * state presenter.
 */
package com.fensanix.features.disruptions.ui.fragment

import android.content.Context
import android.view.ViewGroup
import androidx.core.view.WindowInsetsCompat
import androidx.fragment.app.viewModels
import androidx.lifecycle.flowWithLifecycle
import androidx.lifecycle.lifecycleScope
import com.fensanix.features.disruptions.ui.adapter.DisruptionsAdapter
import com.fensanix.features.disruptions.ui.view.presenter.DisruptionsListStatePresenter
import com.fensanix.features.disruptions.ui.view.presenter.DisruptionsListUiPresenter
import com.fensanix.features.disruptions.ui.viewmodel.DisruptionsListViewModel
import com.fensanix.framework.di.StateViewModelFactory
import com.fensanix.framework.ui.BaseFragment
import com.fensanix.framework.util.FragmentViewBindingPropertyDelegate
import com.fensanix.moose.databinding.ActivityDisruptionsBinding
import com.fensanix.moose.di.mooseComponent
import com.fensanix.moose.ui.dialog.DateTimeDirectionSelectDialog
import javax.inject.Inject
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach

class DisruptionsListFragment : BaseFragment() {

    @Inject
    internal lateinit var adapter: DisruptionsAdapter

    @Inject
    internal lateinit var viewModelFactory: DisruptionsListViewModel.Factory

    override val injector: (Context) -> Unit = {
        it.mooseComponent().disruptionsComponent().inject(this)
    }

    /**
     * Created on first access, so viewModelFactory must already be injected by then or the
     * lateinit read throws; the fragment and its arguments are passed along to the factory.
     */
    private val viewModel by viewModels<DisruptionsListViewModel> {
        StateViewModelFactory(viewModelFactory, this, arguments)
    }

    override val binding: ActivityDisruptionsBinding by FragmentViewBindingPropertyDelegate(this, ActivityDisruptionsBinding::inflate)

    private val uiPresenter = DisruptionsListUiPresenter()

    private val statePresenter = DisruptionsListStatePresenter()

    /**
     * The keys are WindowInsets type masks, so the list is padded for keyboard, status bar and
     * cutout.
     */
    override fun getInsetPaddingViews(): Map<Int, List<ViewGroup>> {
        // The refresh layout appears under two keys, so it is padded for both the status bar and
        // any cutout, while the feedback container is moved clear of the keyboard.
        return mapOf(
            WindowInsetsCompat.Type.ime() to listOf(binding.disruptionsFeedbackContainer),
            WindowInsetsCompat.Type.statusBars() to listOf(binding.refreshLayout),
            WindowInsetsCompat.Type.displayCutout() to listOf(binding.refreshLayout)
        )
    }

    override fun bindUi() {
        uiPresenter(binding, snackbar, adapter, viewModel)

        // The retry button and pull-to-refresh both call reload(true), so both paths trigger the
        // same reload.
        binding.errorState.errorRetry.setOnClickListener {
            viewModel.reload(true)
        }

        binding.refreshLayout.setOnRefreshListener {
            viewModel.reload(true)
        }

        binding.disruptionsFeedbackContainer.setOnClickListener(DisruptionsFeedbackClickListener())

        // The dialog opens on the currently selected date, and the choice is handed to a handler
        // holding this fragment.
        adapter.setDateSelect {
            DateTimeDirectionSelectDialog(
                requireContext(),
                null,
                viewModel.viewState.selectedDate,
                DateTimeDirectionChoiceHandler(this)
            ).show()
        }
    }

    override fun bindVm() {
        // By default, flowWithLifecycle collects only while the lifecycle is at least STARTED and
        // pauses when the fragment stops. The job runs in the view lifecycle scope, so it ends
        // with the view.
        viewModel.state.flowWithLifecycle(lifecycle).onEach { state ->
            statePresenter(binding, snackbar, adapter, state)
        }.launchIn(viewLifecycleOwner.lifecycleScope)
    }
}
