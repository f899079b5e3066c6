package com.fensanix.features.services.di

import android.content.Context
import android.content.Intent
import com.fensanix.features.services.ui.activity.ServicesActivity
import com.fensanix.framework.ui.NavigationItem
import com.fensanix.framework.ui.UiModule
import com.fensanix.moose.R

/**
 * The services screen, in the navigation drawer and for other screens to open.
 */
class ServicesUiModule(context: Context) : UiModule(context) {
    fun createRootIntent(context: Context) = Intent(context, ServicesActivity::class.java)

    /**
     * The drawer item uses createRootIntent, so it opens with no href or change argument, which
     * the view model treats as the root list.
     */
    override val navigationItems = listOf(NavigationItem(R.string.service_categories_services, R.drawable.ic_nav_services, ::createRootIntent))
}
