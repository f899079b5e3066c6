package com.fensanix.framework.util

import android.content.res.ColorStateList
import android.graphics.Color
import androidx.annotation.ColorInt
import androidx.core.graphics.ColorUtils
import com.fensanix.framework.R
import com.fensanix.locales.str
import org.joda.time.DateTime
import org.joda.time.format.DateTimeFormat

/**
 * The colour as a colour state list; a [pressable] one is darker while pressed.
 */
fun @receiver:ColorInt Int.asColorStateList(pressable: Boolean): ColorStateList =
    if (!pressable) ColorStateList.valueOf(this)
    else ColorStateList(
        arrayOf(intArrayOf(android.R.attr.state_pressed), intArrayOf()),
        intArrayOf(ColorUtils.blendARGB(this, Color.BLACK, 0.2f), this)
    )

/**
 * The date and time for display, its day told relative to [now] when near: "today at 14:30",
 * "tomorrow at 09:00", "12 Dec 2026 at 14:30"; [capitalise] for the start of a sentence.
 */
fun DateTime.asAbsoluteDisplay(now: DateTime, capitalise: Boolean): String {
    // 24-hour time, such as 14:30 or 09:00.
    val time = DateTimeFormat.forPattern("HH:mm").print(this)
    // now is moved into this time's zone, so both days come from the same calendar. Otherwise a
    // time near midnight could land on the wrong day.
    val today = now.withZone(zone).toLocalDate()
    val text = when (toLocalDate()) {
        today -> str(R.string.date_today_at, time)
        today.plusDays(1) -> str(R.string.date_tomorrow_at, time)
        today.minusDays(1) -> str(R.string.date_yesterday_at, time)
        else -> str(R.string.date_on_at, DateTimeFormat.forPattern("d MMM yyyy").print(this), time)
    }
    // Only the first character changes.
    return if (capitalise) text.replaceFirstChar { it.uppercaseChar() } else text
}
