package com.fensanix.api.features.ticketing.verifications

import com.fensanix.api.features.common.Link
import com.squareup.moshi.JsonClass
import org.joda.time.LocalDate

/** A verification the user holds: who it was granted to, and until when. */
@JsonClass(generateAdapter = true)
data class Verification(val userName: String, val expiryDate: LocalDate, val _links: VerificationLinks)

/**
 * Both links are required; a verification missing either one fails to parse.
 */
@JsonClass(generateAdapter = true)
data class VerificationLinks(val self: Link, val user: Link)

/** The user as ticketing knows them: their picture ([avatar], a path on the API) and their links. */
@JsonClass(generateAdapter = true)
data class TicketingUser(val avatar: String? = null, val _links: TicketingUserLinks)

/**
 * verifications is the href passed to VerificationApiService.getVerifications.
 */
@JsonClass(generateAdapter = true)
data class TicketingUserLinks(val self: Link, val verifications: Link)

/**
 * A missing list reads as empty, as it does for the requirements below.
 */
@JsonClass(generateAdapter = true)
data class VerificationsApiEmbeds(val verifications: List<Verification> = emptyList())

@JsonClass(generateAdapter = true)
data class VerificationRequirementsApiEmbeds(val verificationRequirements: List<VerificationRequirement> = emptyList())
