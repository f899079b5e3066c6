/*
 * Shows permits in ListPermitBinding rows. setItems swaps the whole content and redraws every row.
 */
package com.fensanix.features.permits.ui.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.fensanix.api.features.ticketing.permits.Permit
import com.fensanix.framework.util.setTextWithVisibility
import com.fensanix.locales.str
import com.fensanix.puffin.R
import com.fensanix.puffin.databinding.ListPermitBinding
import org.joda.time.format.DateTimeFormat

/**
 * The user's permits: each with its title and, when it has an end, the date it is valid to.
 */
class PermitsAdapter : RecyclerView.Adapter<PermitsAdapter.PermitViewHolder>() {

    private val permits = arrayListOf<Permit>()

    /**
     * Clears the adapter's own list and refills it with the given items, so the list the caller
     * keeps is not stored here.
     */
    fun setItems(items: List<Permit>) {
        permits.clear()
        permits += items
        notifyDataSetChanged()
    }

    override fun getItemCount() = permits.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        PermitViewHolder(ListPermitBinding.inflate(LayoutInflater.from(parent.context), parent, false))

    override fun onBindViewHolder(holder: PermitViewHolder, position: Int) {
        val permit = permits[position]
        holder.binding.permitTitle.text = permit.title
        // A permit without validTo passes null. Otherwise the date is printed with the day, short
        // month name and four-digit year in the default locale, and placed into the
        // permit_valid_to string.
        holder.binding.permitValidTo.setTextWithVisibility(
            permit.validTo?.let { str(R.string.permit_valid_to, DateTimeFormat.forPattern("d MMM yyyy").print(it)) })
    }

    class PermitViewHolder(val binding: ListPermitBinding) : RecyclerView.ViewHolder(binding.root)
}
