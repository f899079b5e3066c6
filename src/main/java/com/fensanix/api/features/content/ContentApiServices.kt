/*
 * Retrofit services for "what's on" content: attractions, their types, events and rewards. The
 * relative paths resolve against the base URL, which ApiModule always ends with one slash.
 */
package com.fensanix.api.features.content

import com.fensanix.api.ApiResponse
import retrofit2.http.GET
import retrofit2.http.Url

interface AttractionsApiService {
    @GET("whats-on/attractions")
    suspend fun getAttractions(): ApiResponse<List<Attraction>>

    @GET("whats-on/attraction-types")
    suspend fun getAttractionTypes(): ApiResponse<List<AttractionType>>

    @GET("whats-on/events")
    suspend fun getEvents(): ApiResponse<List<Event>>

    /** A translation of an attraction, by its [ContentLanguage.url]. */
    @GET
    suspend fun getAttraction(@Url href: String): ApiResponse<Attraction>
}

interface RewardsApiService {
    @GET("whats-on/rewards")
    suspend fun getRewards(): ApiResponse<List<Reward>>
}
