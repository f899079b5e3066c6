/*
 * Checks that VerificationMock, used through the VerificationMockProvider interface, hands out its
 * verification, its single requirement and its ticketing user.
 */
package data.mock

import data.mock.provider.VerificationMockProvider
import org.junit.Assert.assertEquals
import org.junit.Test

class VerificationMockTest {

    @Test
    fun `the providers give the mock verification, requirement and ticketing user`() {
        // Typing the object as the interface makes the test read these values through the
        // provider's members.
        val provider: VerificationMockProvider = VerificationMock
        assertEquals(listOf(VerificationMock.VERIFICATION_1), provider.API_VERIFICATIONS.verifications)
        val requirement = provider.API_VERIFICATION_REQUIREMENTS.verificationRequirements.single()
        assertEquals(VerificationMock.VERIFICATION_REQUIREMENT_1, requirement)
        assertEquals("physical_location", requirement.type)
        assertEquals("Mock Verification", requirement.getSummaryStr())
        assertEquals(VerificationMock.TICKETING_USER, provider.API_TICKETING_USER)
    }
}
