package com.fensanix.features.lines.api.helper

import com.fensanix.api.ApiResponse
import com.fensanix.api.features.network.lines.LinesApi
import com.fensanix.api.features.network.lines.LinesResponse
import javax.inject.Inject
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * Loads the network's lines in a screen's scope and hands over the answer or the error.
 */
class LineHelper @Inject constructor(private val api: LinesApi) {
    /**
     * Runs in the given scope, so cancelling the scope drops the answer; otherwise exactly one of
     * success or error is called, inside that scope.
     */
    fun getLines(scope: CoroutineScope, success: (LinesResponse) -> Unit, error: (ApiResponse.Error) -> Unit) {
        scope.launch {
            when (val response = api.getLines()) {
                is ApiResponse.Success -> success(response.data)
                is ApiResponse.Error -> error(response)
            }
        }
    }
}
