/*
 * Draws one dot per adapter page and repaints when the adapter's data or the selected page
 * changes. Nothing is drawn until setViewPager is called.
 */
package com.fensanix.framework.view

import android.content.Context
import android.database.DataSetObserver
import android.graphics.Canvas
import android.graphics.Paint
import android.util.AttributeSet
import android.view.View
import androidx.core.content.ContextCompat
import androidx.viewpager.widget.ViewPager
import com.fensanix.framework.R

/**
 * A dot for each page of a pager, the current one in the accent colour.
 */
class PageIndicatorView(context: Context, attrs: AttributeSet? = null) : View(context, attrs) {
    private var pager: ViewPager? = null
    private val paint = Paint(Paint.ANTI_ALIAS_FLAG)
    /**
     * Dot diameter in pixels. Each dot takes a slot three diameters wide, so at density 2 a dot is
     * 16 px across and the dots are 48 px apart.
     */
    private val dot = resources.displayMetrics.density * DOT_DP

    fun setViewPager(pager: ViewPager) {
        this.pager = pager
        // Only the adapter the pager holds now is watched; an adapter set later is not.
        pager.adapter?.registerDataSetObserver(object : DataSetObserver() {
            override fun onChanged() = invalidate()
        })
        // The single listener, unlike added ones, outlives the pager's clearOnPageChangeListeners().
        @Suppress("DEPRECATION")
        pager.setOnPageChangeListener(object : OnPageChangeListenerWrapper() {
            override fun onPageSelected(position: Int) = invalidate()
        })
        invalidate()
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) =
        setMeasuredDimension(getDefaultSize(suggestedMinimumWidth, widthMeasureSpec), resolveSize((dot * 3).toInt(), heightMeasureSpec))

    override fun onDraw(canvas: Canvas) {
        val pager = pager ?: return
        val count = pager.adapter?.count ?: 0
        // Centres the row of dots. Three pages at density 2 span 2×48+16 = 112 px, so in a 312 px
        // wide view the first dot starts at 100.
        val start = (width - ((count - 1) * dot * 3 + dot)) / 2
        for (page in 0 until count) {
            paint.color = ContextCompat.getColor(context, if (page == pager.currentItem) R.color.accent else R.color.text_dark)
            canvas.drawCircle(start + page * dot * 3 + dot / 2, height / 2f, dot / 2, paint)
        }
    }

    private companion object {
        const val DOT_DP = 8f
    }
}
