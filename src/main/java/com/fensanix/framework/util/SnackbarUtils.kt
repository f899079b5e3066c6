/*
 * Shows text in a coloured snackbar. The caller picks a Style, and the snackbar's tint is that
 * style's colour resource id, resolved against the view's context when the snackbar is made.
 */
package com.fensanix.framework.util

import android.view.View
import androidx.core.content.ContextCompat
import com.fensanix.framework.R
import com.google.android.material.snackbar.Snackbar

object SnackbarUtils {
    enum class Style(val colour: Int) { Success(R.color.snackbar_success), Error(R.color.snackbar_error) }

    /**
     * Shows [text] in [view]'s snackbar, after any snackbar already showing.
     */
    fun queueSnackbar(view: View, text: String, style: Style) {
        Snackbar.make(view, text, Snackbar.LENGTH_LONG)
            .setBackgroundTint(ContextCompat.getColor(view.context, style.colour))
            .show()
    }
}
