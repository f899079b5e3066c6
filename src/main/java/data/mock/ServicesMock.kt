/*
 * Builds fixed service-list fixtures for a mock data provider. SERVICE_1 to SERVICE_3 and
 * CATEGORY_1 are getters, so every read constructs a new JServiceListItem or JServiceList with its
 * own Colours and Links. CATEGORY_1 reads SERVICE_1 to fill its services list. The two overridden
 * provider properties instead delegate to lazy, so each initializer runs once on first access and
 * the same instance comes back afterwards.
 */
package data.mock

import com.fensanix.api.features.common.Colours
import com.fensanix.api.features.network.services.JServiceList
import com.fensanix.api.features.network.services.JServiceListItem
import data.mock.provider.ServicesMockProvider
import jsonapi.Link
import jsonapi.Links

/**
 * @see [JServiceList]
 */
object ServicesMock : ServicesMockProvider {
    /**
     * A custom getter rather than a stored value, so two reads never return the same instance.
     */
    val SERVICE_1: JServiceListItem
        get() {

            val colours = Colours("#22AAA1", "#000000")

            // The timetable link is the self path with /timetables appended; all three services
            // follow this pattern.
            val links = Links(
                Pair("self", Link.LinkObject("/network/operators/mock-operator/lines/service-1")),
                Pair(
                    "timetable",
                    Link.LinkObject("/network/operators/mock-operator/lines/service-1/timetables")
                )
            )

            // The id, name and both link paths share the service-1 suffix, so keep them in step
            // when copying this block.
            return JServiceListItem(
                id = "service-1",
                description = "Service for operator",
                operatorName = "Operator",
                name = "Service 1",
                routeDescription = "Origin to Destination",
                colours = colours,
                links = links
            )
        }

    val SERVICE_2: JServiceListItem
        get() {

            val colours = Colours("#C14953", "#000000")

            val links = Links(
                Pair("self", Link.LinkObject("/network/operators/mock-operator/lines/service-2")),
                Pair(
                    "timetable",
                    Link.LinkObject("/network/operators/mock-operator/lines/service-2/timetables")
                )
            )

            return JServiceListItem(
                id = "service-2",
                description = "Service for operator",
                operatorName = "Operator",
                name = "Service 2",
                routeDescription = "Origin to Destination",
                colours = colours,
                links = links
            )
        }

    val SERVICE_3: JServiceListItem
        get() {

            // Unlike the first two services, the second colour here is white rather than black.
            val colours = Colours("#4C4C47", "#ffffff")

            val links = Links(
                Pair("self", Link.LinkObject("/network/operators/mock-operator/lines/service-3")),
                Pair(
                    "timetable",
                    Link.LinkObject("/network/operators/mock-operator/lines/service-3/timetables")
                )
            )

            return JServiceListItem(
                id = "service-3",
                description = "Service for operator",
                operatorName = "Operator",
                name = "Service 3",
                routeDescription = "Origin to Destination",
                colours = colours,
                links = links
            )
        }

    /**
     * Only SERVICE_1 goes into the category, and because it is a getter, each read of CATEGORY_1
     * holds a newly built item.
     */
    val CATEGORY_1: JServiceList
        get() {

            val colours = Colours("#22AAA1", "#000000")

            val links = Links(
                Pair("self", Link.LinkObject("/network/categories/service-category"))
            )

            return JServiceList(
                id = "service-category",
                name = "Service Category",
                order = 1,
                description = "Collection of services",
                services = arrayListOf(SERVICE_1),
                colours = colours,
                links = links
            )
        }

    /**
     * lazy takes the object as its initializer function; unlike the getters above, repeated reads
     * return one cached JServiceList.
     */
    override val API_SERVICE_CATEGORY: JServiceList
            by lazy(ServicesMockApiServiceCategory)
    override val API_SERVICES: JServiceList
            by lazy(ServicesMockApiServices)

}
