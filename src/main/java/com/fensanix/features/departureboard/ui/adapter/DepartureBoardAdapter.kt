/*
 * Binds a list of stop visits to departure rows, one row per visit. Each row shows the line in its
 * own colours (or the defaults), the destination, a time formatted as HH:mm, and a status.
 * Assigning stopVisits replaces the whole list.
 */
package com.fensanix.features.departureboard.ui.adapter

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.fensanix.api.features.network.stops.StopVisit
import com.fensanix.framework.util.getBackgroundOrDefault
import com.fensanix.framework.util.getForegroundOrDefault
import com.fensanix.framework.util.layoutInflater
import com.fensanix.locales.str
import com.fensanix.moose.R
import com.fensanix.moose.databinding.ListDepartureBinding
import javax.inject.Inject

/**
 * A stop's departures: line, destination, time (the expected one when live) and whether it is
 * live, scheduled or cancelled.
 */
class DepartureBoardAdapter @Inject constructor() : RecyclerView.Adapter<DepartureBoardAdapter.VisitViewHolder>() {

    /** The href of the stop whose departures these are. */
    var originalHref: String? = null

    /**
     * This is the only way data reaches the rows; the list is not copied.
     */
    var stopVisits: List<StopVisit> = emptyList()
        set(value) {
            field = value
            // Every assignment redraws all rows, with no diffing.
            notifyDataSetChanged()
        }

    override fun getItemCount() = stopVisits.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        VisitViewHolder(ListDepartureBinding.inflate(parent.layoutInflater, parent, false))

    override fun onBindViewHolder(holder: VisitViewHolder, position: Int) {
        val visit = stopVisits[position]
        val context = holder.binding.root.context
        with(holder.binding) {
            departureLine.text = visit.lineName
            departureLine.setBackgroundColor(visit.colours.getBackgroundOrDefault(context))
            departureLine.setTextColor(visit.colours.getForegroundOrDefault(context))
            departureDestination.text = visit.destination
            // The expected time is shown when there is one. For example, aimed 10:05 with expected
            // 10:08 shows 10:08 and the Live status; with no expected time it shows 10:05 and
            // Scheduled.
            departureTime.text = (visit.expectedDepartureTime ?: visit.aimedDepartureTime).toString("HH:mm")
            // Cancellation is checked first, so a cancelled visit that still has an expected time
            // reads as cancelled.
            departureStatus.text = str(
                when {
                    visit.cancelled -> R.string.departure_board_cancelled
                    visit.expectedDepartureTime != null -> R.string.departure_board_live
                    else -> R.string.departure_board_scheduled
                }
            )
        }
    }

    class VisitViewHolder(val binding: ListDepartureBinding) : RecyclerView.ViewHolder(binding.root)
}
