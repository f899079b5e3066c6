package data.mock

import com.fensanix.api.features.ticketing.verifications.TicketingUser
import com.fensanix.api.features.ticketing.verifications.VerificationsApiEmbeds

/** The mock user's verifications: the one mock verification. */
internal object VerificationMockApiVerifications : () -> VerificationsApiEmbeds {
    /**
     * A new list on each call, so a caller who changes it does not alter later answers.
     */
    override fun invoke() = VerificationsApiEmbeds(arrayListOf(VerificationMock.VERIFICATION_1))
}

/** The mock ticketing user. */
internal object VerificationMockApiTicketingUser : () -> TicketingUser {
    override fun invoke() = VerificationMock.TICKETING_USER
}
