/*
 * Lists the disruptions with a date header at position 0 and the disruptions after it, using two
 * view types: 0 for the header and 1 for every other row. setItems replaces both the date and the
 * list and redraws everything. setDateSelect sets the callback that a tap on the header runs.
 */
package com.fensanix.features.disruptions.ui.adapter

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.fensanix.api.features.network.disruptions.DisruptionAlert
import com.fensanix.framework.util.layoutInflater
import com.fensanix.framework.util.setTextWithVisibility
import com.fensanix.locales.str
import com.fensanix.moose.R
import com.fensanix.moose.databinding.ListDisruptionBinding
import com.fensanix.moose.databinding.ListDisruptionDateBinding
import javax.inject.Inject
import org.joda.time.DateTime

/**
 * The disruptions list: first the date it is for, whose tap runs the date selection, then each
 * disruption, or once loaded, a line saying there are none.
 */
class DisruptionsAdapter @Inject constructor() : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * This defaults to doing nothing, so a tap on the header before setDateSelect is called is
     * ignored.
     */
    private var dateSelect: () -> Unit = {}

    private var date: DateTime? = null

    private var disruptions: List<DisruptionAlert>? = null

    fun setDateSelect(onSelect: () -> Unit) {
        dateSelect = onSelect
    }

    fun setItems(date: DateTime?, disruptions: List<DisruptionAlert>?) {
        this.date = date
        this.disruptions = disruptions
        notifyDataSetChanged()
    }

    /**
     * For example: a null list gives 1 item (the header only, before loading); an empty list gives
     * 2 (the header plus the none row); three disruptions give 4.
     */
    override fun getItemCount() = 1 + (disruptions?.size?.coerceAtLeast(1) ?: 0)

    /**
     * Position 0 maps to the header type, and every later position maps to 1.
     */
    override fun getItemViewType(position: Int) = position.coerceAtMost(1)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder =
        if (viewType == 0) Holder(ListDisruptionDateBinding.inflate(parent.layoutInflater, parent, false))
        else Holder(ListDisruptionBinding.inflate(parent.layoutInflater, parent, false))

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val binding = (holder as Holder).binding
        if (binding is ListDisruptionDateBinding) {
            // A null date shows as today.
            binding.disruptionsDate.text = date?.toString("EEE d MMM yyyy") ?: str(R.string.common_today)
            binding.root.setOnClickListener { dateSelect() }
        } else if (binding is ListDisruptionBinding) {
            // Position 1 is the first disruption. In the none row, getOrNull returns null, so the
            // fallback title shows and the description is given null.
            val disruption = disruptions?.getOrNull(position - 1)
            binding.disruptionTitle.text = disruption?.title ?: str(R.string.disruptions_no_disruptions_atm)
            binding.disruptionDescription.setTextWithVisibility(disruption?.description)
        }
    }

    /**
     * One holder class serves both layouts; onBindViewHolder tells them apart by the class of the
     * binding.
     */
    private class Holder(val binding: androidx.viewbinding.ViewBinding) : RecyclerView.ViewHolder(binding.root)
}
