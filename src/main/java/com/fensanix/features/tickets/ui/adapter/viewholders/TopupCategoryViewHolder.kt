/*
 * Fills a top-up category row with its title and description, a background and text colour taken
 * from the category's colours or from the theme, an optional logo and a click listener. Every bind
 * resets the visibility of the title and both logos, so a recycled holder keeps nothing from its
 * previous category. The arrow is tinted with the same colour as the text, which keeps the row
 * readable on either background. The class is open so subclasses can override bind.
 */
package com.fensanix.features.tickets.ui.adapter.viewholders

import android.graphics.Color
import android.view.View
import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView
import com.fensanix.api.features.ticketing.tickets.TopupCategory
import com.fensanix.framework.util.asColorStateList
import com.fensanix.framework.util.getDrawable
import com.fensanix.framework.util.resolveDrawable
import com.fensanix.framework.util.resolveInt
import com.fensanix.framework.util.resolveRes
import com.fensanix.puffin.R
import com.fensanix.puffin.databinding.ListTopupsCategoryBinding
import com.squareup.picasso.Picasso

/**
 * View holder for displaying ticket categories in recycler view lists
 * @param itemView view with layout defined by R.layout.list_topups_category
 */
open class TopupCategoryViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

    private val binding = ListTopupsCategoryBinding.bind(itemView)
    private val title = binding.topupCategoryName
    private val description = binding.topupCategoryDescription
    private val categoryLogo = binding.topupCategoryLogo
    private val ticketLogo = binding.ticketLogo
    private val slice = binding.slice
    private val arrow = binding.topupCategoryArrow
    private val background = binding.background

    open fun bind(category: TopupCategory, root: Boolean = false, fromGift: Boolean = false) {
        title.text = category.title
        description.text = category.description
        // The ticket logo is always hidden by this bind.
        ticketLogo.isVisible = false

        val textColourInt: Int
        val colors = category.colors
        if (colors.isNotEmpty()) {
            // The colour strings go through Color.parseColor, so a value such as "#FF0000" becomes
            // red and an unparseable string throws IllegalArgumentException.
            val background = Color.parseColor(colors.background).asColorStateList(true)
            // mutate() gives this row its own drawable state, so the tint does not spread to other
            // views that share the themed drawable. The !! throws if the attribute does not
            // resolve to a drawable.
            val bgDrawable = R.attr.base1.resolveRes(itemView.context).resolveDrawable(itemView.context)!!.mutate()
            bgDrawable.setTintList(background)
            this.background.background = bgDrawable
            textColourInt = Color.parseColor(colors.foreground)
        } else {
            // Without category colours the untinted theme drawable and the theme's primary text
            // colour are used.
            this.background.background = R.attr.base1.resolveRes(itemView.context).resolveDrawable(itemView.context)
            textColourInt = R.attr.text_base1_primary.resolveInt(itemView.context)
        }
        title.setTextColor(textColourInt)
        description.setTextColor(textColourInt)
        arrow.setImageDrawable(getDrawable(itemView.context, R.drawable.ic_chevron_right, textColourInt))

        title.isVisible = true
        categoryLogo.isVisible = false
        // A non-null logo takes the title's place: the title text moves into the logo's content
        // description and the title view is hidden.
        category.logo?.let {
            Picasso.get().load(it).into(categoryLogo)
            categoryLogo.contentDescription = category.title
            title.isVisible = false
            categoryLogo.isVisible = true
        }

        // A new listener is set on each bind, so it always carries the current category and gift
        // flag.
        itemView.setOnClickListener(TopupCategoryClickListener(category, fromGift))
    }

}
