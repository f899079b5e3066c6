/*
 * Shows every alert of a line in one dialog when the view is tapped, with an OK button that only
 * dismisses it.
 */
package com.fensanix.features.timetables.ui.view.presenter

import android.content.Context
import android.view.View
import androidx.appcompat.app.AlertDialog
import com.fensanix.api.features.network.disruptions.DisruptionAlert

/**
 * Shows the alerts of a line, each with its description.
 */
class AlertClickListener(
    private val context: Context,
    private val alerts: List<DisruptionAlert>,
    presenter: TimetableToolbarPresenter
) : View.OnClickListener {
    override fun onClick(v: View) {
        // Each alert's title and description, dropping whichever is null, go on separate lines,
        // and alerts are split by a blank line.
        AlertDialog.Builder(context)
            .setMessage(alerts.joinToString("\n\n") { listOfNotNull(it.title, it.description).joinToString("\n") })
            .setPositiveButton(android.R.string.ok, null)
            .show()
    }
}
