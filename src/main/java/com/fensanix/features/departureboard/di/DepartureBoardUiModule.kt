package com.fensanix.features.departureboard.di

import android.content.Context
import android.content.Intent
import android.net.Uri
import com.fensanix.features.departureboard.ui.activity.DepartureBoardActivity
import com.fensanix.framework.ui.UiModule

/**
 * The departure board, for the screens that show stops to open.
 */
class DepartureBoardUiModule(context: Context) : UiModule(context) {
    /** The departure board of the stop at [href]. */
    fun createStopIntent(context: Context, href: String) = Intent(context, DepartureBoardActivity::class.java).setData(Uri.parse(href))
}
