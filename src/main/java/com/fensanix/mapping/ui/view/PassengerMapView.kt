package com.fensanix.mapping.ui.view

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout
import androidx.fragment.app.Fragment
import com.fensanix.mapping.ui.fragment.PassengerMapFragment
import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.model.LatLng

/**
 * The container of a screen's map. The map is the real play-services-maps one; it needs Google Play
 * services, which these machines (and Robolectric) do not have, so it never becomes ready there:
 * the code handed to `PassengerMapFragment.map { }` (camera, padding, overlays) is followed by
 * reading, not run.
 */
class PassengerMapView(context: Context, attrs: AttributeSet? = null) : FrameLayout(context, attrs) {

    /** Puts a map in this container, kept across rebinding, that opens at [centre]. */
    fun initMap(fragment: Fragment, centre: LatLng): PassengerMapFragment {
        // The map belongs to the given fragment's child manager, so it is saved and restored along
        // with that fragment.
        val manager = fragment.childFragmentManager
        // This view's id is the container id, so it must have one. A map already found there is
        // reused, so rebinding never adds a second map.
        val map = manager.findFragmentById(id) as? PassengerMapFragment
            ?: PassengerMapFragment().also { manager.beginTransaction().replace(id, it).commit() }
        // Every call, rebinding included, sets the camera back to [centre] once the map is ready.
        map.map { it.moveCamera(CameraUpdateFactory.newLatLngZoom(centre, ZOOM)) }
        return map
    }

    private companion object {
        const val ZOOM = 13f
    }
}
