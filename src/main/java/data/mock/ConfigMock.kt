/*
 * Supplies a fixed Config as a ConfigMockProvider. It takes the bounding box and home point from
 * OperatorMock, so both mocks describe the same area. Every module is switched on, and features
 * are built from ConfigFeatureKey itself, so any new enum entry is enabled unless its name is
 * "decommissioned".
 */
package data.mock

import com.fensanix.config.api.Config
import com.fensanix.config.api.ConfigBoolean
import com.fensanix.config.api.ConfigFeatureKey
import com.fensanix.config.api.ConfigString

import data.mock.provider.ConfigMockProvider

import net.callumtaylor.geojson.Point

object ConfigMock : ConfigMockProvider {
    /**
     * lazy builds CONFIG once on first read and keeps that instance, while CONFIG creates a new
     * one on each access. Home falls back to (0.0, 0.0) when the operator centre is null or its
     * geometry is not a Point.
     */
    override val API_CONFIG: Config by lazy { CONFIG }

    // Built anew on every access
    val CONFIG: Config
        get() = Config(
            strings = mapOf(
                    "feedbackUrl" to ConfigString("https://localhost/feedback"),
                    "websiteUrl" to ConfigString("https://localhost/")
            ),
            modules = mapOf(
                    "moose" to ConfigBoolean(true),
                    "puffin" to ConfigBoolean(true),
                    "events" to ConfigBoolean(true),
                    "user" to ConfigBoolean(true)
            ),
            tokens = mapOf(
                    "clientId" to ConfigString("client-id"),
                    "stripe" to ConfigString("stripe-token")
            ),
            boundingBox = mapOf(
                    "top" to OperatorMock.OPERATOR.boundingBox.top,
                    "left" to OperatorMock.OPERATOR.boundingBox.left,
                    "right" to OperatorMock.OPERATOR.boundingBox.right,
                    "bottom" to OperatorMock.OPERATOR.boundingBox.bottom
            ),
            features = ConfigFeatureKey.values().associate { it.name to ConfigBoolean(it.name != "decommissioned") },
            home = OperatorMock.OPERATOR.centre?.geometry as? Point ?: Point(0.0, 0.0),
            version = Int.MAX_VALUE
    )

}
