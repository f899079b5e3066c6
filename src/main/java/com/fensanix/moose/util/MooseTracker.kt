package com.fensanix.moose.util

import android.content.Context
import com.fensanix.framework.util.tracking.Tracker

/**
 * Stand-in for the moose screens' analytics (no analytics service here): each event is logged
 * through [Tracker].
 */
object MooseTracker {
    /**
     * Tagged with the context's class name, so pass the screen's own context.
     */
    fun tappedFeedbackPrompt(context: Context) = Tracker.track("feedback_prompt", context.javaClass.simpleName)
}
