/*
 * Shows a list of verifications from a view model shared with the host activity, plus progress and
 * error states. bindVm collects the view-model state while the fragment is started. Each state
 * either shows the spinner, fills the list, or shows an error panel whose retry button calls
 * refresh. Rows are built by running the adapter by hand into a plain container. Photo and action
 * clicks are passed to the host activity.
 */
package com.fensanix.features.verification.ui.fragment

import android.content.Context
import androidx.core.view.isVisible
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.flowWithLifecycle
import com.fensanix.api.ApiResponse
import com.fensanix.features.verification.ui.activity.VerificationActivity
import com.fensanix.features.verification.ui.adapter.VerificationsAdapter
import com.fensanix.features.verification.ui.viewmodel.VerificationsViewModel
import com.fensanix.framework.di.StateViewModelFactory
import com.fensanix.framework.ui.BaseFragment
import com.fensanix.framework.ui.baseActivity
import com.fensanix.framework.util.FragmentViewBindingPropertyDelegate
import com.fensanix.locales.str
import com.fensanix.puffin.R
import com.fensanix.puffin.databinding.FragmentListVerificationBinding
import com.fensanix.puffin.di.puffinComponent
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import javax.inject.Inject

public class VerificationListFragment : BaseFragment() {

    /**
     * Clicks do nothing unless the host activity is a VerificationActivity.
     */
    private val adapter = VerificationsAdapter().apply {
        setPhotoClickCallback {
            (baseActivity as? VerificationActivity)?.photoClickListener()
        }
        setActionClickCallback { v, r, s ->
            (baseActivity as? VerificationActivity)?.workflowActionClickListener(v, r, s)
        }
    }

    @Inject
    internal lateinit var viewModelFactory: VerificationsViewModel.Factory

    override val binding: FragmentListVerificationBinding by
    FragmentViewBindingPropertyDelegate(this, FragmentListVerificationBinding::inflate)

    override val injector: (Context) -> Unit = {
        it.puffinComponent().verificationComponent().inject(this)
    }

    /**
     * Scoped to the activity, so this state is shared with the activity. viewModelFactory must be
     * injected before vm is first read, because the factory lambda reads it.
     */
    private val vm: VerificationsViewModel by activityViewModels {
        StateViewModelFactory(viewModelFactory, this)
    }

    override fun bindUi() {
        binding.refreshLayout.setOnRefreshListener { vm.refresh() }
    }

    override fun bindVm() {
        // Collects only while the lifecycle is at least STARTED, and restarts when it returns to
        // that state.
        vm.state.flowWithLifecycle(lifecycle)
            .onEach { state ->
                binding.refreshLayout.isRefreshing = false

                when (state.error) {
                    is VerificationsViewModel.ViewError.NotLoggedIn -> {
                        // A NotLoggedIn state leaves all views exactly as they were.
                        return@onEach
                    }
                    null -> {
                        binding.progressBar.isVisible = state.isLoading
                        binding.scrollContainer.isVisible = false
                        binding.errorState.root.isVisible = false

                        // While loading, the list stays hidden and is not rebuilt.
                        if (state.isLoading) return@onEach

                        populateList(state)
                    }
                    is VerificationsViewModel.ViewError.ApiError -> {
                        // Only a ClientError passes its message on; any other ApiResponse counts
                        // as a network failure.
                        when (val error = state.error.error) {
                            is ApiResponse.ClientError ->
                                handleError(error.error, error.code)
                            else -> networkError()
                        }
                    }
                }
            }.launchIn(lifecycleScope)
    }

    private fun populateList(state: VerificationsViewModel.ViewState) {
        // Clearing first keeps repeated emissions from stacking duplicate rows.
        binding.listContainer.removeAllViews()
        adapter.setItems(state.avatar, state.verifications, state.verificationRequirements)
        // Inflate every adapter item directly into the container instead of using a RecyclerView
        for (i in 0 until adapter.itemCount) {
            val holder = adapter.onCreateViewHolder(
                binding.listContainer, adapter.getItemViewType(i)
            )
            adapter.onBindViewHolder(holder, i)
            binding.listContainer.addView(holder.itemView)
        }
        // A single item counts as empty: with itemCount 1, the scroll container is hidden and
        // empty is shown.
        binding.scrollContainer.isVisible = adapter.itemCount > 1
        binding.empty.isVisible = adapter.itemCount <= 1
    }

    private fun handleError(error: String?, code: Int) {
        binding.errorState.root.isVisible = true
        binding.scrollContainer.isVisible = false
        binding.progressBar.isVisible = false

        // A null server message falls back to the generic server-error text.
        binding.errorState.errorTitle.text = error ?: str(R.string.Error_Generic_Server_Error)
        // Setting the listener again replaces the previous one, so a retry calls refresh only
        // once.
        binding.errorState.errorRetry.setOnClickListener { vm.refresh() }
    }

    private fun networkError() {
        binding.errorState.root.isVisible = true
        binding.scrollContainer.isVisible = false
        binding.progressBar.isVisible = false

        // Same panel as handleError, but always with the network-error text.
        binding.errorState.errorTitle.text = str(R.string.generic_network_error)
        binding.errorState.errorRetry.setOnClickListener { vm.refresh() }
    }
}
