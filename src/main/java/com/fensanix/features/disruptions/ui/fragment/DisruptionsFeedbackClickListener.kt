/*
 * Opens the feedback form from the disruptions screen after logging the tap, tagging the form with
 * a fixed source name.
 */
package com.fensanix.features.disruptions.ui.fragment

import android.view.View
import com.fensanix.framework.util.feedback.FeedbackUtils
import com.fensanix.moose.util.MooseTracker

class DisruptionsFeedbackClickListener : View.OnClickListener {
    override fun onClick(v: View) {
        MooseTracker.tappedFeedbackPrompt(v.context)
        FeedbackUtils.openFeedbackForm(v.context, "DisruptionsActivity")
    }
}
