package com.fensanix.api.features.network.journeyplanner

import com.fensanix.api.ApiResponse
import com.fensanix.api.SingleHal
import retrofit2.http.GET
import retrofit2.http.Query

/**
 * The journey planner: plans between two positions, each given as "latitude,longitude".
 */
interface JourneyPlannerApi {
    /**
     * For example from = "51.50,-0.12". The plans are in the result's embedded.plans.
     */
    @GET("network/journey-planner")
    suspend fun search(@Query("from") from: String, @Query("to") to: String): ApiResponse<SingleHal<JourneyPlans>>
}
