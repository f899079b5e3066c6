/*
 * Binds one about entry row: the title, an optional highlight marker, optional additional info
 * and, when the item has its own click listener, a click handler. Because holders are recycled,
 * each bind resets visibility and clickability from the current item.
 */
package com.fensanix.features.about.ui.adapter.viewholder

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.fensanix.R
import com.fensanix.databinding.ListAboutItemBinding
import com.fensanix.features.about.ui.adapter.AboutAdapter
import com.fensanix.framework.ui.AboutItem
import com.fensanix.framework.util.tracking.Tracker

class AboutItemViewHolder(itemView: View): RecyclerView.ViewHolder(itemView) {

    private val binding: ListAboutItemBinding = ListAboutItemBinding.bind(itemView)
    private val title: TextView = binding.aboutTitle
    private val highlight: TextView = binding.highlight
    private val additionalInfo: TextView = binding.aboutAdditionalInfo

    // region: Populate
    fun populate(aboutItem: AboutItem, listener: AboutAdapter.Listener? = null) {
        val context = itemView.context

        // invalidate runs with the view's context before any field is read, so the values used
        // below are read after it.
        aboutItem.invalidate(context)
        itemView.id = aboutItem.id
        highlight.visibility = if (aboutItem.highlight) View.VISIBLE else View.GONE
        title.text = aboutItem.title

        if (aboutItem.additionalInfo.isNullOrEmpty()) {
            additionalInfo.visibility = View.GONE
        } else {
            additionalInfo.visibility = View.VISIBLE
            additionalInfo.text = aboutItem.additionalInfo
        }

        // Clickability is switched off on every bind and switched back on only for items that have
        // a listener.
        itemView.isFocusable = false
        itemView.isClickable = false

        val aboutListener = aboutItem.listener
        if (aboutListener != null) {

            itemView.isClickable = true
            itemView.isFocusable = true
            itemView.setOnClickListener(object : View.OnClickListener {
                override fun onClick(view: View) {
                    // Tracking reports the sign-out item under the fixed name Logout and every
                    // other item under its title.
                    val trackingTitle = if (aboutItem.id == R.id.about_sign_out) "Logout" else aboutItem.title
                    Tracker.tappedAboutItem(itemView.context, trackingTitle)
                    // This runs before the item's own action, and AboutActivity answers it by
                    // scheduling a delayed refresh.
                    listener?.itemClicked()
                    aboutListener.onClick(view)
                    // A snackbar is requested only when the item asks for one and has non-empty
                    // text, which is why the non-null assertion below holds.
                    if (aboutItem.showSnackbar && !aboutItem.snackbarText.isNullOrEmpty()) {
                        listener?.showSnackbar(aboutItem.positiveSnackbar, aboutItem.snackbarText!!)
                    }
                }
            })

        }
    }
}
