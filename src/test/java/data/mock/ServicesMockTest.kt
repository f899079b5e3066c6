/*
 * Checks the mock services. The category lists only service-1, SERVICE_1 links to its timetable
 * path, and the API's service list and category keep their ids.
 */
package data.mock

import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotSame
import org.junit.Assert.assertSame
import org.junit.Test

class ServicesMockTest {

    @Test
    fun `the mock category holds the first service and the mock API's lists are built once`() {
        assertEquals(listOf("service-1"), ServicesMock.CATEGORY_1.services.map { it.id })
        assertEquals("/network/operators/mock-operator/lines/service-1/timetables", ServicesMock.SERVICE_1.links["timetable"]?.href)
        // SERVICE_1 is a new object on each read, while API_SERVICES is built once and shared.
        assertNotSame(ServicesMock.SERVICE_1, ServicesMock.SERVICE_1)
        assertSame(ServicesMock.API_SERVICES, ServicesMock.API_SERVICES)
        assertEquals(listOf("service-1", "service-2", "service-3"), ServicesMock.API_SERVICES.services.map { it.id })
        assertEquals("service-category", ServicesMock.API_SERVICE_CATEGORY.id)
    }
}
