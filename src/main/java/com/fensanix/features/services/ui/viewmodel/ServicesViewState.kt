package com.fensanix.features.services.ui.viewmodel

import com.fensanix.api.ApiResponse
import com.fensanix.api.features.network.changes.NetworkChange
import com.fensanix.api.features.network.changes.NetworkChangeResponse
import com.fensanix.api.features.network.services.JServiceList
import com.fensanix.api.features.network.services.JServiceListItem

/**
 * What a services screen shows: the services tree of its level (or, on the change detail, the
 * change), the favourite services, and whether it is loading, refreshing or failed.
 */
data class ServicesViewState(
    val isRoot: Boolean = true,
    val services: ServicesTree? = null,
    val favourites: List<JServiceListItem> = emptyList(),
    val change: NetworkChangeResponse? = null,
    val isLoading: Boolean = false,
    val isRefreshing: Boolean = false,
    val error: ViewError? = null
)

/**
 * One level of the services: [root] is what it lists, [allItems] every service below it, which the
 * [filterText] searches.
 */
data class ServicesTree(val root: ServicesNode, val allItems: List<JServiceListItem>, val filterText: String = "")

/**
 * What one level lists: its categories, the services directly in it, and network changes. A
 * category's level holds only services.
 */
data class ServicesNode(
    val categories: List<JServiceList> = emptyList(),
    val services: List<JServiceListItem> = emptyList(),
    val changes: List<NetworkChange> = emptyList()
)

/**
 * Set by a failed load; cleared by any new load or filter.
 */
data class ViewError(val error: ApiResponse.Error)
