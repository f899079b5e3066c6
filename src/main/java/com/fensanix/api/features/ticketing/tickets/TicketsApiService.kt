/*
 * Declares two GETs on fixed paths, for the user's tickets and permits, each read as a single HAL
 * resource whose embeds hold the list.
 */
package com.fensanix.api.features.ticketing.tickets

import com.fensanix.api.ApiResponse
import com.fensanix.api.SingleHal
import com.fensanix.api.features.ticketing.permits.PermitsEmbeds
import retrofit2.http.GET

/**
 * The signed-in user's tickets and permits.
 */
interface TicketsApiService {
    @GET("ticketing/tickets")
    suspend fun getTickets(): ApiResponse<SingleHal<UserTicketsEmbeds>>

    @GET("ticketing/permits")
    suspend fun getPermits(): ApiResponse<SingleHal<PermitsEmbeds>>
}
