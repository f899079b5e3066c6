/*
 * Declares the Retrofit endpoints for contactless cards. Fixed paths start a flow, and the calls
 * that follow take a whole href through @Url, which Retrofit uses as given or resolves against the
 * base URL when relative. Each call suspends and wraps its outcome in ApiResponse.
 */
package com.fensanix.api.features.ticketing.contactless

import com.fensanix.api.ApiResponse
import com.fensanix.api.Hal
import com.fensanix.api.SingleHal
import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Query
import retrofit2.http.Url

/**
 * Contactless payment cards: tokenising a card, its funding sources, their charges and fare caps.
 */
interface ContactlessApiService {
    @GET("contactless/tokenized-cards")
    suspend fun getTokenisedCards(): ApiResponse<SingleHal<TokenisedCardsApiEmbeds>>

    /**
     * Starts a tokenisation. checkTokenisation then reads its progress at an href rather than at a
     * fixed path.
     */
    @POST("contactless/tokenisation")
    suspend fun requestTokenisation(): ApiResponse<SingleHal<TokenisationApiEmbeds>>

    @GET
    suspend fun checkTokenisation(@Url href: String): ApiResponse<TokenisationApiRequest>

    @DELETE("contactless/funding-sources/{id}")
    suspend fun deleteFundingSource(@Path("id") id: String): ApiResponse<Unit>

    @POST("contactless/funding-sources")
    suspend fun saveFundingSource(@Body request: FundingSourceBody): ApiResponse<FundingSource>

    @GET
    suspend fun getTokenisedCardFundingSources(@Url href: String): ApiResponse<Hal<FundingSourceApiEmbeds, FundingSourceApiLinks>>

    /**
     * Charges come a page at a time; page and limit are appended as query parameters to the href.
     */
    @GET
    suspend fun getFundingSourceCharges(
        @Url href: String,
        @Query("page") page: Int,
        @Query("limit") limit: Int
    ): ApiResponse<Hal<ChargesApiEmbeds, ChargesApiLinks>>

    @GET
    suspend fun getFundingSourceFareCaps(@Url href: String): ApiResponse<Hal<FareCapApiEmbeds, FareCapApiLinks>>
}
