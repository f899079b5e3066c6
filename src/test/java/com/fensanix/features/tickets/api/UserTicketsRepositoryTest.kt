/*
 * Checks that UserTicketsRepository answers with tickets from an earlier successful load when the
 * network fails, but passes a server error through unchanged. The TicketsApiService object returns
 * whatever answer holds at call time, so the test changes the reply between calls. getPermits
 * throws, since only getTickets is exercised. Tickets are kept through TicketsDatabaseSource under
 * the app's files directory.
 */
package com.fensanix.features.tickets.api

import android.content.Context
import androidx.test.core.app.ApplicationProvider
import com.fensanix.api.ApiResponse
import com.fensanix.api.SingleHal
import com.fensanix.api.features.ticketing.tickets.QrBarcode
import com.fensanix.api.features.ticketing.tickets.TicketsApiService
import com.fensanix.api.features.ticketing.tickets.Topup
import com.fensanix.api.features.ticketing.tickets.UserTicket
import com.fensanix.api.features.ticketing.tickets.UserTicketsEmbeds
import com.fensanix.features.tickets.api.repository.UserTicketsRepository
import com.fensanix.features.tickets.api.source.TicketsDatabaseSource
import java.io.IOException
import kotlinx.coroutines.runBlocking
import org.joda.time.DateTime
import org.joda.time.DateTimeZone
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class UserTicketsRepositoryTest {

    /**
     * Starts as a network error, so the first call, made before any load has succeeded, must
     * return this same object.
     */
    private var answer: ApiResponse<SingleHal<UserTicketsEmbeds>> = ApiResponse.NetworkError(IOException())
    private val repository = UserTicketsRepository(
        object : TicketsApiService {
            override suspend fun getTickets() = answer
            override suspend fun getPermits() = throw UnsupportedOperationException()
        },
        TicketsDatabaseSource.getInstance(ApplicationProvider.getApplicationContext<Context>().filesDir.path)
    )

    /**
     * Builds a ticket with a "Day" top-up, an expiry parsed in UTC, and a QR barcode "T-" plus the
     * id.
     */
    private fun ticket(id: String, expiry: String) = UserTicket(id, Topup("Day"), DateTime(expiry, DateTimeZone.UTC), barcode = QrBarcode("T-$id"))

    @Test
    fun `the kept tickets answer when the network fails, but not a server's error`() = runBlocking {
        assertSame(answer, repository.getTickets())
        val tickets = listOf(ticket("old", "2020-01-01T00:00:00Z"), ticket("day", "2099-01-01T00:00:00Z"))
        answer = ApiResponse.Success(SingleHal(UserTicketsEmbeds(tickets)))
        assertEquals(ApiResponse.Success(tickets), repository.getTickets())

        answer = ApiResponse.NetworkError(IOException())
        // The network fails again, yet the list from the previous success comes back.
        assertEquals(ApiResponse.Success(tickets), repository.getTickets())
        // The active ticket is "day", whose expiry is far in the future, not "old", which expired
        // long ago.
        assertEquals(ApiResponse.Success(tickets[1]), repository.getActiveTicket())

        answer = ApiResponse.ServerError(null, 500)
        // A server error is returned as it is, even though tickets were kept.
        assertSame(answer, repository.getActiveTicket())
    }
}
