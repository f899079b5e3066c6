/*
 * Supplies fixed contactless-ticketing fixtures through the properties that
 * ContactlessMockProvider declares: tokenised cards, a tokenisation request, one card, a card
 * list, charges and fare caps. The upper-case getter properties build a new object on every read.
 * The API_ values assemble those objects into responses and wrap lists in Hal with embedded items
 * and link sets. Each API_ value is built by lazy on its first read, and that same instance is
 * returned afterwards, so a change a caller makes to it stays visible to later readers. The
 * non-empty links all start with the funding-source-1 tokenised-card path.
 */
package data.mock

import com.fensanix.api.Hal
import com.fensanix.api.features.common.Link
import com.fensanix.api.features.ticketing.checkout.CardType
import com.fensanix.api.features.ticketing.contactless.Charge
import com.fensanix.api.features.ticketing.contactless.ChargeEmbeds
import com.fensanix.api.features.ticketing.contactless.ChargeJourney
import com.fensanix.api.features.ticketing.contactless.ChargesApiEmbeds
import com.fensanix.api.features.ticketing.contactless.ChargesApiLinks
import com.fensanix.api.features.ticketing.contactless.FareCap
import com.fensanix.api.features.ticketing.contactless.FareCapApiEmbeds
import com.fensanix.api.features.ticketing.contactless.FareCapApiLinks
import com.fensanix.api.features.ticketing.contactless.FundingSource
import com.fensanix.api.features.ticketing.contactless.FundingSourceApiEmbeds
import com.fensanix.api.features.ticketing.contactless.FundingSourceApiLinks
import com.fensanix.api.features.ticketing.contactless.FundingSourceLinks
import com.fensanix.api.features.ticketing.contactless.TokenisationApiRequest
import com.fensanix.api.features.ticketing.contactless.TokenisedCardsApiEmbeds
import com.fensanix.framework.util.asDateTime

import data.mock.provider.ContactlessMockProvider

/**
 * As a Kotlin object it is one shared instance, so each lazy value below is computed at most once
 * and then shared by every caller.
 */
object ContactlessMock : ContactlessMockProvider {
    /**
     * Card 1 is a Visa whose name and last4 both end in 5678. It is a custom getter, so each read
     * returns a newly built FundingSource.
     */
    val FUNDING_SOURCE_1
        get() = FundingSource(
            uuid = "funding-source-1",
            expiryMonth = "01",
            expiryYear = "99",
            cardType = CardType.VISA,
            primaryAccountNumber = "1234",
            name = "Funding source 1 (5678)",
            links = FundingSourceLinks(
                self = Link("/contactless/tokenized-cards/funding-source-1/funding-sources/funding-source-1"),
                progress = Link("/contactless/tokenized-cards/funding-source-1/funding-sources/funding-source-1/cap-progress"),
                fundingSources = Link("/contactless/tokenized-cards/funding-source-1/funding-sources"),
                charges = Link("/contactless/tokenized-cards/funding-source-1/funding-sources/funding-source-1/charges"),
            ),
            last4 = "5678",
        )

    /**
     * Card 2 is a Mastercard listed under card 1's tokenised-card path, with self at
     * .../funding-source-1/funding-sources/funding-source-2. Its fundingSources link is the same
     * collection path card 1 carries.
     */
    val FUNDING_SOURCE_2
        get() = FundingSource(
            uuid = "funding-source-2",
            expiryMonth = "01",
            expiryYear = "99",
            cardType = CardType.MASTERCARD,
            primaryAccountNumber = "1234",
            name = "Funding source 2 (8765)",
            links = FundingSourceLinks(
                self = Link("/contactless/tokenized-cards/funding-source-1/funding-sources/funding-source-2"),
                progress = Link("/contactless/tokenized-cards/funding-source-1/funding-sources/funding-source-2/cap-progress"),
                fundingSources = Link("/contactless/tokenized-cards/funding-source-1/funding-sources"),
                charges = Link("/contactless/tokenized-cards/funding-source-1/funding-sources/funding-source-2/charges"),
            ),
            last4 = "8765",
        )

    /**
     * Backs API_TOKENISATION, which keeps the instance from its first read.
     */
    val TOKENISATION_REQUEST
        get() = TokenisationApiRequest(
            publicKeyFingerprint = "request",
            encryptedCardData = asDateTime("2099-01-01T00:00:00Z"),
        )

    /**
     * A single journey whose fare and fareCapDiscount are both 100, starting at the Unix epoch.
     */
    val CHARGE_JOURNEY_1
        get() = ChargeJourney(
            fare = 100,
            fareCapDiscount = 100,
            pan = "",
            startTime = asDateTime("1970-01-01T00:00:00Z"),
        )

    /**
     * Each read builds a new CHARGE_JOURNEY_1 for the journeys list, and totalFare 100 equals that
     * one journey's fare of 100.
     */
    val CHARGE_1
        get() = Charge(
            currency = "GBP",
            status = "",
            timestamp = asDateTime("1970-01-01T00:00:00Z"),
            totalFare = 100,
            embedded = ChargeEmbeds(
                journeys = arrayListOf(CHARGE_JOURNEY_1)
            )
        )

    /**
     * The window runs from the epoch to one hour later (00:00 to 01:00), with fareCount 2 against
     * journeyCount 1 and a capLimit of 50.
     */
    val FARE_CAP_1
        get() = FareCap(
            windowTitle = "Day rider",
            status = "in-progress",
            capLimit = 50,
            startTime = asDateTime("1970-01-01T00:00:00Z"),
            expiryTime = asDateTime("1970-01-01T01:00:00Z"),
            fareCount = 2,
            journeyCount = 1,
        )

    /**
     * Holds card 1 alone, while API_FUNDING_SOURCES holds both cards.
     */
    override val API_TOKENISED_CARDS by lazy {
        TokenisedCardsApiEmbeds(
            fundingSources = arrayListOf(
                FUNDING_SOURCE_1
            )
        )
    }

    override val API_TOKENISATION by lazy { TOKENISATION_REQUEST }

    /**
     * A separate card-1 instance from the one inside API_TOKENISED_CARDS, because each lazy block
     * reads the getter itself.
     */
    override val API_FUNDING_SOURCE by lazy { FUNDING_SOURCE_1 }

    /**
     * Returns both cards in order, card 1 then card 2. The fundingSources link is the collection
     * path that both cards carry; self points at funding-source-1's own path.
     */
    override val API_FUNDING_SOURCES by lazy {
        Hal(
            embedded = FundingSourceApiEmbeds(
                fundingSources = arrayListOf(FUNDING_SOURCE_1, FUNDING_SOURCE_2)
            ),
            links = FundingSourceApiLinks(
                self = Link("/contactless/tokenized-cards/funding-source-1/funding-sources/funding-source-1"),
                fundingSources = Link("/contactless/tokenized-cards/funding-source-1/funding-sources"),
            ),
        )
    }

    /**
     * One charge page holding a single CHARGE_1. Its self and export links share card 1's path and
     * end in /charges and /export respectively.
     */
    override val API_CHARGES by lazy {
        Hal(
            embedded = ChargesApiEmbeds(
                charges = arrayListOf(CHARGE_1)
            ),
            links = ChargesApiLinks(
                self = Link("/contactless/tokenized-cards/funding-source-1/funding-sources/funding-source-1/charges"),
                next = Link(""),
                export = Link("/contactless/tokenized-cards/funding-source-1/funding-sources/funding-source-1/export"),
                previous = Link(""),
            ),
        )
    }

    /**
     * Fare caps for card 1 with one in-progress entry. The progress link matches
     * FUNDING_SOURCE_1's progress link, both ending in /cap-progress.
     */
    override val API_FARE_CAPS by lazy {
        Hal(
            embedded = FareCapApiEmbeds(
                fareCaps = arrayListOf(FARE_CAP_1)
            ),
            links = FareCapApiLinks(
                progress = Link("/contactless/tokenized-cards/funding-source-1/funding-sources/funding-source-1/cap-progress")
            ),
        )
    }
}
