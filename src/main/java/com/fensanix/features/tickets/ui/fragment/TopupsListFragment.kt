/*
 * Shows the top-ups of the TopupsListActivity it lives in. It reads Topups states from the
 * activity's TicketingViewModel and hands them to its TopupsAdapter, together with the gift flag
 * from the activity's intent and the activity's root flag and title. Error states are filtered out
 * here.
 */
package com.fensanix.features.tickets.ui.fragment

import androidx.fragment.app.activityViewModels
import androidx.lifecycle.flowWithLifecycle
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import com.fensanix.features.tickets.ui.activity.TopupsListActivity
import com.fensanix.features.tickets.ui.adapter.TopupsAdapter
import com.fensanix.features.tickets.ui.viewmodel.TicketingViewModel
import com.fensanix.features.tickets.ui.viewmodel.TicketingViewState
import com.fensanix.framework.ui.BaseFragment
import com.fensanix.framework.util.FragmentViewBindingPropertyDelegate
import com.fensanix.puffin.databinding.FragmentTopupsListBinding
import kotlinx.coroutines.flow.filterIsInstance
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach

/**
 * The list of the top-ups screen, showing the activity's view model's top-ups.
 */
class TopupsListFragment : BaseFragment() {
    override val binding by FragmentViewBindingPropertyDelegate(this, FragmentTopupsListBinding::inflate)

    private val viewModel: TicketingViewModel by activityViewModels()
    /**
     * Made with the fragment, not with the view, so it outlives a recreated view; bindUi attaches
     * it to each new list.
     */
    private val adapter = TopupsAdapter()

    override fun bindUi() {
        binding.topupsList.layoutManager = LinearLayoutManager(requireContext())
        binding.topupsList.adapter = adapter
    }

    override fun bindVm() {
        // Because of this cast the fragment works only inside TopupsListActivity; in any other
        // activity it throws.
        val activity = requireActivity() as TopupsListActivity
        // The view model's flow replays its latest state, so a new view is filled at once without
        // reloading.
        viewModel.state.filterIsInstance<TicketingViewState.Topups>()
            .flowWithLifecycle(viewLifecycleOwner.lifecycle)
            .onEach { state ->
                val fromGift = activity.intent.getBooleanExtra(TopupsListActivity.EXTRA_GIFT, false)
                // The seller's name is the page's title, which the root page does not have
                val forwardTitle = if (activity.isRoot) "" else activity.title?.toString().orEmpty()
                // On the root page forwardTitle is empty. isRoot is passed on to the category
                // rows.
                adapter.setItems(state.operator, state.categories, state.topups, activity.isRoot, fromGift, forwardTitle)
            }
            .launchIn(viewLifecycleOwner.lifecycleScope)
    }
}
