package com.fensanix.api.features.user.account

import com.squareup.moshi.JsonClass

/**
 * The API's answer to a sign-in: the user's tokens.
 */
@JsonClass(generateAdapter = true)
data class LoginApiResponse(
    val accessToken: String,
    val expiresIn: Int,
    val refreshToken: String,
    val userId: String
)
