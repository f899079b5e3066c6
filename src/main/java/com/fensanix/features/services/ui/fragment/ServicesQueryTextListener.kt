/*
 * Sends the search box text to the services view model's filterItems on each submit and each edit.
 * Both handlers return false, so the SearchView still runs its own default handling.
 */
package com.fensanix.features.services.ui.fragment

import androidx.appcompat.widget.SearchView

internal class ServicesQueryTextListener(private val fragment: ServicesFragment) : SearchView.OnQueryTextListener {

    override fun onQueryTextSubmit(query: String): Boolean {
        fragment.viewModel.filterItems(query)

        return false
    }

    override fun onQueryTextChange(newText: String): Boolean {
        // An empty text is ignored when a filter is already stored and the fragment is not
        // resumed, so that text does not wipe the stored filter.
        if (newText.isEmpty() && fragment.viewModel.viewState.services?.filterText?.isNotEmpty() == true && !fragment.isResumed) {
            return false
        }

        fragment.viewModel.filterItems(newText)
        return false
    }
}
