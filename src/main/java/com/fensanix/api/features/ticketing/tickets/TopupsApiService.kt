package com.fensanix.api.features.ticketing.tickets

import com.fensanix.api.ApiResponse
import com.fensanix.api.SingleHal
import retrofit2.http.GET
import retrofit2.http.Url

/**
 * The top-ups on sale: the root's, or a category's by its href.
 */
interface TopupsApiService {
    /**
     * Pass [ROOT_HREF] for the root, or a category's self href to go one level down.
     */
    @GET
    suspend fun getTopups(@Url href: String): ApiResponse<SingleHal<TopupsEmbeds>>

    companion object {
        // Relative, so it resolves against the base URL like the fixed paths.
        const val ROOT_HREF = "ticketing/topups"
    }
}
