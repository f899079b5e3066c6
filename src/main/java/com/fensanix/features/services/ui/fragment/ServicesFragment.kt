/*
 * Sets up a services list in two stages. bindUi connects the adapter, pull-to-refresh, the search
 * box and item taps. bindVm then renders every state through ServicesViewStatePresenter while the
 * view is started. Category and change taps navigate to new destinations whose bundles carry
 * ARG_HREF or ARG_CHANGE. That makes the next ServicesViewModel load a category list or a change
 * detail.
 */
package com.fensanix.features.services.ui.fragment

import android.content.Context
import androidx.core.os.bundleOf
import androidx.fragment.app.viewModels
import androidx.lifecycle.flowWithLifecycle
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.NavHostFragment
import androidx.recyclerview.widget.LinearLayoutManager
import com.fensanix.api.features.network.changes.NetworkChange
import com.fensanix.api.features.network.services.JServiceList
import com.fensanix.api.features.network.services.JServiceListItem
import com.fensanix.features.services.ui.activity.ServicesActivity
import com.fensanix.features.services.ui.adapter.ServicesAdapter
import com.fensanix.features.services.ui.view.presenter.ServicesViewStatePresenter
import com.fensanix.features.services.ui.viewmodel.ServicesViewModel
import com.fensanix.features.timetables.ui.activity.TimetableActivity
import com.fensanix.framework.di.StateViewModelFactory
import com.fensanix.framework.ui.BaseFragment
import com.fensanix.framework.util.FragmentViewBindingPropertyDelegate
import com.fensanix.moose.R
import com.fensanix.moose.databinding.FragmentServicesBinding
import com.fensanix.moose.di.mooseComponent
import com.fensanix.moose.util.toAbsHref
import javax.inject.Inject
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach

/**
 * A list of services: the root list or, with a category's href, that category's. A category opens
 * its own list, a service its timetable, a network change its detail.
 */
class ServicesFragment : BaseFragment() {

    override val binding by FragmentViewBindingPropertyDelegate(this, FragmentServicesBinding::inflate)

    /**
     * Fills viewModelFactory and adapter from the services subcomponent. Both must be set before
     * bindUi uses them and before viewModel is first read.
     */
    override val injector: (Context) -> Unit = { it.mooseComponent().servicesComponent().inject(this) }

    @Inject
    lateinit var viewModelFactory: ServicesViewModel.Factory

    @Inject
    lateinit var adapter: ServicesAdapter

    /**
     * Built from this fragment's arguments. These hold ARG_HREF on a category screen and neither
     * key on the root list.
     */
    val viewModel: ServicesViewModel by viewModels { StateViewModelFactory(viewModelFactory, this, arguments) }

    /**
     * A getter, so the activity is looked up on every use. requireActivity throws if the fragment
     * is not attached, and the cast throws for any other activity type.
     */
    private val servicesActivity get() = requireActivity() as ServicesActivity

    override fun bindUi() {
        servicesActivity.isRoot = viewModel.viewState.isRoot
        binding.recyclerView.layoutManager = LinearLayoutManager(requireContext())
        binding.recyclerView.adapter = adapter
        // Pull-to-refresh reloads the current level through the view model, which sets
        // isRefreshing rather than a first-load state.
        binding.refreshLayout.setOnRefreshListener { viewModel.refresh() }
        binding.searchView.setOnQueryTextListener(ServicesQueryTextListener(this))
        // Links are made absolute before use. A category opens servicesCategoryFragment with its
        // self link as ARG_HREF. A service starts TimetableActivity only when it has a "timetable"
        // link, otherwise nothing happens. A network change opens networkChangeFragment with its
        // self link as ARG_CHANGE.
        adapter.onItemClick = { item ->
            when (item) {
                is JServiceList -> NavHostFragment.findNavController(this).navigate(R.id.servicesCategoryFragment, bundleOf(ServicesViewModel.ARG_HREF to item.links["self"]?.href?.toAbsHref()))
                is JServiceListItem -> item.links["timetable"]?.let { startActivity(TimetableActivity.intent(requireContext(), it.href.toAbsHref())) }
                is NetworkChange -> NavHostFragment.findNavController(this).navigate(R.id.networkChangeFragment, bundleOf(ServicesViewModel.ARG_CHANGE to item.links["self"]?.href?.toAbsHref()))
            }
        }
    }

    override fun bindVm() {
        val presenter = ServicesViewStatePresenter()
        // flowWithLifecycle stops collecting when the view drops below started and resumes with
        // the latest state.
        viewModel.state.flowWithLifecycle(viewLifecycleOwner.lifecycle)
            .onEach { presenter(servicesActivity, binding, adapter, viewModel, it) }
            .launchIn(viewLifecycleOwner.lifecycleScope)
    }

    /**
     * Favourites are re-read on each resume, without a network call, so changes made elsewhere
     * show when the user returns.
     */
    override fun onResume() {
        super.onResume()
        viewModel.loadFavourites()
    }
}
