/*
 * Exposes the permits screen as a StateFlow of ViewState and one-off events as a flow over a
 * buffered channel. The first load starts from init, and refresh reruns the same request.
 */
package com.fensanix.features.permits.ui.viewmodel

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.fensanix.api.ApiResponse
import com.fensanix.api.features.ticketing.permits.Permit
import com.fensanix.features.tickets.api.repository.UserTicketsRepository
import com.fensanix.framework.di.ViewModelFactory
import javax.inject.Inject
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.launch

/**
 * Loads the user's permits. A failed first load is the Error state; a failed refresh of permits
 * already shown keeps them and tells of the error once (ApiError).
 */
class PermitsViewModel(private val ticketsRepository: UserTicketsRepository) : ViewModel() {

    sealed class ViewState {
        object Loading : ViewState()
        class Error(val error: ApiResponse.Error) : ViewState()
        class Success(val permits: List<Permit>) : ViewState()
    }

    sealed class ViewAction {
        class ApiError(val error: ApiResponse.Error) : ViewAction()
    }

    private val states = MutableStateFlow<ViewState>(ViewState.Loading)
    val state: StateFlow<ViewState> = states

    /**
     * Because the channel is buffered, an ApiError sent while nothing collects waits for the next
     * collector. receiveAsFlow hands each event to a single collector.
     */
    private val actions = Channel<ViewAction>(Channel.BUFFERED)
    val action: Flow<ViewAction> = actions.receiveAsFlow()

    init {
        refresh()
    }

    fun refresh() {
        // Whether permits are on screen is read before the launch. That value, not the state at
        // answer time, decides between the Error state and an ApiError event.
        val shown = states.value as? ViewState.Success
        // While permits are shown, the state stays Success during a refresh instead of falling
        // back to Loading.
        if (shown == null) states.value = ViewState.Loading
        viewModelScope.launch {
            when (val response = ticketsRepository.getPermits()) {
                is ApiResponse.Success -> states.value = ViewState.Success(response.data)
                is ApiResponse.Error -> if (shown == null) states.value = ViewState.Error(response)
                    else actions.send(ViewAction.ApiError(response))
            }
        }
    }

    /**
     * The saved state handle is not used; only the repository is passed on.
     */
    class Factory @Inject constructor(private val ticketsRepository: UserTicketsRepository) : ViewModelFactory<PermitsViewModel> {
        override fun create(handle: SavedStateHandle) = PermitsViewModel(ticketsRepository)
    }
}
