/*
 * Shows one network change, using a ServicesViewModel built from this fragment's arguments, which
 * carry ARG_CHANGE. bindVm copies the view model's root flag to the host activity. It then redraws
 * through ChangeViewPresenter on each state emitted while the view lifecycle is at least started.
 */
package com.fensanix.features.services.ui.fragment

import android.content.Context
import androidx.fragment.app.viewModels
import androidx.lifecycle.flowWithLifecycle
import androidx.lifecycle.lifecycleScope
import com.fensanix.features.services.ui.activity.ServicesActivity
import com.fensanix.features.services.ui.view.presenter.ChangeViewPresenter
import com.fensanix.features.services.ui.viewmodel.ServicesViewModel
import com.fensanix.framework.di.StateViewModelFactory
import com.fensanix.framework.ui.BaseFragment
import com.fensanix.framework.util.FragmentViewBindingPropertyDelegate
import com.fensanix.moose.databinding.FragmentNetworkchangeDetailBinding
import com.fensanix.moose.di.mooseComponent
import javax.inject.Inject
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach

/**
 * The detail of the network change whose href its arguments give.
 */
class NetworkChangeFragment : BaseFragment() {

    override val binding by FragmentViewBindingPropertyDelegate(this, FragmentNetworkchangeDetailBinding::inflate)

    /**
     * Takes a Context and fills viewModelFactory from the services subcomponent. The lazy
     * viewModel below uses that factory, so injection has to happen before viewModel is first
     * read.
     */
    override val injector: (Context) -> Unit = { it.mooseComponent().servicesComponent().inject(this) }

    @Inject
    lateinit var viewModelFactory: ServicesViewModel.Factory

    /**
     * Scoped to this fragment. The fragment's arguments go to StateViewModelFactory, which is
     * where ARG_CHANGE is read from.
     */
    private val viewModel: ServicesViewModel by viewModels { StateViewModelFactory(viewModelFactory, this, arguments) }

    override fun bindVm() {
        // The cast throws unless the host activity is a ServicesActivity.
        val activity = requireActivity() as ServicesActivity
        activity.isRoot = viewModel.viewState.isRoot
        val presenter = ChangeViewPresenter()
        viewModel.state.flowWithLifecycle(viewLifecycleOwner.lifecycle)
            .onEach { presenter(activity, binding, viewModel, it) }
            .launchIn(viewLifecycleOwner.lifecycleScope)
    }
}
