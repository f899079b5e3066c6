/*
 * Draws a plan's steps on a Google map and moves the camera to the current step. Any change of
 * map, steps or current index clears the map and redraws every line and marker. Nothing is drawn
 * until connect supplies the map and the colours. A tap on one of the markers is reported through
 * onStepSelected.
 */
package com.fensanix.features.journeyplanner.ui.view.overlays

import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import com.fensanix.features.journeyplanner.api.PlanStep
import com.fensanix.mapping.ui.overlay.MapOverlay
import com.fensanix.moose.R
import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.model.Dot
import com.google.android.gms.maps.model.Gap
import com.google.android.gms.maps.model.LatLngBounds
import com.google.android.gms.maps.model.Marker
import com.google.android.gms.maps.model.MarkerOptions
import com.google.android.gms.maps.model.PolylineOptions
import javax.inject.Inject

/**
 * A plan's steps on the map: each step's way (walks dotted) and a marker where it starts; the
 * [current] step stands out and the camera shows it. A tapped marker selects its step.
 */
class JourneyPlanMapOverlay @Inject constructor() : MapOverlay {
    var onStepSelected: ((Int, PlanStep) -> Unit)? = null

    var current = 0
        private set

    private var steps: List<PlanStep> = emptyList()
    private var map: GoogleMap? = null
    /**
     * Holds the brand, accent and dark-text colours at indexes 0, 1 and 2 once connect has run.
     */
    private var colours = IntArray(3)
    private val markers = arrayListOf<Marker>()

    fun connect(map: GoogleMap, activity: AppCompatActivity) {
        this.map = map
        // Index 0 colours rides, 1 the current step and 2 walks.
        colours = intArrayOf(R.color.brand, R.color.accent, R.color.text_dark).map { ContextCompat.getColor(activity, it) }.toIntArray()
        draw()
    }

    fun setPlanSteps(steps: List<PlanStep>) {
        this.steps = steps
        draw()
    }

    fun setCurrent(index: Int) {
        current = index
        draw()
    }

    override fun onMarkerClick(marker: Marker): Boolean {
        val index = markers.indexOf(marker)
        // A marker this overlay did not draw gets false, leaving the tap to default handling.
        if (index < 0) return false
        onStepSelected?.invoke(index, steps[index])
        return true
    }

    private fun draw() {
        val map = map ?: return
        // clear removes every marker and line on the map, including any that other overlays drew.
        map.clear()
        markers.clear()
        steps.forEachIndexed { index, step ->
            if (step.path.isEmpty()) return@forEachIndexed
            // The current step's line sits above the others with z-index 1 against 0. A current
            // walk takes the accent colour but stays dotted.
            map.addPolyline(PolylineOptions().addAll(step.path).width(WIDTH).zIndex(if (index == current) 1f else 0f)
                .color(colours[if (index == current) 1 else if (step.isWalk) 2 else 0])
                .pattern(if (step.isWalk) listOf(Dot(), Gap(WIDTH)) else null))
            map.addMarker(MarkerOptions().position(step.path.first()).title(step.title))?.let(markers::add)
        }
        val path = steps.getOrNull(current)?.path.orEmpty()
        if (path.isNotEmpty()) {
            // Fits the current step's whole path on screen with 96 pixels of padding. A current
            // step without a path leaves the camera where it is.
            map.animateCamera(CameraUpdateFactory.newLatLngBounds(LatLngBounds.builder().apply { path.forEach(::include) }.build(), PADDING))
        }
    }

    private companion object {
        const val WIDTH = 12f
        const val PADDING = 96
    }
}
