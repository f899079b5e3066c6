package com.fensanix.events.util

import android.app.Activity
import android.content.Context
import com.fensanix.api.features.content.BaseContent
import com.fensanix.framework.util.tracking.Tracker

/**
 * Stand-in for the "What's on" analytics, which are not rebuilt here: each event goes to the log
 * through [Tracker] (tag "Tracker").
 */
object EventsTracker {
    fun currentPage(activity: Activity) = Tracker.currentPage(activity)

    fun tappedFacilities(context: Context, content: BaseContent) = Tracker.track("whats_on_facilities", content.title)

    /**
     * Logs the calling screen's class name, not any content.
     */
    fun tappedGetMeHere(context: Context) = Tracker.track("whats_on_get_me_here", context.javaClass.simpleName)

    fun tappedWebsite(context: Context, content: BaseContent) = Tracker.track("whats_on_website", content.title)

    /**
     * Logs title and uri together as one value, "title: uri".
     */
    fun tappedLink(context: Context, content: BaseContent, uri: String) = Tracker.track("whats_on_link", "${content.title}: $uri")

    fun tappedTranslation(context: Context, content: BaseContent) = Tracker.track("whats_on_easy_read", content.title)

    /**
     * Only the category is recorded.
     */
    fun toggledAttractionCategory(activity: Activity, category: String) = Tracker.track("whats_on_category", category)
}
