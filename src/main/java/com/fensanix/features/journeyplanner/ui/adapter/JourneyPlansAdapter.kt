/*
 * Shows each plan a search found as a row with its overall times and the titles of its steps, and
 * passes a tapped row's plan to the callback. Assigning plans rebinds every row.
 */
package com.fensanix.features.journeyplanner.ui.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.fensanix.api.features.network.journeyplanner.JourneyPlan
import com.fensanix.features.journeyplanner.api.TIME
import com.fensanix.features.journeyplanner.api.asSteps
import com.fensanix.moose.databinding.ListJourneyPlanBinding

/**
 * The plans a search found: when each starts and ends, and its steps in turn.
 */
class JourneyPlansAdapter(private val onPlanClick: (JourneyPlan) -> Unit) : RecyclerView.Adapter<JourneyPlansAdapter.ViewHolder>() {
    var plans: List<JourneyPlan> = emptyList()
        set(value) {
            field = value
            // Redraws all rows on each assignment, even when the new list equals the old one.
            notifyDataSetChanged()
        }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        ViewHolder(ListJourneyPlanBinding.inflate(LayoutInflater.from(parent.context), parent, false))

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val plan = plans[position]
        val legs = plan.embeds.legs
        // Runs from the first leg's departure to the last leg's arrival, for example 08:05 –
        // 08:47. A missing time is dropped along with the separator, and a plan with no legs gives
        // empty text.
        holder.binding.planTimes.text = listOfNotNull(legs.firstOrNull()?.departureDateTime, legs.lastOrNull()?.arrivalDateTime).joinToString(" – ") { TIME.print(it) }
        // Builds the steps with asSteps and keeps only their titles, joined by " › ". A walk
        // appears under the walk string and a ride under its line's title, or its mode when there
        // is no line.
        holder.binding.planSteps.text = plan.asSteps().joinToString(" › ") { it.title }
        holder.binding.root.setOnClickListener { onPlanClick(plan) }
    }

    override fun getItemCount() = plans.size

    class ViewHolder(val binding: ListJourneyPlanBinding) : RecyclerView.ViewHolder(binding.root)
}
