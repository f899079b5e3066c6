package com.fensanix.framework.util

import android.content.Context
import android.util.TypedValue
import android.view.View
import androidx.viewbinding.ViewBinding

/** The binding's context: its root view's. */
val ViewBinding.context: Context get() = root.context

/** This many density-independent pixels in pixels. */
fun Int.dip(context: Context): Int =
    TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, toFloat(), context.resources.displayMetrics).toInt()

/**
 * Replaces any earlier listener, and [action] gets the clicked view.
 */
fun View.onClick(action: (View) -> Unit) = setOnClickListener(action)
