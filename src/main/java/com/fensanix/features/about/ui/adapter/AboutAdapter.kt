/*
 * Turns a list of AboutItem into two kinds of RecyclerView rows: title headers and clickable
 * entries. getItemViewType maps each item's itemType to ABOUT_HEADER or ABOUT_ITEM.
 * onCreateViewHolder inflates the matching layout and holder, and onBindViewHolder casts the
 * holder back by the same type. Only entry rows receive the listener, which they use to report
 * clicks and request snackbars.
 */
package com.fensanix.features.about.ui.adapter

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.fensanix.R
import com.fensanix.features.about.ui.adapter.viewholder.AboutHeaderViewHolder
import com.fensanix.features.about.ui.adapter.viewholder.AboutItemViewHolder
import com.fensanix.framework.ui.AboutItem
import com.fensanix.framework.util.inflate

class AboutAdapter(val listener: Listener): RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    interface Listener {
        fun itemClicked()
        fun showSnackbar(positive: Boolean, snackbarText: String)
    }

    companion object {
        const val ABOUT_HEADER = 0
        const val ABOUT_ITEM = 1
    }

    /**
     * The setter copies the given list into the adapter's own ArrayList instead of keeping the
     * caller's list, then redraws every row. For example, setting [Header, Item, Item] gives three
     * rows with view types 0, 1, 1.
     */
    var items: List<AboutItem> = arrayListOf()
        set(value) {
            (field as ArrayList<AboutItem>).clear()
            (field as ArrayList<AboutItem>).addAll(value)
            notifyDataSetChanged()
        }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when (viewType) {
            ABOUT_HEADER -> {
                val view = parent.inflate(R.layout.list_separator_title)
                AboutHeaderViewHolder(view)
            }
            ABOUT_ITEM -> {
                val view = parent.inflate(R.layout.list_about_item)
                AboutItemViewHolder(view)
            }
            else -> throw IllegalStateException("Could not find view type $viewType")
        }
    }

    /**
     * The casts hold because onCreateViewHolder built each holder from the same view type.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val viewType = getItemViewType(position)
        when (viewType) {
            ABOUT_HEADER -> {
                (holder as AboutHeaderViewHolder).populate(items[position])
            }
            ABOUT_ITEM -> {
                (holder as AboutItemViewHolder).populate(items[position], listener)
            }
        }
    }

    override fun getItemViewType(position: Int): Int =
        when (items[position].itemType) {
            AboutItem.AboutItemType.Header -> ABOUT_HEADER
            AboutItem.AboutItemType.Item -> ABOUT_ITEM
            else -> throw IllegalStateException("Wrong position: $position")
        }

    override fun getItemCount() = items.count()
}
