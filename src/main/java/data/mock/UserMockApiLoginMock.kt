/*
 * Builds a new login response with the same placeholder tokens and user id each time it is
 * invoked.
 */
package data.mock

import com.fensanix.api.features.user.account.LoginApiResponse

internal object UserMockApiLoginMock : () -> LoginApiResponse {
	override fun invoke() = LoginApiResponse(
		accessToken = "access-token",
		expiresIn = 86400,
		refreshToken = "refresh-token",
		userId = "user-id"
	)
}
