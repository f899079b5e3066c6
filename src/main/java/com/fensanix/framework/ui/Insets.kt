/*
 * Adds window insets to views' padding or margins every time insets are dispatched to the root,
 * always starting from the values the views had when this was called.
 */
package com.fensanix.framework.ui

import android.view.View
import android.view.ViewGroup
import androidx.core.view.ViewCompat
import androidx.core.view.updateLayoutParams
import androidx.core.view.updatePadding

/**
 * Pads (or moves, by their margins) the given views by the window insets of each type mask, on top
 * of the spacing they were laid out with.
 */
internal fun applyInsets(root: View, padding: Map<Int, List<View>>, margin: Map<Int, List<View>>) {
    val paddings = padding.values.flatten().associateWith { intArrayOf(it.paddingLeft, it.paddingTop, it.paddingRight, it.paddingBottom) }
    // Views whose layout params have no margins map to null and are skipped below.
    val margins = margin.values.flatten().associateWith { view ->
        (view.layoutParams as? ViewGroup.MarginLayoutParams)?.let { intArrayOf(it.leftMargin, it.topMargin, it.rightMargin, it.bottomMargin) }
    }
    ViewCompat.setOnApplyWindowInsetsListener(root) { _, windowInsets ->
        padding.forEach { (types, views) ->
            val insets = windowInsets.getInsets(types and ALL_TYPES)
            views.forEach { view ->
                val base = paddings.getValue(view)
                // The new value is base plus inset, not current plus inset, so a top padding of 16
                // with a top inset of 24 stays 40 on every later dispatch.
                view.updatePadding(base[0] + insets.left, base[1] + insets.top, base[2] + insets.right, base[3] + insets.bottom)
            }
        }
        margin.forEach { (types, views) ->
            val insets = windowInsets.getInsets(types and ALL_TYPES)
            views.forEach { view ->
                val base = margins[view] ?: return@forEach
                view.updateLayoutParams<ViewGroup.MarginLayoutParams> {
                    setMargins(base[0] + insets.left, base[1] + insets.top, base[2] + insets.right, base[3] + insets.bottom)
                }
            }
        }
        // Returned unconsumed, so the insets keep going on to the root's children.
        windowInsets
    }
}

private const val ALL_TYPES = 0x1FF

