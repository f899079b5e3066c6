package com.fensanix.mapping.ui.overlay

import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.Marker

/**
 * Something drawn on a passenger map that answers the user's taps on it.
 */
interface MapOverlay {
    /** True when the tapped marker is this overlay's. */
    fun onMarkerClick(marker: Marker): Boolean = false

    /**
     * Every overlay gets every map tap. None can keep it from the others.
     */
    fun onMapClick(position: LatLng) {}
}
