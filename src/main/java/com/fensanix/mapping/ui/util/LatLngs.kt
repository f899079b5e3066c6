package com.fensanix.mapping.ui.util

import com.google.android.gms.maps.model.LatLng

/** The position kept within what the map can show (its projection ends at about 85° N and S). */
fun LatLng.clamp(): LatLng = LatLng(latitude.coerceIn(-MAX_LATITUDE, MAX_LATITUDE), longitude.coerceIn(-180.0, 180.0))

/**
 * Web Mercator's latitude limit, atan(sinh(π)) in degrees.
 */
private const val MAX_LATITUDE = 85.05112878
