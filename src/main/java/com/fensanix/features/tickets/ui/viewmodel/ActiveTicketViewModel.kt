/*
 * Loads the user's active ticket into a StateFlow. The state moves from Loading to either Loaded,
 * with or without a ticket, or Failed. The ticketing activity and its fragment both read this
 * flow.
 */
package com.fensanix.features.tickets.ui.viewmodel

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.fensanix.api.ApiResponse
import com.fensanix.api.features.ticketing.tickets.UserTicket
import com.fensanix.features.tickets.api.repository.UserTicketsRepository
import com.fensanix.framework.di.ViewModelFactory
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch

/**
 * Loads the user's active ticket for the ticketing screen.
 */
class ActiveTicketViewModel(private val repository: UserTicketsRepository) : ViewModel() {

    sealed class State {
        object Loading : State()
        /** The active ticket, or null when the user has none. */
        data class Loaded(val ticket: UserTicket?) : State()
        /**
         * Failed is not a data class, so every failure is a new value and the StateFlow emits it
         * even when it matches an earlier one.
         */
        class Failed(val error: ApiResponse.Error) : State()
    }

    private val states = MutableStateFlow<State>(State.Loading)
    val state: StateFlow<State> = states

    init {
        // Loading starts as soon as the view model is made.
        refresh()
    }

    fun refresh() {
        // Set synchronously, so observers see the progress state before the request answers.
        states.value = State.Loading
        viewModelScope.launch {
            states.value = when (val response = repository.getActiveTicket()) {
                is ApiResponse.Success -> State.Loaded(response.data)
                is ApiResponse.Error -> State.Failed(response)
            }
        }
    }

    class Factory @Inject constructor(private val repository: UserTicketsRepository) : ViewModelFactory<ActiveTicketViewModel> {
        /**
         * Only the injected repository is passed in; the saved-state handle is not read.
         */
        override fun create(handle: SavedStateHandle) = ActiveTicketViewModel(repository)
    }
}
