package com.fensanix.mapping.ui.fragment

import android.os.Bundle
import com.fensanix.mapping.ui.overlay.MapOverlay
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.SupportMapFragment

/**
 * Google's map fragment, handing the map's taps to its [overlays]. See PassengerMapView: without
 * Google Play services the map never becomes ready.
 */
class PassengerMapFragment : SupportMapFragment() {
    /**
     * Read at each tap, so overlays set after the map is ready still get taps.
     */
    var overlays: List<MapOverlay> = emptyList()

    /** Runs [ready] with the map once it is ready. */
    fun map(ready: (GoogleMap) -> Unit) = getMapAsync(ready)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        map { googleMap ->
            googleMap.setOnMarkerClickListener { marker -> overlays.any { it.onMarkerClick(marker) } }
            // Every overlay gets every map tap.
            googleMap.setOnMapClickListener { position -> overlays.forEach { it.onMapClick(position) } }
        }
    }
}
