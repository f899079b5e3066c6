/*
 * Builds the verification screen's state from three chained API calls: the ticketing user, then
 * that user's verifications through its link, then the requirements. Every state goes through
 * emit. emit records the state as current, so failure and loading states are copies of the last
 * one. It also pushes the state to a replaying shared flow that new collectors read from.
 */
package com.fensanix.features.verification.ui.viewmodel

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.fensanix.api.ApiResponse
import com.fensanix.api.HalApi
import com.fensanix.api.features.ticketing.verifications.Verification
import com.fensanix.api.features.ticketing.verifications.VerificationApiService
import com.fensanix.api.features.ticketing.verifications.VerificationRequirement
import com.fensanix.api.repository.UserRepository
import com.fensanix.framework.di.ViewModelFactory
import javax.inject.Inject
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.launch

/**
 * Loads the signed-in user's picture, verifications (by the ticketing user's link) and the
 * requirements they can get verified for. Every refresh emits a state, even an unchanged one.
 */
class VerificationsViewModel(private val api: VerificationApiService, private val userRepository: UserRepository) : ViewModel() {

    data class ViewState(
        val isLoading: Boolean = false,
        val error: ViewError? = null,
        val avatar: String? = null,
        val verifications: List<Verification> = emptyList(),
        val verificationRequirements: List<VerificationRequirement> = emptyList()
    )

    sealed class ViewError {
        object NotLoggedIn : ViewError()
        class ApiError(val error: ApiResponse.Error) : ViewError()
    }

    private var current = ViewState()
    /**
     * Replaying one value with DROP_OLDEST means tryEmit never fails, and a new collector gets the
     * latest state at once.
     */
    private val states = MutableSharedFlow<ViewState>(replay = 1, onBufferOverflow = BufferOverflow.DROP_OLDEST)
    val state: SharedFlow<ViewState> = states

    init {
        refresh()
    }

    fun refresh() {
        // Without a saved user nothing is fetched; the NotLoggedIn error is emitted with loading
        // cleared.
        if (userRepository.getLastUser() == null) return emit(current.copy(isLoading = false, error = ViewError.NotLoggedIn))
        emit(current.copy(isLoading = true, error = null))
        // Each call launches its own load; if several overlap, whichever finishes last sets the
        // state.
        viewModelScope.launch { emit(load()) }
    }

    private fun emit(state: ViewState) {
        current = state
        states.tryEmit(state)
    }

    private suspend fun load(): ViewState {
        // The first failing call returns at once, and the later calls are not made.
        val user = when (val response = api.getTicketingUser()) {
            is ApiResponse.Success -> response.data
            is ApiResponse.Error -> return failed(response)
        }
        val verifications = when (val response = api.getVerifications(user._links.verifications.href)) {
            is ApiResponse.Success -> response.data.embedded.verifications
            is ApiResponse.Error -> return failed(response)
        }
        val requirements = when (val response = api.getVerificationRequirements()) {
            is ApiResponse.Success -> response.data.embedded.verificationRequirements
            is ApiResponse.Error -> return failed(response)
        }
        // A fresh state, so loading is false and any earlier error is cleared.
        return ViewState(avatar = user.avatar, verifications = verifications, verificationRequirements = requirements)
    }

    /**
     * Copies the loading state that refresh emitted, so the earlier avatar and lists stay shown
     * alongside the error.
     */
    private fun failed(error: ApiResponse.Error) = current.copy(isLoading = false, error = ViewError.ApiError(error))

    class Factory @Inject constructor(
        @HalApi private val api: VerificationApiService,
        private val userRepository: UserRepository
    ) : ViewModelFactory<VerificationsViewModel> {
        override fun create(handle: SavedStateHandle) = VerificationsViewModel(api, userRepository)
    }
}
