package com.fensanix.framework.util

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.text.SpannableString
import android.text.Spanned
import android.text.style.BackgroundColorSpan
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.annotation.ColorInt
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.core.graphics.ColorUtils
import androidx.core.text.HtmlCompat
import androidx.core.view.marginEnd
import androidx.core.view.marginStart
import androidx.core.view.updateLayoutParams
import com.fensanix.framework.R
import java.util.Locale
import kotlin.math.roundToInt

/** The colour with its alpha set to [alpha] (0-255). */
@ColorInt
fun @receiver:ColorInt Int.alpha(alpha: Int): Int = ColorUtils.setAlphaComponent(this, alpha)

/** Metres for display: "350 m" below a kilometre, else "1.2 km". */
fun Float.asDistanceString(): String =
    if (this < 1000) "${roundToInt()} m" else String.format(Locale.UK, "%.1f km", this / 1000)

val ViewGroup.childViews: List<View> get() = (0 until childCount).map { getChildAt(it) }

/**
 * Throws when the parent is null or is not a View, as for a window's root view.
 */
val View.parentView: View get() = parent as View

/** A code for the item's class, the same for every item of that class (a view type). */
fun codeOf(item: Any): Int = item.javaClass.hashCode()

/** Every view of type [T] under this group, at any depth. */
inline fun <reified T : View> ViewGroup.findChildrenByClass(): List<T> = findChildrenByClass(T::class.java)

/**
 * Depth first: each child comes before its own descendants, in child order.
 */
fun <T : View> ViewGroup.findChildrenByClass(type: Class<T>): List<T> = childViews.flatMap { child ->
    listOfNotNull(type.takeIf { it.isInstance(child) }?.cast(child)) +
        ((child as? ViewGroup)?.findChildrenByClass(type) ?: emptyList())
}

/**
 * Legacy mode separates block elements with two newlines.
 */
fun String.fromHtml(): Spanned = HtmlCompat.fromHtml(this, HtmlCompat.FROM_HTML_MODE_LEGACY)

/** Marks each place where [filter] occurs in the text (ignoring case) with the accent colour. */
fun TextView.highlight(filter: String) {
    // An empty filter matches at every index without moving on. Blank filters return here too.
    if (filter.isBlank()) return
    // Spans already on the text are copied, so earlier styling stays.
    val spannable = SpannableString(text)
    val colour = ContextCompat.getColor(context, R.color.accent)
    var start = text.indexOf(filter, ignoreCase = true)
    while (start >= 0) {
        spannable.setSpan(BackgroundColorSpan(colour), start, start + filter.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        // The search goes on from the match's end, so matches never overlap: "aa" in "aaa" marks
        // only the first two letters.
        start = text.indexOf(filter, start + filter.length, ignoreCase = true)
    }
    text = spannable
}

/** Opens the address in the app that handles it, such as the browser. */
fun String.openUrl(context: Context) = Intent(Intent.ACTION_VIEW, Uri.parse(this)).launch(context)

/** Shows [title] in the activity's toolbar, or the activity's own title without one. */
fun setupToolbar(activity: AppCompatActivity, title: CharSequence?) {
    // Only a null title falls back. An empty one is shown empty.
    activity.supportActionBar?.title = title ?: activity.title
}

fun View.updateMargin(start: Int = marginStart, end: Int = marginEnd) =
    updateLayoutParams<ViewGroup.MarginLayoutParams> {
        marginStart = start
        marginEnd = end
    }
