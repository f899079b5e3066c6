package com.fensanix.features.disruptions.ui.fragment

import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import com.fensanix.framework.util.feedback.FeedbackUtils
import com.fensanix.moose.util.MooseTracker

class DisruptionsFeedbackClickListener : View.OnClickListener {
    override fun onClick(v: View?) {
        // A click from any view other than a ConstraintLayout throws ClassCastException here.
        v as ConstraintLayout
        MooseTracker.tappedFeedbackPrompt(v.context)
        // The feedback form is tagged "DisruptionsActivity", not the fragment's name.
        FeedbackUtils.openFeedbackForm(v.context, "DisruptionsActivity")
    }
}
