package com.fensanix.framework.util.tracking

import android.app.Activity
import android.content.Context
import android.util.Log
import com.fensanix.BuildConfig

/**
 * Stand-in for the analytics service, which is not rebuilt here (the build's analytics id,
 * BuildConfig.googleAnalytics, is empty): each event is written to the log under the tag "Tracker".
 */
object Tracker {
    const val TAG = "Tracker"

    /**
     * Pages are logged under the activity's simple class name.
     */
    fun currentPage(activity: Activity) = track("page", activity.javaClass.simpleName)

    fun tappedAboutItem(context: Context, title: String) = track("about_item", title)

    fun track(event: String, value: String) {
        // The analytics id is added in brackets only when the build's id is not empty.
        Log.i(TAG, "$event: $value${if (BuildConfig.googleAnalytics.isEmpty()) "" else " (${BuildConfig.googleAnalytics})"}")
    }
}
