/*
 * Lays out one level of top-ups as a single list: the operator header if there is one, then the
 * categories, then the top-ups. setItems replaces the whole list and the flags shared by every
 * row. Each row's layout resource also serves as its view type, which picks the view holder.
 */
package com.fensanix.features.tickets.ui.adapter

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.fensanix.api.features.common.Operator
import com.fensanix.api.features.ticketing.tickets.Topup
import com.fensanix.api.features.ticketing.tickets.TopupCategory
import com.fensanix.features.tickets.ui.adapter.viewholders.OperatorHeaderViewHolder
import com.fensanix.features.tickets.ui.adapter.viewholders.TopupCategoryViewHolder
import com.fensanix.features.tickets.ui.adapter.viewholders.TopupViewHolder
import com.fensanix.framework.util.inflate
import com.fensanix.puffin.R

/**
 * One level of top-ups: the operator's header, then the categories, then the top-ups.
 */
class TopupsAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    /**
     * The items are of mixed types, and each item's type decides its row. For example, an
     * operator, 2 categories and 3 top-ups give 6 rows: the header at 0, categories at 1–2 and
     * top-ups at 3–5.
     */
    private var items: List<Any> = emptyList()
    private var root = false
    private var fromGift = false
    private var forwardTitle = ""

    /**
     * notifyDataSetChanged rebinds every row, because the flags below change how the category and
     * header rows bind.
     */
    fun setItems(operator: Operator?, categories: List<TopupCategory>, topups: List<Topup>, root: Boolean, fromGift: Boolean, forwardTitle: String) {
        items = listOfNotNull(operator) + categories + topups
        this.root = root
        this.fromGift = fromGift
        this.forwardTitle = forwardTitle
        notifyDataSetChanged()
    }

    override fun getItemCount() = items.size

    /**
     * Anything that is not an Operator or a TopupCategory is drawn as a top-up row.
     */
    override fun getItemViewType(position: Int) = when (items[position]) {
        is Operator -> R.layout.list_topup_operator
        is TopupCategory -> R.layout.list_topups_category
        else -> R.layout.list_topup
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // viewType is a layout id, so it is inflated directly.
        val view = parent.inflate(viewType)
        return when (viewType) {
            R.layout.list_topup_operator -> OperatorHeaderViewHolder(view)
            R.layout.list_topups_category -> TopupCategoryViewHolder(view)
            else -> TopupViewHolder(view)
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (holder) {
            is OperatorHeaderViewHolder -> holder.bind(items[position] as Operator, forwardTitle)
            is TopupCategoryViewHolder -> holder.bind(items[position] as TopupCategory, root, fromGift)
            is TopupViewHolder -> holder.bind(items[position] as Topup)
        }
    }
}
