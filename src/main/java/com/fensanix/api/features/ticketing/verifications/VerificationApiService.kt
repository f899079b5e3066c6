package com.fensanix.api.features.ticketing.verifications

import com.fensanix.api.ApiResponse
import com.fensanix.api.SingleHal
import retrofit2.http.GET
import retrofit2.http.Url

/**
 * The signed-in user's verifications: the user (picture and links), the verifications they hold
 * (by the user's link) and what they can get verified for.
 */
interface VerificationApiService {
    /**
     * Not wrapped in HAL: the user and its _links are the body itself.
     */
    @GET("ticketing/user")
    suspend fun getTicketingUser(): ApiResponse<TicketingUser>

    /**
     * The href is the user's verifications link from [getTicketingUser], so that call has to come
     * first.
     */
    @GET
    suspend fun getVerifications(@Url href: String): ApiResponse<SingleHal<VerificationsApiEmbeds>>

    @GET("ticketing/verification-requirements")
    suspend fun getVerificationRequirements(): ApiResponse<SingleHal<VerificationRequirementsApiEmbeds>>
}
