package com.fensanix.framework.util

import android.content.Context
import android.graphics.drawable.Drawable
import android.util.TypedValue
import androidx.annotation.AttrRes
import androidx.annotation.ColorInt
import androidx.annotation.DrawableRes
import androidx.core.content.ContextCompat
import androidx.core.graphics.drawable.DrawableCompat

/**
 * Null when no drawable comes back. Unlike getDrawable below there is no mutate(), so its state
 * may be shared with other drawables from the same resource.
 */
fun @receiver:DrawableRes Int.resolveDrawable(context: Context): Drawable? = ContextCompat.getDrawable(context, this)

/** The resource that the theme attribute points at. */
fun @receiver:AttrRes Int.resolveRes(context: Context): Int = themeValue(context).resourceId

/** The theme attribute's raw value, such as a colour. */
fun @receiver:AttrRes Int.resolveInt(context: Context): Int = themeValue(context).data

/**
 * The extension compiles to the same resolveInt(int, Context). The JvmName keeps them apart on the
 * JVM.
 */
@JvmName("resolveIntOf")
fun resolveInt(@AttrRes attr: Int, context: Context): Int = attr.resolveInt(context)

/** The colour of the theme attribute, whether it holds a colour or a colour resource. */
@ColorInt
fun @receiver:AttrRes Int.resolveColor(context: Context): Int =
    themeValue(context).let { if (it.resourceId != 0) ContextCompat.getColor(context, it.resourceId) else it.data }

/**
 * The same clash as resolveIntOf, with the resolveColor extension.
 */
@JvmName("resolveColorOf")
@ColorInt
fun resolveColor(@AttrRes attr: Int, context: Context): Int = attr.resolveColor(context)

/** A copy of the drawable, tinted with [tint]. */
fun getDrawable(context: Context, @DrawableRes drawable: Int, @ColorInt tint: Int): Drawable =
    DrawableCompat.wrap(ContextCompat.getDrawable(context, drawable)!!.mutate()).apply { DrawableCompat.setTint(this, tint) }

/**
 * resolveRefs follows references to their end, so resourceId is 0 for a literal value. An unknown
 * attribute leaves data and resourceId at 0.
 */
private fun Int.themeValue(context: Context) = TypedValue().also { context.theme.resolveAttribute(this, it, true) }
