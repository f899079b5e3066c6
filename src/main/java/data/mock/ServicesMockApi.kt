package data.mock

import com.fensanix.api.features.common.Colours
import com.fensanix.api.features.network.services.JServiceList
import jsonapi.Link
import jsonapi.Links

/** The category that the mock API serves. */
object ServicesMockApiServiceCategory : () -> JServiceList {
    override fun invoke() = ServicesMock.CATEGORY_1
}

/** The whole network's services that the mock API serves. */
object ServicesMockApiServices : () -> JServiceList {
    /**
     * Built afresh on each call, holding three services. The self link is relative, like an API
     * href.
     */
    override fun invoke() = JServiceList(
        id = "services",
        name = "Services",
        order = 0,
        description = "All services",
        services = arrayListOf(ServicesMock.SERVICE_1, ServicesMock.SERVICE_2, ServicesMock.SERVICE_3),
        colours = Colours("#4C4C47", "#ffffff"),
        links = Links(Pair("self", Link.LinkObject("/network/services")))
    )
}
