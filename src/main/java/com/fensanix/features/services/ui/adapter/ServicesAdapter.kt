/*
 * Flattens a services level into one list of mixed items. Int entries are header string resources,
 * and everything else is a row. The view type, holder and binding are chosen by each item's class.
 */
package com.fensanix.features.services.ui.adapter

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.fensanix.api.features.common.Colours
import com.fensanix.api.features.network.changes.NetworkChange
import com.fensanix.api.features.network.services.JServiceList
import com.fensanix.api.features.network.services.JServiceListItem
import com.fensanix.config.api.ConfigFeatureKey
import com.fensanix.config.di.Config
import com.fensanix.databinding.ListSeparatorTitleBinding
import com.fensanix.features.services.ui.viewmodel.ServicesNode
import com.fensanix.framework.util.asDateRange
import com.fensanix.framework.util.asLocalDate
import com.fensanix.framework.util.getBackgroundOrDefault
import com.fensanix.framework.util.getForegroundOrDefault
import com.fensanix.framework.util.layoutInflater
import com.fensanix.framework.util.setTextWithVisibility
import com.fensanix.locales.str
import com.fensanix.moose.R
import com.fensanix.moose.databinding.ListServiceBinding
import com.fensanix.notifications.api.provider.NotificationListPromptProvider
import javax.inject.Inject

/**
 * The services list: while a filter is set, the services it matches; else favourites (at the root),
 * categories, services and network changes, each section under its header. A tap on a row hands
 * its category, service or change to [onItemClick].
 */
class ServicesAdapter @Inject constructor(
    @Config features: Map<ConfigFeatureKey, Boolean>,
    notificationListPromptProvider: NotificationListPromptProvider
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Each entry is an Int title resource for a header, or a JServiceList, JServiceListItem or
     * NetworkChange row.
     */
    private var items: List<Any> = emptyList()

    /**
     * Read at click time, so replacing it also affects rows that are already bound.
     */
    var onItemClick: (Any) -> Unit = {}

    fun setAdapterInfo(isRoot: Boolean, root: ServicesNode, favourites: List<JServiceListItem>, allItems: List<JServiceListItem>, filterText: String) {
        // A filter that is only spaces counts as no filter. In filter mode, sections and
        // categories are dropped and only allItems are searched. A service matches if its name,
        // description or route description contains the trimmed text, ignoring case, so " bus "
        // matches "Express Bus".
        items = if (filterText.isNotBlank()) {
            allItems.filter { service ->
                listOfNotNull(service.name, service.description, service.routeDescription).any { it.contains(filterText.trim(), ignoreCase = true) }
            }
        } else {
            // Favourites show only at the root, and categories have no header of their own. The
            // order is favourites, categories, services, then network changes.
            section(R.string.service_categories_favourites, if (isRoot) favourites else emptyList()) +
                root.categories + section(R.string.service_categories_services, root.services) + section(R.string.changes, root.changes)
        }
    }

    /**
     * An empty section returns nothing, header included, so an empty level gives an empty list.
     */
    private fun section(title: Int, rows: List<Any>): List<Any> = if (rows.isEmpty()) rows else listOf(title) + rows

    override fun getItemCount() = items.size

    /**
     * The title resource ids are the only Int entries, so any Int is a header.
     */
    override fun getItemViewType(position: Int) = if (items[position] is Int) HEADER else ROW

    /**
     * Headers use an anonymous holder over the separator layout's root, which the bind step casts
     * to TextView.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder = if (viewType == HEADER) {
        object : RecyclerView.ViewHolder(ListSeparatorTitleBinding.inflate(parent.layoutInflater, parent, false).root) {}
    } else {
        RowViewHolder(ListServiceBinding.inflate(parent.layoutInflater, parent, false))
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // A service prefers its route description over its description. A network change shows
        // only its effective date as a range with a start and no end, and no colours.
        when (val item = items[position]) {
            is Int -> (holder.itemView as android.widget.TextView).text = str(item)
            is JServiceList -> (holder as RowViewHolder).bind(item, item.name, item.description, item.colours)
            is JServiceListItem -> (holder as RowViewHolder).bind(item, item.name, item.routeDescription ?: item.description, item.colours)
            is NetworkChange -> (holder as RowViewHolder).bind(item, item.title, (item.effectiveDate.asLocalDate() to null).asDateRange(), null)
        }
    }

    /**
     * Declared inner so the click listener can read the adapter's onItemClick.
     */
    private inner class RowViewHolder(val binding: ListServiceBinding) : RecyclerView.ViewHolder(binding.root) {
        fun bind(item: Any, name: String, description: String?, colours: Colours?) {
            binding.serviceName.text = name
            binding.serviceName.setBackgroundColor(colours.getBackgroundOrDefault(itemView.context))
            binding.serviceName.setTextColor(colours.getForegroundOrDefault(itemView.context))
            binding.serviceDescription.setTextWithVisibility(description)
            // The listener is set again on every bind, so a recycled row reports the item it now
            // shows.
            binding.root.setOnClickListener { onItemClick(item) }
        }
    }

    /**
     * View types: HEADER for Int title entries, ROW for everything else.
     */
    private companion object {
        const val HEADER = 0
        const val ROW = 1
    }
}
