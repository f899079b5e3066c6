/*
 * Adds one navigation-drawer entry, titled Settings with the About icon. Its lambda builds an
 * Intent for AboutActivity from the Context it is given.
 */
package com.fensanix.di

import android.content.Context
import android.content.Intent
import com.fensanix.R
import com.fensanix.features.about.ui.activity.AboutActivity
import com.fensanix.framework.ui.NavigationItem
import com.fensanix.framework.ui.UiModule

/**
 * The app's own screens: About, in the navigation drawer.
 */
class AppUiModule(context: Context) : UiModule(context) {
    override val navigationItems = listOf(
        NavigationItem(R.string.settings_title, R.drawable.ic_nav_about) { Intent(it, AboutActivity::class.java) }
    )
}
