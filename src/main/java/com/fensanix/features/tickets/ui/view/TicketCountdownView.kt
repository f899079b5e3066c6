/*
 * Counts down to an expiry time as hours, minutes and seconds, and shows "Expired" once the time
 * has passed. A single Runnable reschedules itself once a second on the view's message queue.
 * Setting a new expiry or reattaching the view restarts the chain, and detaching stops it.
 */
package com.fensanix.features.tickets.ui.view

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView
import com.fensanix.locales.str
import com.fensanix.puffin.R
import org.joda.time.DateTime

/**
 * The time left until the ticket expires, counting down each second, then "Expired".
 */
class TicketCountdownView(context: Context, attrs: AttributeSet? = null) : AppCompatTextView(context, attrs) {
    private var expiry: DateTime? = null

    private val tick = object : Runnable {
        override fun run() {
            // With no expiry yet, nothing is shown and nothing is rescheduled.
            val left = (expiry ?: return).millis - DateTime.now().millis
            if (left <= 0) {
                text = str(R.string.Ticket_Expired)
                return
            }
            // For example, 3,725,400 ms left gives 3725 s, shown as 1 h, 2 min, 5 s.
            val seconds = left / 1000
            text = str(R.string.Ticket_Hous_Mins_Left, seconds / 3600, seconds / 60 % 60, seconds % 60)
            // Waits until the next whole second: here 1000 − 400 = 600 ms, when 3724 s remain.
            postDelayed(this, 1000 - left % 1000)
        }
    }

    fun setExpiryDate(expiry: DateTime) {
        this.expiry = expiry
        // Dropping any queued tick first keeps a single chain running.
        removeCallbacks(tick)
        tick.run()
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        removeCallbacks(tick)
        tick.run()
    }

    override fun onDetachedFromWindow() {
        removeCallbacks(tick)
        super.onDetachedFromWindow()
    }
}
