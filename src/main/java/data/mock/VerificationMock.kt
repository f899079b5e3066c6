/*
 * Serves canned verification data through the VerificationMockProvider contract. The three
 * overridden API properties are lazy, so each is built once on first read and then cached. The
 * plain getters build a new object on every read. The requirements embed wraps the single
 * requirement getter, so its cached list holds one requirement.
 */
package data.mock

import com.fensanix.api.features.common.Link
import com.fensanix.api.features.ticketing.verifications.TicketingUser
import com.fensanix.api.features.ticketing.verifications.TicketingUserLinks
import com.fensanix.api.features.ticketing.verifications.Verification
import com.fensanix.api.features.ticketing.verifications.VerificationLinks
import com.fensanix.api.features.ticketing.verifications.VerificationRequirement
import com.fensanix.api.features.ticketing.verifications.VerificationRequirementsApiEmbeds
import com.fensanix.api.features.ticketing.verifications.VerificationsApiEmbeds
import com.fensanix.framework.util.asLocalDate

import data.mock.provider.VerificationMockProvider

object VerificationMock : VerificationMockProvider {

	/**
	 * The initializer object is passed straight to lazy and called once, on the first read of this
	 * property.
	 */
	override val API_VERIFICATIONS: VerificationsApiEmbeds by lazy(VerificationMockApiVerifications)

	override val API_VERIFICATION_REQUIREMENTS: VerificationRequirementsApiEmbeds by lazy {
		VerificationRequirementsApiEmbeds(arrayListOf(VERIFICATION_REQUIREMENT_1))
	}

	override val API_TICKETING_USER: TicketingUser by lazy(VerificationMockApiTicketingUser)

	/**
	 * Unlike the lazy API properties, this getter builds a new instance on each access. Both links
	 * carry empty hrefs.
	 */
	val VERIFICATION_1 get() = Verification(
		userName = "Mock user",
		expiryDate = "2099-01-01".asLocalDate(),
		_links = VerificationLinks(
			self = Link(""),
			user = Link("")
		)
	)

	/**
	 * The API_VERIFICATION_REQUIREMENTS lazy block calls this getter once. Later changes here only
	 * reach that list in a fresh process.
	 */
	val VERIFICATION_REQUIREMENT_1 get() = VerificationRequirement(
		id = "verification",
		title = "Mock user verification",
		type = "physical_location",
		description = "Mocked verification requirement",
		summary = "Mock Verification"
	)

	val TICKETING_USER: TicketingUser get() = TicketingUser(
		_links = TicketingUserLinks(
			self = Link(""),
			verifications = Link("")
		)
	)
}
