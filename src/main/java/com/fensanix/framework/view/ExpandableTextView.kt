/*
 * Lays out a text child and a toggle child vertically and decides on every measure pass whether
 * the text is cut. Clicking the toggle flips the expanded flag and asks for a new layout, so every
 * change of state goes through onMeasure. That pass also sets isCollapsed and the toggle's label.
 */
package com.fensanix.framework.view

import android.content.Context
import android.util.AttributeSet
import android.widget.LinearLayout
import android.widget.TextView
import com.fensanix.framework.R
import com.fensanix.locales.str

/**
 * A text (child R.id.expandable_text) shown cut to a few lines, with a toggle (child
 * R.id.expand_collapse) that shows all of it or cuts it again; text that fits is never cut.
 */
class ExpandableTextView(context: Context, attrs: AttributeSet? = null) : LinearLayout(context, attrs) {
    /**
     * Looked up on every access, so both children must exist once inflation finishes.
     */
    private val textView: TextView get() = findViewById(R.id.expandable_text)
    private val toggle: TextView get() = findViewById(R.id.expand_collapse)
    private var listener: ((TextView, Boolean) -> Unit)? = null
    private var expanded = false

    /** Whether the text is cut now. */
    var isCollapsed = false
        private set

    var text: CharSequence
        get() = textView.text
        set(value) {
            textView.text = value
            requestLayout()
        }

    override fun onFinishInflate() {
        super.onFinishInflate()
        orientation = VERTICAL
        toggle.setOnClickListener {
            expanded = !expanded
            requestLayout()
            listener?.invoke(textView, expanded)
        }
    }

    fun setOnExpandStateChangeListener(listener: (TextView, Boolean) -> Unit) {
        this.listener = listener
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        // Any earlier cut is lifted first, so the first measure pass counts every line of the
        // text.
        textView.maxLines = Int.MAX_VALUE
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        val cut = textView.lineCount > COLLAPSED_LINES
        isCollapsed = cut && !expanded
        toggle.visibility = if (cut) VISIBLE else GONE
        toggle.text = str(if (expanded) R.string.events_show_less else R.string.events_show_more)
        if (isCollapsed) textView.maxLines = COLLAPSED_LINES
        // Measured again so that the cut to six lines, when applied, sets the view's size.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
    }

    private companion object {
        const val COLLAPSED_LINES = 6
    }
}
