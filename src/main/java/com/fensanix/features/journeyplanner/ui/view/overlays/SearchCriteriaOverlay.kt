/*
 * Marks a search's origin and destination on a Google map and reports map taps as the chosen
 * destination. Each connect or setCriteria call clears the map and redraws the markers. Nothing is
 * drawn until connect supplies a map.
 */
package com.fensanix.features.journeyplanner.ui.view.overlays

import com.fensanix.mapping.ui.overlay.MapOverlay
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.model.BitmapDescriptorFactory
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.MarkerOptions
import javax.inject.Inject

/**
 * A search's places on the map, a marker each; a tap on the map chooses the destination.
 */
class SearchCriteriaOverlay @Inject constructor() : MapOverlay {
    var onDestinationChosen: ((LatLng) -> Unit)? = null

    private var map: GoogleMap? = null
    /**
     * Index 0 is the origin and index 1 the destination, matching HUES, so the origin is green and
     * the destination red. A null place gets no marker.
     */
    private var places = listOf<LatLng?>(null, null)

    fun connect(map: GoogleMap) {
        this.map = map
        draw()
    }

    fun setCriteria(origin: LatLng?, destination: LatLng?) {
        places = listOf(origin, destination)
        draw()
    }

    override fun onMapClick(position: LatLng) {
        // Only reports the point; the destination marker moves when the caller's new state comes
        // back through setCriteria.
        onDestinationChosen?.invoke(position)
    }

    private fun draw() {
        val map = map ?: return
        map.clear()
        places.forEachIndexed { index, place ->
            if (place != null) map.addMarker(MarkerOptions().position(place).icon(BitmapDescriptorFactory.defaultMarker(HUES[index])))
        }
    }

    private companion object {
        val HUES = floatArrayOf(BitmapDescriptorFactory.HUE_GREEN, BitmapDescriptorFactory.HUE_RED)
    }
}
