package com.fensanix.moose.ui.dialog

import android.app.DatePickerDialog
import android.content.Context
import org.joda.time.DateTime

/**
 * Picks a date, opening on [dateTime] (now when null) and keeping its time of day, and hands the
 * choice, with the [direction] it was opened with (null where none applies), to [onChoice].
 */
class DateTimeDirectionSelectDialog(
    context: Context,
    direction: Direction?,
    dateTime: DateTime?,
    onChoice: (DateTime, Direction?) -> Unit
) {
    /**
     * Fixed at construction, so the time of day kept is the one from when the dialog was made.
     */
    private val start = dateTime ?: DateTime.now()

    /**
     * DatePickerDialog counts months 0–11 and Joda counts 1–12: March goes in as 2 and comes back
     * as 3.
     */
    private val dialog = DatePickerDialog(
        context,
        { _, year, month, day -> onChoice(start.withDate(year, month + 1, day), direction) },
        start.year, start.monthOfYear - 1, start.dayOfMonth
    )

    fun show() = dialog.show()

    /** Whether the time is one to leave after or to arrive by. */
    enum class Direction { LEAVE_AFTER, ARRIVE_BY }
}
