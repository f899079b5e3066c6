/*
 * Feeds a RecyclerView with a mix of attractions, events and rewards. Setting items, categories,
 * filter or userLocation rebuilds the filtered list: a case-insensitive title match narrows the
 * items, a non-empty category list keeps only attractions sharing a type value, and each survivor
 * is wrapped by its kind. The row view type picks the view holder and layout, and binding passes
 * the filter text and user location on to the holder.
 */
package com.fensanix.features.common.adapter

import android.location.Location
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.fensanix.api.features.content.Attraction
import com.fensanix.api.features.content.AttractionType
import com.fensanix.api.features.content.BaseContent
import com.fensanix.api.features.content.Event
import com.fensanix.api.features.content.Reward
import com.fensanix.events.R
import com.fensanix.features.attractions.ui.adapter.viewholder.AttractionViewHolder
import com.fensanix.features.attractions.ui.adapter.viewholder.EventViewHolder
import com.fensanix.features.common.adapter.viewholder.WhatsOnViewHolder
import com.fensanix.features.rewards.ui.adapter.viewholder.RewardViewHolder
import com.fensanix.framework.util.codeOf
import com.fensanix.framework.util.inflate

class WhatsOnAdapter : RecyclerView.Adapter<WhatsOnViewHolder>() {

    /**
     * Wrappers tag each item with its kind so getItemViewType and onBindViewHolder can branch on
     * it.
     */
    sealed class ItemWrapper<T : BaseContent>(val item: T) {
        data class AttractionItem(val attraction: Attraction) : ItemWrapper<Attraction>(attraction)
        data class EventItem(val event: Event) : ItemWrapper<Event>(event)
        data class RewardItem(val reward: Reward) : ItemWrapper<Reward>(reward)
    }

    var items: List<BaseContent> = emptyList()
        set(value) {
            field = value
            invalidateFilter()
        }

    /**
     * Rebuilt in place by invalidateFilter; every position the adapter reports indexes into this
     * list.
     */
    private val filteredItems = ArrayList<ItemWrapper<out BaseContent>>()

    var categories: List<AttractionType> = ArrayList()
        set(value) {
            field = value
            invalidateFilter()
        }

    var filter = ""
        set(value) {
            field = value
            invalidateFilter()
        }

    var userLocation: Location? = null
        set(value) {
            field = value
            invalidateFilter()
        }

    /**
     * Read only in onCreateViewHolder, so changing it does not alter rows already created and
     * triggers no refresh.
     */
    var advertMode = false

    private fun invalidateFilter() {
        var filtered: List<BaseContent> = ArrayList<BaseContent>().apply {
            // A blank filter keeps all items; otherwise, for example, filter "park" keeps a title
            // "City Park" because case is ignored.
            addAll(if (filter.isBlank()) items else items.filter { it.title.contains(filter, true) })
        }

        if (categories.isNotEmpty()) {
            // Events and rewards are dropped here; an attraction stays if any of its types has a
            // value equal to any category's value.
            filtered = filtered.filterIsInstance<Attraction>()
                .filter { attraction ->
                    attraction.types.any {
                        categories.any { attractionType ->
                            attractionType.value == it.value
                        }
                    }
                }
        }

        filteredItems.clear()
        filteredItems.addAll(
            filtered.mapTo(ArrayList()) { item ->
                when (item) {
                    is Attraction -> ItemWrapper.AttractionItem(item)
                    is Event -> ItemWrapper.EventItem(item)
                    is Reward -> ItemWrapper.RewardItem(item)
                    else -> throw IllegalArgumentException("Invalid item type $item supplied to adapter")
                }
            }
        )

        // Full refresh, so every row is rebound after each setter call.
        notifyDataSetChanged()
    }

    override fun getItemViewType(position: Int): Int = codeOf(filteredItems[position])


    override fun getItemCount(): Int = filteredItems.size

    /**
     * The view type must equal one of the three wrapper class hash codes; any other value yields a
     * plain WhatsOnViewHolder, which onBindViewHolder leaves unbound.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = when (viewType) {
        ItemWrapper.AttractionItem::class.java.hashCode() -> AttractionViewHolder(
            parent.inflate(
                if (advertMode) {
                    R.layout.list_advert_attraction
                } else {
                    R.layout.list_attraction
                },
                false
            ),
            advertMode
        )
        ItemWrapper.EventItem::class.java.hashCode() -> EventViewHolder(parent.inflate(R.layout.list_event))
        ItemWrapper.RewardItem::class.java.hashCode() -> RewardViewHolder(parent.inflate(R.layout.list_reward))
        else -> WhatsOnViewHolder(parent)
    }

    override fun onBindViewHolder(holder: WhatsOnViewHolder, position: Int) {
        val item = filteredItems[position]

        when (item) {
            is ItemWrapper.AttractionItem -> {
                // The holder type check skips binding when the holder and the item kind do not
                // match.
                if (holder is AttractionViewHolder) holder.bind(item.attraction, filter, userLocation)
            }
            is ItemWrapper.EventItem -> if (holder is EventViewHolder) holder.bind(item.event, filter, userLocation)
            is ItemWrapper.RewardItem -> if (holder is RewardViewHolder) holder.bind(item.reward, filter, userLocation)
        }
    }
}
