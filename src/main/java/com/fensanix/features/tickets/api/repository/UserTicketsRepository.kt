package com.fensanix.features.tickets.api.repository

import com.fensanix.api.ApiResponse
import com.fensanix.api.HalApi
import com.fensanix.api.features.ticketing.permits.Permit
import com.fensanix.api.features.ticketing.tickets.TicketsApiService
import com.fensanix.api.features.ticketing.tickets.UserTicket
import com.fensanix.features.tickets.api.source.TicketsDatabaseSource
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import org.joda.time.DateTime

/**
 * The user's tickets: from the API, and kept, so that without the network the kept ones show; and
 * the user's permits.
 */
class UserTicketsRepository @Inject constructor(
    @HalApi private val api: TicketsApiService,
    private val source: TicketsDatabaseSource
) {
    /**
     * NetworkError must be tested before the wider Error, or the saved tickets would never be
     * used. Successful answers are saved first. With no saved tickets, the network error is
     * returned.
     */
    suspend fun getTickets(): ApiResponse<List<UserTicket>> = when (val response = api.getTickets()) {
        is ApiResponse.Success -> response.data.embedded.tickets.let { tickets ->
            withContext(Dispatchers.IO) { source.saveTickets(tickets) }
            ApiResponse.Success(tickets)
        }
        is ApiResponse.NetworkError -> withContext(Dispatchers.IO) { source.getTickets() }
            .takeIf { it.isNotEmpty() }?.let { ApiResponse.Success(it) } ?: response
        is ApiResponse.Error -> response
    }

    /** The ticket in use: the first that has not expired, or null when there is none. */
    suspend fun getActiveTicket(): ApiResponse<UserTicket?> = when (val response = getTickets()) {
        is ApiResponse.Success -> ApiResponse.Success(response.data.firstOrNull { it.expiry.isAfter(DateTime.now()) })
        is ApiResponse.Error -> response
    }

    /**
     * Permits are never saved, so without the network this fails.
     */
    suspend fun getPermits(): ApiResponse<List<Permit>> = when (val response = api.getPermits()) {
        is ApiResponse.Success -> ApiResponse.Success(response.data.embedded.permits)
        is ApiResponse.Error -> response
    }
}
