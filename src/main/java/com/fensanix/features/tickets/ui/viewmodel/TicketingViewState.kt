package com.fensanix.features.tickets.ui.viewmodel

import com.fensanix.api.ApiResponse
import com.fensanix.api.features.common.Operator
import com.fensanix.api.features.ticketing.tickets.Topup
import com.fensanix.api.features.ticketing.tickets.TopupCategory

/**
 * What the top-ups screen shows: a level of top-ups, or the error that loading it gave.
 */
abstract class TicketingViewState {
    /**
     * Copied from the response's embedded data. A null operator means the list has no header row.
     */
    data class Topups(
        val categories: List<TopupCategory>,
        val topups: List<Topup>,
        val parent: TopupCategory?,
        val category: String?,
        val operator: Operator?
    ) : TicketingViewState()

    /**
     * Carries the error for the screen to describe.
     */
    class ApiError(val error: ApiResponse.Error) : TicketingViewState()
}
