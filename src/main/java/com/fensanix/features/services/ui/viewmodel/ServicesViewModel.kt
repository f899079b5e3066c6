/*
 * Keeps one ServicesViewState in a MutableStateFlow and fills it from ServicesApi. load chooses
 * one request path by which argument is set and maps the answer into a copy of the current state.
 * It always clears both loading flags when the answer arrives. The filter text is stored in the
 * SavedStateHandle, so it survives reloads. Favourites are worked out locally by matching service
 * self links against the favourites preference.
 */
package com.fensanix.features.services.ui.viewmodel

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.fensanix.api.ApiResponse
import com.fensanix.api.features.network.services.JServiceListItem
import com.fensanix.api.features.network.services.ServicesApi
import com.fensanix.features.favourites.api.preferences.FavouritesPreference
import com.fensanix.framework.di.ViewModelFactory
import com.fensanix.moose.util.toAbsHref
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch

/**
 * A services screen's state. Its arguments say which screen: [ARG_HREF] a category's list,
 * [ARG_CHANGE] a network change's detail, neither the root list (categories, the services in none,
 * network changes).
 */
class ServicesViewModel(
    private val handle: SavedStateHandle,
    private val api: ServicesApi,
    private val favouritesPreference: FavouritesPreference
) : ViewModel() {

    /**
     * Both arguments are read once at construction and decide the request path for every load.
     */
    private val href: String? = handle[ARG_HREF]
    private val changeHref: String? = handle[ARG_CHANGE]

    /**
     * isRoot is fixed at creation and is true only when neither argument is set.
     */
    val state = MutableStateFlow(ServicesViewState(isRoot = href == null && changeHref == null))
    val viewState: ServicesViewState get() = state.value

    init {
        load(refreshing = false)
    }

    fun refresh() = load(refreshing = true)

    /**
     * Storing the text under KEY_FILTER means later loads apply it again, and any error is
     * cleared. Before a tree is loaded, services stays null, so the text only reaches the handle.
     */
    fun filterItems(text: String) {
        handle[KEY_FILTER] = text
        state.value = viewState.copy(services = viewState.services?.copy(filterText = text), error = null)
    }

    /** Picks the favourite services afresh, after the user may have changed them elsewhere. */
    fun loadFavourites() {
        // Uses the services already loaded, so before the first successful load the result is an
        // empty list.
        state.value = viewState.copy(favourites = favourites(viewState.services?.allItems.orEmpty()))
    }

    private fun load(refreshing: Boolean) {
        // Sets the loading flag and clears the error before the request. refreshing separates
        // pull-to-refresh from the first load.
        state.value = viewState.copy(isLoading = true, isRefreshing = refreshing, error = null)
        viewModelScope.launch {
            val result = if (changeHref != null) {
                // The change path copies the state current when the answer arrives, keeping its
                // other fields.
                api.getNetworkChange(changeHref).map { viewState.copy(change = it) }
            } else if (href != null) {
                // On a category level the services it lists and the services the filter searches
                // are the same list.
                api.getCategory(href).map { tree(ServicesNode(services = it.services), it.services) }
            } else {
                loadRoot()
            }
            // On failure the previous content stays and only error is set. For example, a failed
            // refresh keeps the shown list and adds the error. In every case both loading flags
            // end false.
            state.value = when (result) {
                is ApiResponse.Success -> result.data
                is ApiResponse.Error -> viewState.copy(error = ViewError(result))
            }.copy(isLoading = false, isRefreshing = false)
        }
    }

    private suspend fun loadRoot(): ApiResponse<ServicesViewState> {
        // The three requests run one after another. The first failure is returned from loadRoot at
        // once, and the remaining requests are skipped.
        val categories = api.getCategories().let { if (it is ApiResponse.Success) it.data else return it as ApiResponse.Error }
        val services = api.getServices().let { if (it is ApiResponse.Success) it.data.services else return it as ApiResponse.Error }
        return api.getNetworkChanges().map { changes ->
            val categorised = categories.flatMap { it.services }.map { it.id }.toSet()
            tree(ServicesNode(categories.sortedBy { it.order }, services.filter { it.id !in categorised }, changes), services)
        }
    }

    /**
     * Reads the stored filter so that a reload keeps what the user typed.
     */
    private fun tree(root: ServicesNode, allItems: List<JServiceListItem>) = viewState.copy(
        services = ServicesTree(root, allItems, handle[KEY_FILTER] ?: ""),
        favourites = favourites(allItems)
    )

    private fun favourites(items: List<JServiceListItem>): List<JServiceListItem> {
        // Stored hrefs are compared with each service's self link made absolute. Only an exact
        // match counts, and a service without a self link never matches.
        val favourites = favouritesPreference.retrieve().lines.map { it.href }
        return items.filter { it.links["self"]?.href?.toAbsHref() in favourites }
    }

    /**
     * Transforms only Success data. An Error is returned unchanged.
     */
    private inline fun <T, R> ApiResponse<T>.map(transform: (T) -> R): ApiResponse<R> = when (this) {
        is ApiResponse.Success -> ApiResponse.Success(transform(data))
        is ApiResponse.Error -> this
    }

    class Factory @Inject constructor(
        private val api: ServicesApi,
        private val favouritesPreference: FavouritesPreference
    ) : ViewModelFactory<ServicesViewModel> {
        /**
         * Unlike the permits factory, this one passes the handle on, since the arguments and
         * filter live there.
         */
        override fun create(handle: SavedStateHandle) = ServicesViewModel(handle, api, favouritesPreference)
    }

    /**
     * ARG_HREF and ARG_CHANGE are the keys the fragments put in navigation bundles. KEY_FILTER is
     * used only inside this view model.
     */
    companion object {
        const val ARG_HREF = "href"
        const val ARG_CHANGE = "change"
        private const val KEY_FILTER = "filter"
    }
}
