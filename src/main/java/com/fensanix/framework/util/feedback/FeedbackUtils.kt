package com.fensanix.framework.util.feedback

import android.content.Context
import android.content.Intent
import android.net.Uri
import com.fensanix.config.di.configComponent

/**
 * Opens the feedback form that the config names, telling it which screen the user came from.
 */
object FeedbackUtils {
    fun openFeedbackForm(context: Context, source: String) {
        // Without feedbackUrl in the config, nothing opens.
        val url = configComponent().configRepository().configStrings()["feedbackUrl"] ?: return
        val uri = Uri.parse(url).buildUpon().appendQueryParameter("source", source).build()
        // NEW_TASK lets a non-activity context start it.
        context.startActivity(Intent(Intent.ACTION_VIEW, uri).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
    }
}
