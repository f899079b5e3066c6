package com.fensanix.features.attractions.api.helper

import com.fensanix.api.ApiResponse
import com.fensanix.api.HalApi
import com.fensanix.api.features.content.Attraction
import com.fensanix.api.features.content.AttractionsApiService
import javax.inject.Inject
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

class AttractionsHelper @Inject constructor(@HalApi private val service: AttractionsApiService) {
    /**
     * Returns the launched Job; cancelling it or the scope stops the call.
     */
    fun getAttractions(
        scope: CoroutineScope,
        handleResponse: (List<Attraction>) -> Unit,
        handleBusinessError: (String?, Int) -> Unit,
        handleNetworkError: () -> Unit
    ) = scope.callApi({ service.getAttractions() }, handleResponse, handleBusinessError, handleNetworkError)
}

/**
 * Makes the call in the scope and hands its outcome to one of the handlers: the data, the server's
 * message and status, or a network failure.
 */
internal fun <T> CoroutineScope.callApi(
    call: suspend () -> ApiResponse<T>,
    handleResponse: (T) -> Unit,
    handleBusinessError: (String?, Int) -> Unit,
    handleNetworkError: () -> Unit
) = launch {
    // The when covers every kind of ApiResponse. Handlers run on the scope's dispatcher, so UI
    // work needs a main-thread scope.
    when (val response = call()) {
        is ApiResponse.Success -> handleResponse(response.data)
        is ApiResponse.NetworkError -> handleNetworkError()
        is ApiResponse.Error -> handleBusinessError(response.error, response.code)
    }
}
