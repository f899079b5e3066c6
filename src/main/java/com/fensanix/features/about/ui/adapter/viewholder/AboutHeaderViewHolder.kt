/*
 * Binds a section header row: the inflated root must itself be a TextView, since it is cast
 * directly, and it shows the item's title while staying non-clickable.
 */
package com.fensanix.features.about.ui.adapter.viewholder

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.fensanix.framework.ui.AboutItem

class AboutHeaderViewHolder(itemView: View): RecyclerView.ViewHolder(itemView) {

    private val title = itemView as TextView

    // region: Populate
    fun populate(aboutItem: AboutItem) {
        title.text = aboutItem.title
        itemView.isClickable = false
    }

}
