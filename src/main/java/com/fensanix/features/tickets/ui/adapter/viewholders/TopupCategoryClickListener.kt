/*
 * Opens a nested top-ups screen for one category. It passes on the category's self href to load,
 * its title and the gift flag, so deeper levels keep the gift mode of the level they came from.
 */
package com.fensanix.features.tickets.ui.adapter.viewholders

import android.content.Intent
import android.view.View
import com.fensanix.api.features.ticketing.tickets.TopupCategory
import com.fensanix.features.tickets.ui.activity.TopupsListActivity

/**
 * Opens a category's top-ups on a new top-ups screen, titled with the category.
 */
class TopupCategoryClickListener(private val category: TopupCategory, private val fromGift: Boolean) : View.OnClickListener {
    override fun onClick(view: View) {
        view.context.startActivity(Intent(view.context, TopupsListActivity::class.java)
            .putExtra(TopupsListActivity.EXTRA_HREF, category.links.self.href)
            .putExtra("title", category.title)
            .putExtra(TopupsListActivity.EXTRA_GIFT, fromGift))
    }
}
