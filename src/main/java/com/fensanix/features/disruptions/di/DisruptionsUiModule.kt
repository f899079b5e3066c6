/*
 * Gives the navigation drawer one disruptions entry, which opens DisruptionsActivity through
 * createRootIntent.
 */
package com.fensanix.features.disruptions.di

import android.content.Context
import android.content.Intent
import com.fensanix.features.disruptions.ui.activity.DisruptionsActivity
import com.fensanix.framework.ui.NavigationItem
import com.fensanix.framework.ui.UiModule
import com.fensanix.moose.R

/**
 * The disruptions screen, in the navigation drawer.
 */
class DisruptionsUiModule(context: Context) : UiModule(context) {
    fun createRootIntent(context: Context) = Intent(context, DisruptionsActivity::class.java)

    /**
     * The function reference serves as the entry's intent factory and is given a Context when the
     * entry is opened.
     */
    override val navigationItems = listOf(NavigationItem(R.string.disruptions_title, R.drawable.ic_nav_planned_disruptions, ::createRootIntent))
}
