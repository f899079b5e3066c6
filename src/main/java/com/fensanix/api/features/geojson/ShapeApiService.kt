package com.fensanix.api.features.geojson

import com.fensanix.api.ApiResponse
import net.callumtaylor.geojson.GeoJsonObject
import retrofit2.http.GET
import retrofit2.http.Url

/** GeoJSON shapes (places, areas) by their href. */
interface ShapeApiService {
    /**
     * An absolute href replaces the base URL; a relative one resolves against it.
     */
    @GET
    suspend fun getShapes(@Url href: String): ApiResponse<GeoJsonObject>
}
