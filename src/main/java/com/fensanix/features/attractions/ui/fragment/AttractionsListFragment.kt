/*
 * Shows the attractions list with a row of category chips, driven by a view model shared across
 * the hosting activity. Injection provides the view model factory and the location repository, and
 * bindUi passes the binding, adapter and view model to the presenter. bindVm collects three flows
 * while the fragment is resumed: location and filter term go into the adapter, and state decides
 * between the error, empty and list views. On each rendered state, bindCategories rebuilds the
 * chips, and chip taps write the chosen category into adapter.categories.
 */
package com.fensanix.features.attractions.ui.fragment

import android.content.Context
import android.view.View
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.isVisible
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.flowWithLifecycle
import androidx.lifecycle.lifecycleScope
import com.fensanix.api.ApiResponse
import com.fensanix.api.features.content.AttractionType
import com.fensanix.events.R
import com.fensanix.events.databinding.AttractionCategoryStubBinding
import com.fensanix.events.databinding.FragmentWhatsOnAttractionsBinding
import com.fensanix.events.di.eventsComponent
import com.fensanix.events.util.EventsTracker
import com.fensanix.features.attractions.ui.view.presenter.AttractionsListUiPresenter
import com.fensanix.features.attractions.ui.viewmodel.EventsViewModel
import com.fensanix.features.common.adapter.WhatsOnAdapter
import com.fensanix.framework.di.StateViewModelFactory
import com.fensanix.framework.ui.BaseFragment
import com.fensanix.framework.util.FragmentViewBindingPropertyDelegate
import com.fensanix.framework.util.childViews
import com.fensanix.framework.util.fromHtml
import com.fensanix.framework.util.parentView
import com.fensanix.locales.str
import com.fensanix.mapping.api.repository.LocationRepository
import com.squareup.picasso.Picasso
import javax.inject.Inject
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach

class AttractionsListFragment : BaseFragment() {

    @Inject
    internal lateinit var viewModelFactory: EventsViewModel.Factory

    /**
     * The instance is scoped to the hosting activity, so other fragments asking for the same type
     * share it and its state. The factory is only used when no instance exists yet, so
     * viewModelFactory must be injected before first access.
     */
    private val viewModel: EventsViewModel by activityViewModels {
        StateViewModelFactory(viewModelFactory, this)
    }

    @Inject
    internal lateinit var locationRepository: LocationRepository

    override val injector: (Context) -> Unit = {
        eventsComponent(it).attractionsComponent().inject(this)
    }

    override val binding: FragmentWhatsOnAttractionsBinding by FragmentViewBindingPropertyDelegate(
        this,
        FragmentWhatsOnAttractionsBinding::inflate
    )

    /**
     * Both are created with the fragment rather than with its view, so they keep their contents
     * (items, filter, categories, location) when the view is recreated.
     */
    private val uiPresenter = AttractionsListUiPresenter()
    private val adapter = WhatsOnAdapter()

    // Keys are inset type masks; the listed views get padded by those insets
    override fun getInsetPaddingViews(): Map<Int, List<View>> = mapOf(
        (WindowInsetsCompat.Type.statusBars() or WindowInsetsCompat.Type.displayCutout()) to
            listOf(binding.categoriesContainer),
        (WindowInsetsCompat.Type.statusBars() or WindowInsetsCompat.Type.ime() or WindowInsetsCompat.Type.displayCutout()) to
            listOf(binding.attractions)
    )

    override fun bindUi() {
        uiPresenter(binding, adapter, viewModel)
    }

    override fun bindVm() {
        // flowWithLifecycle on the fragment lifecycle stops collecting below RESUMED and restarts
        // on resume, and the view lifecycle scope cancels the job when the view is destroyed.
        locationRepository.locationFlow()
            .flowWithLifecycle(lifecycle, Lifecycle.State.RESUMED)
            .onEach {
                // Other result kinds are ignored, so the adapter keeps the last location it
                // received.
                if (it is LocationRepository.Result.LocationUpdate) {
                    adapter.userLocation = it.location
                }
            }
            .launchIn(viewLifecycleOwner.lifecycleScope)
        viewModel.filterTerm
            .flowWithLifecycle(lifecycle, Lifecycle.State.RESUMED)
            .onEach {
                adapter.filter = it
            }
            .launchIn(viewLifecycleOwner.lifecycleScope)
        viewModel.state
            .flowWithLifecycle(lifecycle, Lifecycle.State.RESUMED)
            .onEach { state ->
                binding.refreshContainer.isRefreshing = state.attractionsRefreshing
                binding.progressBar.isVisible = state.isLoading
                // Only the refresh indicator and spinner follow in-progress loads. The rest of the
                // screen is redrawn only once loading, event refresh and attraction refresh have
                // all finished.
                if (state.isLoading.not() && state.eventsRefreshing.not() && state.attractionsRefreshing.not()) {
                    val isNetworkError = state.error?.error is ApiResponse.NetworkError
                    // A network error replaces the list only when nothing is listed or the error
                    // is already showing. With 10 items listed and the error hidden, the branch is
                    // skipped and the non-null attractions are rendered instead.
                    if (isNetworkError && (adapter.itemCount == 0 || binding.errorState.root.isVisible)) {
                        binding.errorState.errorTitle.text = str(R.string.generic_network_error)
                        // Each emission replaces the previous listener, so retry always calls the
                        // current view model.
                        binding.errorState.errorRetry.setOnClickListener { viewModel.refreshAttractions() }
                        binding.errorState.root.isVisible = true
                        binding.progressBar.isVisible = false
                        binding.attractions.isVisible = false
                        binding.emptyView.isVisible = false
                    } else if (state.attractions != null) {
                        binding.errorState.root.isVisible = false
                        // Items must be assigned before bindCategories, because that method hides
                        // the chip row when adapter.items is empty.
                        adapter.items = state.attractions
                        bindCategories(state.attractionCategories)
                        if (adapter.itemCount == 0) {
                            binding.attractions.isVisible = false
                            binding.categoriesContainer.isVisible = false
                            binding.emptyView.isVisible = true
                        } else {
                            binding.attractions.isVisible = true
                            // The chip row shows only for a non-empty list with at least one
                            // category.
                            binding.categoriesContainer.isVisible = state.attractionCategories.orEmpty().isNotEmpty()
                            binding.emptyView.isVisible = false
                        }
                    }
                }
            }
            .launchIn(viewLifecycleOwner.lifecycleScope)
    }

    private fun bindCategories(categories: List<AttractionType>?) {
        if (categories.isNullOrEmpty() || adapter.items.isEmpty()) {
            binding.categoriesContainer.parentView.isVisible = false
            return
        }
        // The "All" chip is inflated before the loop so each category's click listener can capture
        // it and reselect it.
        val allCategoryBinding = AttractionCategoryStubBinding.inflate(layoutInflater, binding.categoriesContainer, false)
        binding.categoriesContainer.parentView.isVisible = true
        // Every state emission rebuilds the chips, so any chip selection made before the rebuild
        // is cleared and "All" is selected again, with the category filter cleared to match.
        binding.categoriesContainer.removeAllViews()
        // An empty category list means no category filter, which matches "All" being selected
        // after the rebuild.
        adapter.categories = mutableListOf()
        categories.forEach { category ->
            val categoryBinding = AttractionCategoryStubBinding.inflate(layoutInflater, binding.categoriesContainer, false)
            categoryBinding.label.text = category.value.fromHtml()
            if (category.icon.isNotEmpty()) {
                Picasso.get().load(category.icon).centerCrop().fit().into(categoryBinding.icon)
            }
            categoryBinding.root.isSelected = false
            categoryBinding.root.setOnClickListener {
                // The previous selection is read before every chip is cleared. Tapping a selected
                // chip leaves all chips off with an empty filter, and tapping an unselected one
                // leaves only that chip on.
                val isSelected = it.isSelected
                binding.categoriesContainer.childViews.forEach { chip ->
                    chip.isSelected = false
                    chip.tag = false
                }
                // The tag stores the selection as a Boolean, and the cast on the next line relies
                // on it having just been set.
                it.tag = isSelected.not()
                it.isSelected = it.tag as Boolean
                val filter = mutableListOf<AttractionType>()
                if (it.isSelected) {
                    // Tracking happens only when a category is selected, not when it is
                    // deselected.
                    EventsTracker.toggledAttractionCategory(requireActivity(), category.value)
                    filter.add(category)
                }
                adapter.categories = filter
                // After a deselect the filter is empty, so "All" is turned back on to match.
                if (filter.isEmpty()) {
                    allCategoryBinding.root.isSelected = true
                    allCategoryBinding.root.tag = true
                }
            }
            binding.categoriesContainer.addView(categoryBinding.root)
        }
        allCategoryBinding.root.isSelected = true
        allCategoryBinding.label.text = str(R.string.category_all)
        allCategoryBinding.icon.setImageResource(R.drawable.ic_category_all)
        // Tapping "All" clears every chip, including itself, then reselects itself and removes the
        // category filter.
        allCategoryBinding.root.setOnClickListener {
            binding.categoriesContainer.childViews.forEach { chip ->
                chip.isSelected = false
                chip.tag = false
            }
            it.isSelected = true
            adapter.categories = mutableListOf()
        }
        // Index 0 places "All" ahead of the category chips, even though it is added last.
        binding.categoriesContainer.addView(allCategoryBinding.root, 0)
    }
}
