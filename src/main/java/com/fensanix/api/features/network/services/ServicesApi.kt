/*
 * Retrofit service for the network's categories, services and changes. getCategory and
 * getNetworkChange follow the "self" href of a JServiceList or NetworkChange, and a change's
 * detail comes wrapped in NetworkChangeResponse.
 */
package com.fensanix.api.features.network.services

import com.fensanix.api.ApiResponse
import com.fensanix.api.features.network.changes.NetworkChange
import com.fensanix.api.features.network.changes.NetworkChangeResponse
import retrofit2.http.GET
import retrofit2.http.Url

/**
 * The network's service categories, its services and the changes to it.
 */
interface ServicesApi {
    @GET("network/categories")
    suspend fun getCategories(): ApiResponse<List<JServiceList>>

    /**
     * The whole network as a single list.
     */
    @GET("network/services")
    suspend fun getServices(): ApiResponse<JServiceList>

    @GET
    suspend fun getCategory(@Url href: String): ApiResponse<JServiceList>

    @GET("network/changes")
    suspend fun getNetworkChanges(): ApiResponse<List<NetworkChange>>

    @GET
    suspend fun getNetworkChange(@Url href: String): ApiResponse<NetworkChangeResponse>
}
