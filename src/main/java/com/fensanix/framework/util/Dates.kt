package com.fensanix.framework.util

import org.joda.time.DateTime
import org.joda.time.LocalDate
import org.joda.time.format.DateTimeFormat

/** Reads an ISO date, yyyy-MM-dd. */
fun String.asLocalDate(): LocalDate = LocalDate.parse(this)

/** Reads an ISO date and time. */
fun asDateTime(value: String): DateTime = DateTime.parse(value)

/**
 * A date, or a range of dates, for display: "12 Dec 2026", "12 – 14 Dec 2026",
 * "30 Nov – 2 Dec 2026", "30 Dec 2026 – 2 Jan 2027"; empty without a first date.
 */
fun Pair<LocalDate?, LocalDate?>.asDateRange(): String {
    val (from, to) = this
    val full = DateTimeFormat.forPattern("d MMM yyyy")
    return when {
        from == null -> ""
        // A missing end, or an end equal to the start, prints as one date.
        to == null || to == from -> full.print(from)
        // Across years, both ends need their own year.
        from.year != to.year -> "${full.print(from)} – ${full.print(to)}"
        // Same year but different months: the start drops only its year.
        from.monthOfYear != to.monthOfYear -> "${DateTimeFormat.forPattern("d MMM").print(from)} – ${full.print(to)}"
        else -> "${from.dayOfMonth} – ${full.print(to)}"
    }
}
