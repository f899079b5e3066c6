package com.fensanix.api.features.ticketing.tickets

import com.fensanix.api.ApiResponse
import com.fensanix.api.SingleHal
import retrofit2.http.GET

/**
 * The signed-in user's tickets.
 */
interface TicketsApiService {
    @GET("ticketing/tickets")
    suspend fun getTickets(): ApiResponse<SingleHal<UserTicketsEmbeds>>
}
