package com.fensanix.api.features.network.disruptions

import com.fensanix.api.ApiResponse
import retrofit2.http.GET
import retrofit2.http.Query

/**
 * The network's disruptions: today's, or those of a date (yyyy-MM-dd).
 */
interface DisruptionsApi {
    /**
     * A null date leaves the query parameter out, which asks for today's disruptions.
     */
    @GET("network/disruptions")
    suspend fun getDisruptions(@Query("date") date: String? = null): ApiResponse<List<DisruptionAlert>>
}
