package com.fensanix.features.verification.ui.activity

import android.content.Context
import android.location.Location
import android.view.View
import com.fensanix.mapping.ui.util.toLocation
import net.callumtaylor.geojson.Feature
import net.callumtaylor.geojson.Point

/**
 * "Get me here" for a place of verification: hands the feature's point, with its [name], on to
 * [directUserToLocation]. A feature without a point has nowhere to go.
 */
class LocationOnClickListener(
    private val feature: Feature,
    private val context: Context,
    private val name: String
) : View.OnClickListener {

    override fun onClick(view: View) {
        // Only a point geometry gives a place to go. Any other geometry, or none, makes the tap do
        // nothing.
        val point = feature.geometry as? Point ?: return
        directUserToLocation(context, name, point.toLocation())
    }

    companion object {
        /**
         * Directs the user to a named place from the screen [Context]; the app sets it (the journey
         * planner), and it does nothing until it does.
         */
        var directUserToLocation: (Context, String?, Location) -> Unit = { _, _, _ -> }
    }
}
