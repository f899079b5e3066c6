/*
 * Shows the user's active ticket. The view model's state picks one of four view groups: progress,
 * empty, the fragment holder or the error view. A loaded ticket puts ActiveTicketFragment into the
 * holder, and the fragment draws the ticket from the same view model. The options menu adds
 * entries only for the permits and verification modules the app has.
 */
package com.fensanix.features.tickets.ui.activity

import android.content.Context
import android.view.Menu
import androidx.activity.viewModels
import androidx.fragment.app.commit
import androidx.lifecycle.flowWithLifecycle
import androidx.lifecycle.lifecycleScope
import com.fensanix.features.permits.di.PermitsUiModule
import com.fensanix.features.tickets.di.ticketsComponent
import com.fensanix.features.tickets.ui.fragment.ActiveTicketFragment
import com.fensanix.features.tickets.ui.viewmodel.ActiveTicketViewModel
import com.fensanix.features.tickets.ui.viewmodel.ActiveTicketViewModel.State
import com.fensanix.features.verification.di.VerificationUiModule
import com.fensanix.framework.di.StateViewModelFactory
import com.fensanix.framework.frameworkComponent
import com.fensanix.framework.ui.navigationdrawer.activity.NavigationDrawerBaseActivity
import com.fensanix.framework.util.ViewBindingPropertyDelegate
import com.fensanix.framework.util.ViewStateDelegate
import com.fensanix.framework.util.ViewStateDelegate.ViewState
import com.fensanix.framework.util.getHumanString
import com.fensanix.framework.util.launch
import com.fensanix.puffin.R
import com.fensanix.puffin.databinding.ActivityTicketingBinding
import com.fensanix.puffin.util.PuffinTracker
import javax.inject.Inject
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach

/**
 * The ticketing screen: the user's active ticket, or why it can't be shown; its menu opens the
 * user's permits and verification.
 */
class TicketingActivity : NavigationDrawerBaseActivity() {
    /**
     * Filled by injector. The view model's factory reads it, so injection must happen before
     * viewModel is first used.
     */
    @Inject internal lateinit var viewModelFactory: ActiveTicketViewModel.Factory

    /**
     * Lazy, and owned by this activity, so ActiveTicketFragment's activityViewModels() can find
     * this same instance.
     */
    private val viewModel: ActiveTicketViewModel by viewModels { StateViewModelFactory(viewModelFactory, this) }
    override val binding: ActivityTicketingBinding by ViewBindingPropertyDelegate(ActivityTicketingBinding::inflate)
    private val viewStateDelegate by lazy { ViewStateDelegate(this) }

    /**
     * The base class calls this with a Context that it ignores. It injects this activity through
     * the tickets component.
     */
    override val injector: (Context) -> Unit = {
        ticketsComponent().inject(this)
    }

    override fun bindUi() {
        // Maps each view-state id to the views shown for that state. bindVm switches between them
        // by id.
        viewStateDelegate.addViewStateViewsWithQuery(ViewState.Progress.id, arrayListOf(binding.progress))
        viewStateDelegate.addViewStateViewsWithQuery(ViewState.Empty.id, arrayListOf(binding.emptyView))
        viewStateDelegate.addViewStateViewsWithQuery(ViewState.Loaded.id, arrayListOf(binding.fragmentHolder))
        viewStateDelegate.addViewStateViewsWithQuery(ViewState.Error.id, ErrorStateViews(this)(ViewState.Error))
        // Retry reloads. refresh first puts the state back to Loading, so the progress view shows
        // again.
        binding.errorState.errorRetry.setOnClickListener { viewModel.refresh() }
    }

    override fun bindVm() {
        // flowWithLifecycle collects only while the activity is at least started. The flow is a
        // StateFlow, so the current state is delivered again on each restart.
        viewModel.state
            .flowWithLifecycle(lifecycle)
            .onEach { state ->
                when (state) {
                    State.Loading -> viewStateDelegate.setState(ViewState.Progress.id)
                    is State.Failed -> {
                        // The message is set before the switch, so the error view appears with
                        // this error's text.
                        binding.errorState.errorTitle.text = state.error.getHumanString()
                        viewStateDelegate.setState(ViewState.Error.id)
                    }
                    is State.Loaded -> if (state.ticket == null) {
                        viewStateDelegate.setState(ViewState.Empty.id)
                    } else {
                        viewStateDelegate.setState(ViewState.Loaded.id)
                        // Later Loaded states find the fragment already there, and so does a
                        // fragment that the fragment manager restored after recreation. In those
                        // cases it is not replaced and rebuilt.
                        if (supportFragmentManager.findFragmentById(R.id.fragment_holder) !is ActiveTicketFragment) {
                            supportFragmentManager.commit { replace(R.id.fragment_holder, ActiveTicketFragment::class.java, null) }
                        }
                    }
                }
            }
            .launchIn(lifecycleScope)
    }

    /**
     * Adds an entry only when the app's UI modules include a permits or verification module, using
     * the first of each. With only a permits module the menu has one item. Returning true lets the
     * menu show.
     */
    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        val modules = frameworkComponent().uiModules()
        modules.filterIsInstance<PermitsUiModule>().firstOrNull()?.let { module ->
            menu.add(R.string.permit_title).setOnMenuItemClickListener { module.createPermitsIntent(this).launch(this); true }
        }
        modules.filterIsInstance<VerificationUiModule>().firstOrNull()?.let { module ->
            menu.add(R.string.verification_title).setOnMenuItemClickListener { module.createVerificationIntent(this).launch(this); true }
        }
        return true
    }

    override fun onResume() {
        super.onResume()
        // Reports this page each time the screen comes to the front.
        PuffinTracker.currentPage(this)
    }
}
