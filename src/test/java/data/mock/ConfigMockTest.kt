/*
 * Checks the mock configuration's feature flags, home point and bounding box, and which of
 * ConfigMock's values are shared instances.
 */
package data.mock

import com.fensanix.config.api.ConfigFeatureKey
import net.callumtaylor.geojson.Point
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotSame
import org.junit.Assert.assertSame
import org.junit.Test

class ConfigMockTest {

    @Test
    fun `the mock config turns every feature on but decommissioned, around the operator's centre`() {
        val config = ConfigMock.CONFIG
        assertEquals(ConfigFeatureKey.values().associate { it.name to (it != ConfigFeatureKey.decommissioned) }, config.features.mapValues { it.value.value })
        assertEquals(Point(-1.4, 50.9), config.home)
        assertEquals(51.0, config.boundingBox["top"])
        // API_CONFIG is the same object on every read, while CONFIG gives a new object each time.
        assertSame(ConfigMock.API_CONFIG, ConfigMock.API_CONFIG)
        assertNotSame(ConfigMock.CONFIG, ConfigMock.CONFIG)
    }
}
