package com.fensanix.mapping.ui.util

import android.location.Location
import net.callumtaylor.geojson.Point

/**
 * Only latitude and longitude are set, which is all distanceTo needs.
 */
fun Point.toLocation(): Location = Location("").also {
    it.latitude = latitude
    it.longitude = longitude
}

/** Metres from the point to [location]; 0 without a point. */
fun distanceTo(point: Point?, location: Location): Float = point?.toLocation()?.distanceTo(location) ?: 0f

/**
 * Same JVM signature as distanceTo above. The JvmName keeps them apart.
 */
@JvmName("distanceFrom")
fun Point?.distanceTo(location: Location): Float = distanceTo(this, location)
