/*
 * Reserves space after each row that the filter accepts and paints the divider drawable in that
 * space. The filter is asked again in each step, so it must give the same answer for a row in
 * getItemOffsets and in onDraw, or gaps and dividers will not line up.
 */
package com.fensanix.framework.view.divider

import android.content.Context
import android.graphics.Canvas
import android.graphics.Rect
import android.view.View
import androidx.annotation.DrawableRes
import androidx.core.content.ContextCompat
import androidx.core.view.children
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.fensanix.framework.R

/**
 * Draws a divider after each row that [filter] picks: below it in a vertical list, to its right in
 * a horizontal one.
 */
class SomeDividerItemDecoration(
    context: Context,
    private val orientation: Int = LinearLayoutManager.VERTICAL,
    @DrawableRes drawableId: Int = R.drawable.list_divider,
    private val filter: (View, RecyclerView, RecyclerView.State) -> Boolean = { _, _, _ -> true }
) : RecyclerView.ItemDecoration() {

    private val divider = ContextCompat.getDrawable(context, drawableId)!!

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        if (!filter(view, parent, state)) return
        // A vertical list uses the drawable's intrinsic height as the gap and a horizontal list
        // uses its intrinsic width; a drawable 1 px tall gives a 1 px gap below each picked row.
        if (orientation == LinearLayoutManager.VERTICAL) outRect.bottom = divider.intrinsicHeight
        else outRect.right = divider.intrinsicWidth
    }

    override fun onDraw(canvas: Canvas, parent: RecyclerView, state: RecyclerView.State) {
        parent.children.filter { filter(it, parent, state) }.forEach { child ->
            if (orientation == LinearLayoutManager.VERTICAL) {
                // Translation is added so the divider follows rows that are being animated.
                val top = child.bottom + child.translationY.toInt()
                divider.setBounds(parent.paddingLeft, top, parent.width - parent.paddingRight, top + divider.intrinsicHeight)
            } else {
                val left = child.right + child.translationX.toInt()
                divider.setBounds(left, parent.paddingTop, left + divider.intrinsicWidth, parent.height - parent.paddingBottom)
            }
            divider.draw(canvas)
        }
    }
}
