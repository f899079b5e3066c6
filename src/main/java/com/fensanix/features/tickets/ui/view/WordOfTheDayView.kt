package com.fensanix.features.tickets.ui.view

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView

/**
 * The ticket's word of the day, which inspectors check.
 */
class WordOfTheDayView(context: Context, attrs: AttributeSet? = null) : AppCompatTextView(context, attrs) {
    fun setWordOfTheDay(word: String) {
        // Shown uppercase whatever case the word arrives in.
        text = word.uppercase()
    }
}
