/*
 * Checks that MockContactlessApi answers each call with ContactlessMock data wrapped in
 * ApiResponse.Success. Once the shared MockApiImpl.failure is set, every call listed must return
 * that very failure object instead.
 */
package data.mock.api

import com.fensanix.api.ApiResponse
import com.fensanix.api.SingleHal
import com.fensanix.api.features.ticketing.contactless.FundingSourceBody
import com.fensanix.api.features.ticketing.contactless.TokenisationApiEmbeds
import data.mock.ContactlessMock
import data.mock.impl.MockApiImpl
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Test

class MockContactlessApiTest {

    /**
     * JUnit builds a new test instance for each test method, so each test gets its own api.
     */
    private val api = MockContactlessApi()

    /**
     * MockApiImpl.failure is shared static state. It is cleared after each test so that a failure
     * set here cannot answer calls made in later tests.
     */
    @After
    fun clearFailure() {
        MockApiImpl.failure = null
    }

    @Test
    fun `each call answers the mock contactless data`() = runBlocking {
        assertEquals(ApiResponse.Success(SingleHal(ContactlessMock.API_TOKENISED_CARDS)), api.getTokenisedCards())
        assertEquals(ApiResponse.Success(SingleHal(TokenisationApiEmbeds(ContactlessMock.API_TOKENISATION))), api.requestTokenisation())
        assertEquals(ApiResponse.Success(ContactlessMock.API_FUNDING_SOURCE), api.saveFundingSource(FundingSourceBody("card")))
        assertEquals(ApiResponse.Success(Unit), api.deleteFundingSource("funding-source-1"))
        val sources = (api.getTokenisedCardFundingSources("/sources") as ApiResponse.Success).data
        assertEquals(listOf("funding-source-1", "funding-source-2"), sources.embedded.fundingSources.map { it.uuid })
        assertEquals(100, (api.getFundingSourceCharges("/charges", 2, 10) as ApiResponse.Success).data.embedded.charges.single().totalFare)
        assertEquals("Day rider", (api.getFundingSourceFareCaps("/caps") as ApiResponse.Success).data.embedded.fareCaps.single().windowTitle)
    }

    @Test
    fun `a failure set by the caller is answered instead of the data`() = runBlocking {
        val failure = ApiResponse.ClientError("Card declined", 402)
        MockApiImpl.failure = failure

        // assertSame checks identity, so each call must return the failure object it was given,
        // not an equal copy.
        listOf(
            api.getTokenisedCards(), api.requestTokenisation(), api.checkTokenisation("/check"),
            api.deleteFundingSource("id"), api.saveFundingSource(FundingSourceBody("card")),
            api.getTokenisedCardFundingSources("/sources"), api.getFundingSourceCharges("/charges", 1, 10),
            api.getFundingSourceFareCaps("/caps")
        ).forEach { assertSame(failure, it) }
    }
}
