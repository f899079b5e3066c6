/*
 * Shows a list of permits on a screen that switches between loading, error, empty and list layouts
 * as the view model's state stream emits. The injector lambda fills viewModelFactory, which the
 * lazily created view model reads on first access. bindUi sets up the recycler view and puts the
 * screen into its loading layout. The init block starts two collectors: one maps each state to
 * view visibility, and one turns API error actions into snackbars. Both collectors run only while
 * the lifecycle is at least STARTED.
 */
package com.fensanix.features.permits.ui.activity

import android.content.Context
import androidx.activity.viewModels
import androidx.core.view.isGone
import androidx.core.view.isVisible
import androidx.lifecycle.flowWithLifecycle
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import com.fensanix.features.permits.ui.adapter.PermitsAdapter
import com.fensanix.features.permits.ui.viewmodel.PermitsViewModel
import com.fensanix.framework.di.StateViewModelFactory
import com.fensanix.framework.ui.BaseActivity
import com.fensanix.framework.util.ViewBindingPropertyDelegate
import com.fensanix.framework.util.removeAllItemDecorations
import com.fensanix.framework.util.showSnackbar
import com.fensanix.framework.view.divider.BottomShadowDivider
import com.fensanix.framework.view.divider.SomeDividerItemDecoration
import com.fensanix.locales.str
import com.fensanix.puffin.R
import com.fensanix.puffin.databinding.ActivityPermitsBinding
import com.fensanix.puffin.di.puffinComponent
import com.fensanix.puffin.util.PuffinTracker
import javax.inject.Inject
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach

class PermitsActivity : BaseActivity() {

    /**
     * Injects this activity's fields through the permits subcomponent; viewModelFactory must be
     * set before viewModel is first read.
     */
    override val injector: (Context) -> Unit = {
        puffinComponent()
            .permitsComponent()
            .inject(this)
    }

    @Inject
    internal lateinit var viewModelFactory: PermitsViewModel.Factory

    override val binding by ViewBindingPropertyDelegate(ActivityPermitsBinding::inflate)

    /**
     * Created lazily: the factory lambda reads viewModelFactory, so the first access must come
     * after injection.
     */
    private val viewModel by viewModels<PermitsViewModel> {
        StateViewModelFactory(viewModelFactory, this)
    }

    private val adapter = PermitsAdapter()

    override fun bindUi() {
        setDisplayUp(true)

        binding.permits.layoutManager = LinearLayoutManager(this)
        // Clears existing decorations first so that calling bindUi again does not stack duplicate
        // dividers.
        binding.permits.removeAllItemDecorations()
        binding.permits.addItemDecoration(SomeDividerItemDecoration(context = this))
        binding.permits.addItemDecoration(BottomShadowDivider(this))

        binding.permits.adapter = adapter

        // Starts in the loading layout until the state collector receives its first state.
        binding.loadingIndicator.isVisible = true
        binding.noPermitsPrompt.isGone = true
        binding.errorState.root.isGone = true
        binding.permits.isGone = true
    }

    override fun onResume() {
        super.onResume()
        PuffinTracker.currentPage(this)
    }

    init {
        // Launched from init, but the body suspends until the lifecycle reaches CREATED before it
        // starts collecting.
        lifecycleScope.launchWhenCreated {
            viewModel.state
                .flowWithLifecycle(lifecycle)
                .onEach { state ->
                    binding.loadingIndicator.isGone = true
                    // The indicator was just hidden, so only the Loading branch shows it again.
                    if (state is PermitsViewModel.ViewState.Loading) {
                        binding.loadingIndicator.isVisible = true
                        binding.noPermitsPrompt.isGone = true
                        binding.errorState.root.isGone = true
                        binding.permits.isGone = true
                    } else if (state is PermitsViewModel.ViewState.Error) {
                        binding.errorState.root.isVisible = true
                        binding.permits.isGone = true
                        binding.noPermitsPrompt.isGone = true
                        // Uses the server's message when present, otherwise a generic server error
                        // text.
                        binding.errorState.errorTitle.text = state.error.error ?: str(R.string.Error_Generic_Server_Error)
                        // The listener is replaced on every Error state; retry asks the view model
                        // to refresh.
                        binding.errorState.errorRetry.setOnClickListener {
                            viewModel.refresh()
                        }
                    } else if (state is PermitsViewModel.ViewState.Success) {
                        binding.errorState.root.isGone = true
                        // Exactly one of the list and the empty prompt is visible: for example,
                        // zero permits hides the list and shows the prompt.
                        binding.permits.isVisible = state.permits.isNotEmpty()
                        binding.noPermitsPrompt.isVisible = state.permits.isEmpty()
                        adapter.setItems(state.permits)
                    }
                }
                .launchIn(this)

            // One-off actions: an ApiError shows its error in a snackbar.
            viewModel.action
                .flowWithLifecycle(lifecycle)
                .onEach { action ->
                    when (action) {
                        is PermitsViewModel.ViewAction.ApiError -> action.error.showSnackbar(snackbar)
                    }
                }
                .launchIn(this)
        }
    }
}
