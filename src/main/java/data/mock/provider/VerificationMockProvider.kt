/*
 * Declares the three values a mock verification API answers with: the user's verifications, the
 * verification requirements and the ticketing user.
 */
package data.mock.provider

import com.fensanix.api.features.ticketing.verifications.TicketingUser
import com.fensanix.api.features.ticketing.verifications.VerificationRequirementsApiEmbeds
import com.fensanix.api.features.ticketing.verifications.VerificationsApiEmbeds

/**
 * Gives the verification data that the mock API serves.
 */
interface VerificationMockProvider {
    val API_VERIFICATIONS: VerificationsApiEmbeds
    val API_VERIFICATION_REQUIREMENTS: VerificationRequirementsApiEmbeds
    val API_TICKETING_USER: TicketingUser
}
