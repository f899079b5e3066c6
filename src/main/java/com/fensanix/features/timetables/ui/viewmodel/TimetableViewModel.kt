/*
 * Loads a timetable by the href passed in saved state, then the line that the timetable links to,
 * and keeps both in one state flow together with whether that line is in the saved favourites.
 * Loading starts at creation and can be retried with load. toggleFavourite writes the favourites
 * preference and then recomputes the flag from it.
 */
package com.fensanix.features.timetables.ui.viewmodel

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.fensanix.api.ApiResponse
import com.fensanix.api.features.common.Link
import com.fensanix.api.features.network.lines.Line
import com.fensanix.api.features.network.lines.LinesApi
import com.fensanix.api.features.network.lines.Timetable
import com.fensanix.features.favourites.api.preferences.FavouritesPreference
import com.fensanix.framework.di.ViewModelFactory
import com.fensanix.moose.util.toAbsHref
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch

/**
 * The timetable of the href in [ARG_HREF], the line it belongs to and whether that line is a
 * favourite.
 */
class TimetableViewModel(
    handle: SavedStateHandle,
    private val api: LinesApi,
    private val favouritesPreference: FavouritesPreference
) : ViewModel() {

    data class ViewState(
        val timetable: Timetable? = null,
        val line: Line? = null,
        val favourite: Boolean = false,
        val isLoading: Boolean = false,
        val error: ApiResponse.Error? = null
    )

    /**
     * Must be present in the SavedStateHandle, or construction throws.
     */
    private val href: String = handle[ARG_HREF]!!

    val state = MutableStateFlow(ViewState())

    init {
        load()
    }

    fun load() {
        // Keeps the previous timetable and line on screen while reloading.
        state.value = state.value.copy(isLoading = true, error = null)
        viewModelScope.launch {
            val timetable = api.getTimetable(href)
            // The line is only fetched when the timetable succeeded; otherwise line is null, not
            // an Error.
            val line = (timetable as? ApiResponse.Success)?.let { api.getLine(it.data.links.line.href) }
            // Checking the timetable first matters, because a failed timetable leaves line null.
            // On either error the old data stays and only error is set; otherwise both responses
            // are Success and a fresh state replaces the old one.
            state.value = when {
                timetable is ApiResponse.Error -> state.value.copy(error = timetable)
                line is ApiResponse.Error -> state.value.copy(error = line)
                else -> ViewState(
                    timetable = (timetable as ApiResponse.Success).data,
                    line = (line as ApiResponse.Success).data,
                    favourite = isFavourite(line.data)
                )
            }.copy(isLoading = false)
        }
    }

    /** Adds the line to the favourites, or takes it out. */
    fun toggleFavourite() {
        val line = state.value.line ?: return
        val favourites = favouritesPreference.retrieve()
        // removeAll returns false when nothing matched, which is the signal to add; hrefs are
        // compared and stored in absolute form.
        if (!favourites.lines.removeAll { it.href == line.href.toAbsHref() }) {
            favourites.lines.add(Link(line.href.toAbsHref(), line.name))
        }
        favouritesPreference.save(favourites)
        state.value = state.value.copy(favourite = isFavourite(line))
    }

    private fun isFavourite(line: Line) = favouritesPreference.retrieve().lines.any { it.href == line.href.toAbsHref() }

    class Factory @Inject constructor(
        private val api: LinesApi,
        private val favouritesPreference: FavouritesPreference
    ) : ViewModelFactory<TimetableViewModel> {
        override fun create(handle: SavedStateHandle) = TimetableViewModel(handle, api, favouritesPreference)
    }

    companion object {
        const val ARG_HREF = "href"
    }
}
