package com.fensanix.framework.ui

import android.content.Context
import android.view.View

/**
 * A row of the About screen: a section header, or an item that may act when tapped and then show
 * a snackbar. [refresh] brings the row up to date before it is shown.
 */
class AboutItem(
    val id: Int = View.NO_ID,
    var title: String = "",
    val itemType: AboutItemType = AboutItemType.Item,
    var additionalInfo: String? = null,
    var highlight: Boolean = false,
    val listener: View.OnClickListener? = null,
    val showSnackbar: Boolean = false,
    val snackbarText: String? = null,
    val positiveSnackbar: Boolean = true,
    private val refresh: (AboutItem.(Context) -> Unit)? = null
) {
    enum class AboutItemType { Header, Item }

    /**
     * Runs refresh with this row as its receiver, so it can update the var fields. A row without
     * refresh stays as it is.
     */
    fun invalidate(context: Context) {
        refresh?.invoke(this, context)
    }
}
