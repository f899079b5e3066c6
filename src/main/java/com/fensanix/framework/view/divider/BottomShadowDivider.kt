/*
 * Gives the list's last item extra bottom space as tall as the shadow drawable, then paints the
 * shadow into that space below the item.
 */
package com.fensanix.framework.view.divider

import android.content.Context
import android.graphics.Canvas
import android.graphics.Rect
import android.view.View
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.fensanix.framework.R

/**
 * Draws a shadow below a list's last row, where the list ends above the screen's background.
 */
class BottomShadowDivider(context: Context) : RecyclerView.ItemDecoration() {

    private val shadow = ContextCompat.getDrawable(context, R.drawable.list_shadow_top_separator)!!

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        if (parent.getChildAdapterPosition(view) == state.itemCount - 1) outRect.bottom = shadow.intrinsicHeight
    }

    override fun onDraw(canvas: Canvas, parent: RecyclerView, state: RecyclerView.State) {
        // Nothing is drawn while the last item is scrolled out of view and has no child view.
        val last = (0 until parent.childCount).map { parent.getChildAt(it) }
            .firstOrNull { parent.getChildAdapterPosition(it) == state.itemCount - 1 } ?: return
        // Adding translationY keeps the shadow under the row while the row is animated.
        val top = last.bottom + last.translationY.toInt()
        shadow.setBounds(parent.paddingLeft, top, parent.width - parent.paddingRight, top + shadow.intrinsicHeight)
        shadow.draw(canvas)
    }
}
