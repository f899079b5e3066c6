/*
 * Shows a line's timetable. It builds the view model from its arguments and wires the toolbar's
 * back and favourite buttons and the retry button to it. On each state it redraws the progress,
 * the error, the toolbar and the stop table.
 */
package com.fensanix.features.timetables.ui.fragment

import android.content.Context
import android.widget.TableRow
import android.widget.TextView
import androidx.core.view.isVisible
import androidx.fragment.app.viewModels
import androidx.lifecycle.flowWithLifecycle
import androidx.lifecycle.lifecycleScope
import com.fensanix.api.preference.PromptPreferences
import com.fensanix.features.timetables.ui.view.presenter.TimetableToolbarPresenter
import com.fensanix.features.timetables.ui.viewmodel.TimetableViewModel
import com.fensanix.framework.di.StateViewModelFactory
import com.fensanix.framework.ui.BaseFragment
import com.fensanix.framework.util.FragmentViewBindingPropertyDelegate
import com.fensanix.framework.util.getHumanString
import com.fensanix.moose.databinding.FragmentTimetableTableBinding
import com.fensanix.moose.di.mooseComponent
import com.fensanix.notifications.api.provider.NotificationListPromptProvider
import javax.inject.Inject
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach

/**
 * A line's timetable: the line's toolbar over a table of each stop and its times.
 */
class TimetableTableFragment : BaseFragment() {

    override val binding by FragmentViewBindingPropertyDelegate(this, FragmentTimetableTableBinding::inflate)

    /**
     * Injects through the services component of the component that the context provides.
     */
    override val injector: (Context) -> Unit = { it.mooseComponent().servicesComponent().inject(this) }

    @Inject
    lateinit var viewModelFactory: TimetableViewModel.Factory

    @Inject
    lateinit var promptPrefs: PromptPreferences

    @Inject
    lateinit var notificationListPromptProvider: NotificationListPromptProvider

    /**
     * The fragment's arguments go to the factory along with it. This is how the href from
     * TimetableActivity reaches the view model.
     */
    private val viewModel: TimetableViewModel by viewModels { StateViewModelFactory(viewModelFactory, this, arguments) }

    override fun bindUi() {
        // Back goes through the activity, as the system back button would.
        binding.toolbar.timetableToolbarBack.setOnClickListener { requireActivity().onBackPressed() }
        binding.toolbar.timetableFavourite.setOnClickListener { viewModel.toggleFavourite() }
        binding.errorState.errorRetry.setOnClickListener { viewModel.load() }
    }

    override fun bindVm() {
        val toolbarPresenter = TimetableToolbarPresenter()
        // Collects only while the view is at least started, and stops when the view is destroyed.
        viewModel.state.flowWithLifecycle(viewLifecycleOwner.lifecycle).onEach { state ->
            binding.progressBar.isVisible = state.isLoading
            // The title is written only when there is an error. Otherwise the old text stays, but
            // the view is hidden.
            binding.errorState.root.isVisible = state.error != null
            state.error?.let { binding.errorState.errorTitle.text = it.getHumanString() }
            // With no line, the toolbar keeps what it last showed.
            state.line?.let { toolbarPresenter(binding.toolbar, it, it.embeds.alerts, state.favourite) }
            // The table is emptied and rebuilt on every state, so rows never pile up across
            // states.
            binding.table.removeAllViews()
            // Each stop gets one row: its name, then one cell per time. For example, a stop with
            // two times gives three cells. The padding is given in pixels.
            state.timetable?.stops?.forEach { stop ->
                binding.table.addView(TableRow(requireContext()).apply {
                    (listOf(stop.name) + stop.times).forEach { addView(TextView(context).apply { text = it; setPadding(16, 8, 16, 8) }) }
                })
            }
        }.launchIn(viewLifecycleOwner.lifecycleScope)
    }
}
