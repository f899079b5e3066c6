package com.fensanix.framework.view.divider

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Rect
import android.graphics.drawable.GradientDrawable
import android.view.View
import androidx.recyclerview.widget.RecyclerView

/**
 * Draws a shadow below the last row of a vertical list, so the list stands off what lies below it.
 */
class BottomShadowDivider(context: Context) : RecyclerView.ItemDecoration() {

    private val height = (4 * context.resources.displayMetrics.density).toInt()
    private val shadow = GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, intArrayOf(0x33000000, Color.TRANSPARENT))

    private fun isLast(view: View, parent: RecyclerView) =
        parent.getChildAdapterPosition(view).let { it != RecyclerView.NO_POSITION && it == (parent.adapter?.itemCount ?: 0) - 1 }

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        if (isLast(view, parent)) outRect.bottom = height
    }

    override fun onDraw(canvas: Canvas, parent: RecyclerView, state: RecyclerView.State) {
        (0 until parent.childCount).map { parent.getChildAt(it) }.filter { isLast(it, parent) }.forEach { child ->
            val top = child.bottom + child.translationY.toInt()
            shadow.setBounds(parent.paddingLeft, top, parent.width - parent.paddingRight, top + height)
            shadow.draw(canvas)
        }
    }
}
