/*
 * The @Url functions take an href from a line's own links, such as self or timetable.
 */
package com.fensanix.api.features.network.lines

import com.fensanix.api.ApiResponse
import retrofit2.http.GET
import retrofit2.http.Url

/**
 * The network's lines and their timetables.
 */
interface LinesApi {
    @GET("network/lines")
    suspend fun getLines(): ApiResponse<LinesResponse>

    @GET
    suspend fun getLine(@Url href: String): ApiResponse<Line>

    @GET
    suspend fun getTimetable(@Url href: String): ApiResponse<Timetable>
}
