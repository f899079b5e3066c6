/*
 * Fetches the rewards in the caller's coroutine scope. It hands the service call and its three
 * callbacks (the list, an error with a nullable string and a number, and a network error) to
 * callApi.
 */
package com.fensanix.features.rewards.api.helper

import com.fensanix.api.HalApi
import com.fensanix.api.features.content.Reward
import com.fensanix.api.features.content.RewardsApiService
import com.fensanix.features.attractions.api.helper.callApi
import javax.inject.Inject
import kotlinx.coroutines.CoroutineScope

class RewardsHelper @Inject constructor(@HalApi private val service: RewardsApiService) {
    fun getRewards(
        scope: CoroutineScope,
        handleResponse: (List<Reward>) -> Unit,
        handleBusinessError: (String?, Int) -> Unit,
        handleNetworkError: () -> Unit
    ) = scope.callApi({ service.getRewards() }, handleResponse, handleBusinessError, handleNetworkError)
}
