package com.fensanix.framework.util

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.Drawable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.ColorInt
import androidx.annotation.DrawableRes
import com.fensanix.api.features.common.Colours
import com.fensanix.framework.R

/** The background colour, or the theme's primary colour without one. */
@ColorInt
fun Colours?.getBackgroundOrDefault(context: Context): Int =
    this?.background?.let(Color::parseColor) ?: R.attr.colorPrimary.resolveColor(context)

/** The text colour, or the theme's text colour on the primary colour without one. */
@ColorInt
fun Colours?.getForegroundOrDefault(context: Context): Int =
    this?.foreground?.let(Color::parseColor) ?: R.attr.text_brand_primary.resolveColor(context)

/** The drawable, tinted with [tint]. */
fun resolveDrawable(@DrawableRes drawable: Int, context: Context, @ColorInt tint: Int): Drawable =
    getDrawable(context, drawable, tint)

/** Colours [view] (a screen's own toolbar) and the status bar above it. */
fun Context.setActionStatusColor(view: View, @ColorInt color: Int) {
    // The status bar is coloured only when this context is an Activity. Any other context colours
    // just the view.
    view.setBackgroundColor(color)
    (this as? Activity)?.window?.statusBarColor = color
}

/**
 * Inflates with the view's context, so that context's theme applies.
 */
val View.layoutInflater: LayoutInflater get() = LayoutInflater.from(context)

/**
 * Lets `group += views` add each view at the end, in order. A view that already has a parent makes
 * addView throw.
 */
operator fun ViewGroup.plusAssign(views: Iterable<View>) = views.forEach { addView(it) }

/** Opens the screen on top of the task, bringing it back if it is already open. */
fun Intent.launchTop(context: Context) =
    context.startActivity(addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP))
