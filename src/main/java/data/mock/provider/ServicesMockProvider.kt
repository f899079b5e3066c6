package data.mock.provider

import com.fensanix.api.features.network.services.JServiceList

/**
 * Gives the service lists that the mock API serves: a category and the whole network's services.
 */
interface ServicesMockProvider {
    /**
     * One category's list; API_SERVICES holds the whole network's services.
     */
    val API_SERVICE_CATEGORY: JServiceList
    val API_SERVICES: JServiceList
}
