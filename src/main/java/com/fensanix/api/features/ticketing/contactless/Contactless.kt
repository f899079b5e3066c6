package com.fensanix.api.features.ticketing.contactless

import com.fensanix.api.features.common.Link
import com.fensanix.api.features.ticketing.checkout.CardType
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import org.joda.time.DateTime

/*
 * The contactless API's documents.
 */

/** A payment card that pays for journeys. */
@JsonClass(generateAdapter = true)
data class FundingSource(
    val uuid: String,
    val expiryMonth: String,
    val expiryYear: String,
    val cardType: CardType,
    val primaryAccountNumber: String,
    val name: String,
    @Json(name = "_links") val links: FundingSourceLinks,
    val last4: String
)

/**
 * All four links are required, so a funding source missing any of them fails the whole document's
 * parse.
 */
@JsonClass(generateAdapter = true)
data class FundingSourceLinks(val self: Link, val progress: Link, val fundingSources: Link, val charges: Link)

/** What saving a funding source sends: the tokenised card's id. */
@JsonClass(generateAdapter = true)
data class FundingSourceBody(val uuid: String)

/** A card tokenisation in progress. */
@JsonClass(generateAdapter = true)
data class TokenisationApiRequest(val publicKeyFingerprint: String, val encryptedCardData: DateTime)

@JsonClass(generateAdapter = true)
data class TokenisationApiEmbeds(val tokenisationApiRequest: TokenisationApiRequest)

@JsonClass(generateAdapter = true)
data class TokenisedCardsApiEmbeds(val fundingSources: List<FundingSource>)

@JsonClass(generateAdapter = true)
data class FundingSourceApiEmbeds(val fundingSources: List<FundingSource>)

@JsonClass(generateAdapter = true)
data class FundingSourceApiLinks(val self: Link, val fundingSources: Link)

/** One journey of a charge; fares in pence. */
@JsonClass(generateAdapter = true)
data class ChargeJourney(val fare: Int, val fareCapDiscount: Int, val pan: String, val startTime: DateTime)

/** What a card was charged for its journeys. */
@JsonClass(generateAdapter = true)
data class Charge(
    val currency: String,
    val status: String,
    val timestamp: DateTime,
    val totalFare: Int,
    @Json(name = "_embedded") val embedded: ChargeEmbeds
)

/**
 * Each journey's fare is in pence: 250 is 2.50.
 */
@JsonClass(generateAdapter = true)
data class ChargeEmbeds(val journeys: List<ChargeJourney>)

@JsonClass(generateAdapter = true)
data class ChargesApiEmbeds(val charges: List<Charge>)

/**
 * All four links are required, so a page of charges missing next or previous fails to parse.
 */
@JsonClass(generateAdapter = true)
data class ChargesApiLinks(val self: Link, val next: Link, val export: Link, val previous: Link)

/** A fare cap's window and how far the card has gone towards it. */
@JsonClass(generateAdapter = true)
data class FareCap(
    val windowTitle: String,
    val status: String,
    val capLimit: Int,
    val startTime: DateTime,
    val expiryTime: DateTime,
    val fareCount: Int,
    val journeyCount: Int
)

/**
 * Each cap's capLimit is an Int, as the API sends it.
 */
@JsonClass(generateAdapter = true)
data class FareCapApiEmbeds(val fareCaps: List<FareCap>)

/**
 * progress is the link back to the fare caps.
 */
@JsonClass(generateAdapter = true)
data class FareCapApiLinks(val progress: Link)
