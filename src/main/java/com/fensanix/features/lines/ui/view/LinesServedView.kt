/*
 * Lays out one LineView badge per line, left to right, and starts a new row when the next badge
 * would pass the content width. onMeasure records each badge's row and offset in places and sizes
 * the view to the visible rows only. onLayout then reads places by child index, so it depends on a
 * measure pass over the current children. Setting lines rebuilds every child, and setRowsVisible
 * caps the height and collapses later rows.
 */
package com.fensanix.features.lines.ui.view

import android.content.Context
import android.util.AttributeSet
import android.view.ViewGroup
import androidx.core.view.children
import com.fensanix.api.features.network.changes.NetworkChangeLine
import com.fensanix.api.features.network.lines.Line
import com.fensanix.framework.util.dip

/**
 * The lines that serve a stop, a badge each, wrapped into rows; only the first [setRowsVisible]
 * rows show.
 */
class LinesServedView(context: Context, attrs: AttributeSet? = null) : ViewGroup(context, attrs) {

    /**
     * Each new list removes all badges and builds new ones. Every line becomes a one-entry legacy
     * line carrying its name and colours.
     */
    var lines: List<Line> = emptyList()
        set(value) {
            field = value
            removeAllViews()
            value.forEach { line ->
                addView(LineView(context).apply {
                    setLegacyLines(arrayListOf(NetworkChangeLine(line.name, colours = line.colors)))
                    setPadding(gap * 2, gap, gap * 2, gap)
                })
            }
        }

    /**
     * One unit of spacing in pixels. Badge padding is gap vertically and twice gap horizontally,
     * and gap also separates badges and rows.
     */
    private val gap = 4.dip(context)

    /**
     * Until setRowsVisible is called, every row shows.
     */
    private var rowsVisible = Int.MAX_VALUE

    /** Each badge's row (from 1), left and top, from the last measure. */
    private val places = mutableListOf<IntArray>()

    /**
     * Gives the row number of the last badge from the last measure, which is the number of rows.
     * It is 0 before any measure or with no badges.
     */
    fun getRowCount() = places.lastOrNull()?.get(0) ?: 0

    fun setRowsVisible(rows: Int) {
        rowsVisible = rows
        requestLayout()
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        val width = MeasureSpec.getSize(widthMeasureSpec) - paddingLeft - paddingRight
        var row = 1
        var left = 0
        var top = 0
        var rowHeight = 0
        var height = 0
        places.clear()
        children.forEach { badge ->
            measureChild(badge, widthMeasureSpec, heightMeasureSpec)
            // The left > 0 check keeps a badge that is wider than the row on a row of its own,
            // rather than breaking before the first badge. For example, with width 100, gap 8 and
            // badges 60 and 50 wide, the second badge would start at 68, and 68 + 50 > 100, so it
            // moves to row 2.
            if (left > 0 && left + badge.measuredWidth > width) {
                row++
                left = 0
                top += rowHeight + gap
                rowHeight = 0
            }
            places += intArrayOf(row, left, top)
            rowHeight = maxOf(rowHeight, badge.measuredHeight)
            // The height only follows rows up to rowsVisible, so hidden rows add nothing to the
            // measured size.
            if (row <= rowsVisible) height = top + rowHeight
            left += badge.measuredWidth + gap
        }
        setMeasuredDimension(MeasureSpec.getSize(widthMeasureSpec), height + paddingTop + paddingBottom)
    }

    override fun onLayout(changed: Boolean, l: Int, t: Int, r: Int, b: Int) {
        children.forEachIndexed { index, badge ->
            val (row, left, top) = places[index]
            // Badges in hidden rows stay as children but get an empty frame at the origin.
            if (row > rowsVisible) {
                badge.layout(0, 0, 0, 0)
            } else {
                badge.layout(paddingLeft + left, paddingTop + top, paddingLeft + left + badge.measuredWidth, paddingTop + top + badge.measuredHeight)
            }
        }
    }
}
