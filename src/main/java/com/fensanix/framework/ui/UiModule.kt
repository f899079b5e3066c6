package com.fensanix.framework.ui

import android.content.Context
import android.content.Intent
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes

/**
 * A feature's screens as the rest of the app sees them: the intents that open them, and its
 * top-level screens for the navigation drawer.
 */
abstract class UiModule(val context: Context) {
    /**
     * Empty by default, so a module with no top-level screens adds nothing to the drawer.
     */
    open val navigationItems: List<NavigationItem> = emptyList()
}

/**
 * A top-level screen in the navigation drawer.
 */
class NavigationItem(
    @StringRes val title: Int,
    @DrawableRes val icon: Int,
    val intent: (Context) -> Intent
)
