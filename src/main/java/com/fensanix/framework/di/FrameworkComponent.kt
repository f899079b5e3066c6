package com.fensanix.framework.di

import com.fensanix.framework.ui.UiModule

/**
 * The features' UiModules, registered by the application at start.
 */
class FrameworkComponent {
    private val uiModules = arrayListOf<UiModule>()

    fun uiModules(): List<UiModule> = uiModules

    fun register(vararg modules: UiModule) {
        // Modules keep their registration order, which becomes the drawer's order.
        uiModules += modules
    }
}
