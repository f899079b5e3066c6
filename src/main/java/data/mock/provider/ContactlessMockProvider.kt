/*
 * Lists the contactless answers that mock API code reads through ContactlessMockSupplier, whose
 * provider starts as ContactlessMock. The six values cover tokenised cards, a tokenisation
 * request, one funding source, and HAL responses for funding sources, charges and fare caps.
 */
package data.mock.provider

import com.fensanix.api.Hal
import com.fensanix.api.features.ticketing.contactless.ChargesApiEmbeds
import com.fensanix.api.features.ticketing.contactless.ChargesApiLinks
import com.fensanix.api.features.ticketing.contactless.FareCapApiEmbeds
import com.fensanix.api.features.ticketing.contactless.FareCapApiLinks
import com.fensanix.api.features.ticketing.contactless.FundingSource
import com.fensanix.api.features.ticketing.contactless.FundingSourceApiEmbeds
import com.fensanix.api.features.ticketing.contactless.FundingSourceApiLinks
import com.fensanix.api.features.ticketing.contactless.TokenisationApiRequest
import com.fensanix.api.features.ticketing.contactless.TokenisedCardsApiEmbeds

/**
 * The data the mock contactless API answers with.
 */
interface ContactlessMockProvider {
    val API_TOKENISED_CARDS: TokenisedCardsApiEmbeds
    val API_TOKENISATION: TokenisationApiRequest
    val API_FUNDING_SOURCE: FundingSource
    val API_FUNDING_SOURCES: Hal<FundingSourceApiEmbeds, FundingSourceApiLinks>
    val API_CHARGES: Hal<ChargesApiEmbeds, ChargesApiLinks>
    val API_FARE_CAPS: Hal<FareCapApiEmbeds, FareCapApiLinks>
}

/**
 * The provider the mock contactless API reads; a test may hand in its own.
 */
object ContactlessMockSupplier {
    /**
     * This is a var on a singleton object, so a provider set here stays in place for every later
     * reader until it is set back.
     */
    var contactlessMockProvider: ContactlessMockProvider = data.mock.ContactlessMock
}
