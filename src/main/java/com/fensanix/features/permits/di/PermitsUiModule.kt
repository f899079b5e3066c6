package com.fensanix.features.permits.di

import android.content.Context
import android.content.Intent
import com.fensanix.features.permits.ui.activity.PermitsActivity
import com.fensanix.framework.ui.UiModule

/**
 * The screens of the user's permits, as the rest of the app opens them (from the ticketing screen).
 */
class PermitsUiModule(context: Context) : UiModule(context) {
    /**
     * The intent is just the screen's class and carries no extras.
     */
    fun createPermitsIntent(context: Context) = Intent(context, PermitsActivity::class.java)
}
