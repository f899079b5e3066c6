package com.fensanix.api.features.network.stops

import com.fensanix.api.ApiResponse
import com.fensanix.api.features.common.Colours
import com.fensanix.api.features.common.Link
import com.fensanix.api.features.network.lines.Line
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import org.joda.time.DateTime
import retrofit2.http.GET
import retrofit2.http.Url

/**
 * A stop: its name, its stand indicator and the lines that serve it; its "visits" link leads to its
 * departures.
 */
@JsonClass(generateAdapter = true)
data class Stop(
    val commonName: String,
    val indicator: String? = null,
    @Json(name = "_links") val links: StopLinks = StopLinks()
)

/**
 * The lines serving the stop come whole, as Line objects, inside the links.
 */
@JsonClass(generateAdapter = true)
data class StopLinks(val visits: Link? = null, val lines: List<Line> = emptyList())

/** A departure from a stop: expected (live) when the vehicle reports, else only aimed (scheduled). */
@JsonClass(generateAdapter = true)
data class StopVisit(
    val lineName: String,
    val destination: String,
    val aimedDepartureTime: DateTime,
    val expectedDepartureTime: DateTime? = null,
    val cancelled: Boolean = false,
    val colours: Colours? = null
)

/**
 * getVisits takes the stop's "visits" href. A visit whose expectedDepartureTime is null has only
 * its aimed time.
 */
interface StopsApi {
    @GET
    suspend fun getStop(@Url href: String): ApiResponse<Stop>

    @GET
    suspend fun getVisits(@Url href: String): ApiResponse<List<StopVisit>>
}
