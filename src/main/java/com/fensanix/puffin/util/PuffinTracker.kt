package com.fensanix.puffin.util

import android.app.Activity
import android.util.Log

/**
 * Stand-in for the ticketing module's analytics tracker, which is not rebuilt here (the analytics
 * id is empty): each event is written to the log under [TAG].
 */
object PuffinTracker {
    const val TAG = "PuffinTracker"

    fun currentPage(activity: Activity) {
        // Only the screen's class name is logged, at info level.
        Log.i(TAG, "page: ${activity.javaClass.simpleName}")
    }
}
