package com.fensanix.features.tickets.ui.view

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.view.isVisible
import com.fensanix.api.features.ticketing.tickets.PassengerClass
import com.fensanix.locales.str
import com.fensanix.puffin.R

/**
 * The passengers a ticket is for, a line for each class ("2 × Adult"); hidden when there is none
 * to show.
 */
class PassengerClassesView(context: Context, attrs: AttributeSet? = null) : AppCompatTextView(context, attrs) {
    /** Lists [classes]; classes with no passengers only when [showEmpty]. */
    fun setPassengerClasses(classes: List<PassengerClass>, showEmpty: Boolean) {
        // Example: Adult ×2 and Child ×0 give one line for Adult unless showEmpty is set.
        // Quantities of zero or less are dropped.
        text = classes.filter { showEmpty || it.quantity > 0 }
            .joinToString("\n") { str(R.string.passenger_class_quantity_format, it.quantity, it.title) }
        // An empty list, or one left empty by filtering, hides the view.
        isVisible = text.isNotEmpty()
    }
}
