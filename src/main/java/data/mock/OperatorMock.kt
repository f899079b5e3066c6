/*
 * Serves the mock operator through getters, so every read builds a new Operator and a new Point.
 */
package data.mock

import com.fensanix.api.features.common.BoundingBox
import com.fensanix.api.features.common.Operator
import net.callumtaylor.geojson.Feature
import net.callumtaylor.geojson.Point

/**
 * The mock operator: its area and its centre.
 */
object OperatorMock {
    val OPERATOR: Operator
        get() = Operator(
            name = "Mock operator",
            boundingBox = BoundingBox(top = 51.0, left = -1.5, right = -1.3, bottom = 50.8),
            centre = Feature(geometry = OPERATOR_CENTRE)
        )

    /**
     * -1.4 and 50.9 are the midpoints of the bounding box's left–right and bottom–top bounds.
     */
    val OPERATOR_CENTRE: Point
        get() = Point(-1.4, 50.9)
}
