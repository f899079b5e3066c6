/*
 * Draws the active ticket with an injected presenter, reading Loaded states from the view model it
 * shares with the ticketing activity. States that are not Loaded, or that carry no ticket, leave
 * the views as they were.
 */
package com.fensanix.features.tickets.ui.fragment

import android.content.Context
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.flowWithLifecycle
import androidx.lifecycle.lifecycleScope
import com.fensanix.features.tickets.di.ticketsComponent
import com.fensanix.features.tickets.ui.view.presenter.ActiveTicketPresenter
import com.fensanix.features.tickets.ui.viewmodel.ActiveTicketViewModel
import com.fensanix.framework.ui.BaseFragment
import com.fensanix.framework.util.FragmentViewBindingPropertyDelegate
import com.fensanix.puffin.databinding.FragmentTicketActiveBinding
import javax.inject.Inject
import kotlinx.coroutines.flow.filterIsInstance
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach

/**
 * The active ticket, drawn by [ActiveTicketPresenter] from the ticketing screen's view model.
 */
class ActiveTicketFragment : BaseFragment() {
    /**
     * Filled by injector before bindVm uses it.
     */
    @Inject internal lateinit var presenter: ActiveTicketPresenter

    override val binding by FragmentViewBindingPropertyDelegate(this, FragmentTicketActiveBinding::inflate)
    /**
     * Taken from the activity's store, so this is the instance TicketingActivity made rather than
     * a new one.
     */
    private val viewModel: ActiveTicketViewModel by activityViewModels()

    override val injector: (Context) -> Unit = {
        ticketsComponent().inject(this)
    }

    override fun bindVm() {
        // Collection is tied to the view's lifecycle. It stops when the view is destroyed, so
        // binding is not used after that.
        viewModel.state.filterIsInstance<ActiveTicketViewModel.State.Loaded>()
            .flowWithLifecycle(viewLifecycleOwner.lifecycle)
            .onEach { state -> state.ticket?.let { presenter(binding, it) } }
            .launchIn(viewLifecycleOwner.lifecycleScope)
    }
}
