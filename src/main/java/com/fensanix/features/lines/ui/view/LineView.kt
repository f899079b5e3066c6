/*
 * Puts the names of several lines into one comma-separated text badge. The background and text
 * colours come from the first line in the list.
 */
package com.fensanix.features.lines.ui.view

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView
import com.fensanix.api.features.network.changes.NetworkChangeLine
import com.fensanix.framework.util.getBackgroundOrDefault
import com.fensanix.framework.util.getForegroundOrDefault

/**
 * A badge with the names of lines, in the first line's colours.
 */
class LineView(context: Context, attrs: AttributeSet? = null) : AppCompatTextView(context, attrs) {
    fun setLegacyLines(lines: ArrayList<NetworkChangeLine>) {
        text = lines.joinToString(", ") { it.name }
        // With an empty list, firstOrNull gives null, so null is passed to both colour helpers and
        // the text is empty.
        setBackgroundColor(lines.firstOrNull()?.colours.getBackgroundOrDefault(context))
        setTextColor(lines.firstOrNull()?.colours.getForegroundOrDefault(context))
    }
}
