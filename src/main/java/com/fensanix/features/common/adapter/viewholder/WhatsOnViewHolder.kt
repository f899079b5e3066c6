package com.fensanix.features.common.adapter.viewholder

import android.view.View
import androidx.recyclerview.widget.RecyclerView

/**
 * A row of the "What's on" lists; as itself, the row of an item no other holder shows.
 */
open class WhatsOnViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)
