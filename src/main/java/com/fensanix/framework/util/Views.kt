/*
 * Small extensions that shorten common view and intent calls; each wraps one or two platform calls
 * and keeps no state.
 */
package com.fensanix.framework.util

import android.content.Context
import android.content.Intent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.annotation.LayoutRes
import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding

fun ViewGroup.inflate(@LayoutRes layout: Int, attachToRoot: Boolean = false): View =
    LayoutInflater.from(context).inflate(layout, this, attachToRoot)

fun RecyclerView.removeAllItemDecorations() {
    // Always removes index 0, since each removal shifts the rest down, and stops when none are
    // left.
    while (itemDecorationCount > 0) removeItemDecorationAt(0)
}

/** Shows [text], or hides the view when there is none. */
fun TextView.setTextWithVisibility(text: CharSequence?) {
    this.text = text
    // Text that is only spaces also hides the view, though it is still set.
    isVisible = !text.isNullOrBlank()
}

fun ViewBinding.setVisible(visible: Boolean) {
    root.isVisible = visible
}

fun Intent.launch(context: Context) = context.startActivity(this)
