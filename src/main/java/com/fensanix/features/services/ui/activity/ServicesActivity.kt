/*
 * Hosts a navigation graph inside a drawer activity and sends incoming intents to destinations
 * named by an integer "route" extra. Routing runs from onCreate on first creation and from
 * onNewIntent. It navigates with the intent's whole extras bundle as arguments. Each assignment to
 * isRoot switches the toolbar between highlight and up mode and locks or unlocks the drawer. The
 * toolbar's navigation click reads isRoot to choose between toggling the drawer and navigateUp.
 */
package com.fensanix.features.services.ui.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.drawerlayout.widget.DrawerLayout
import androidx.navigation.fragment.NavHostFragment
import com.fensanix.framework.ui.navigationdrawer.activity.NavigationDrawerBaseActivity
import com.fensanix.framework.util.ViewBindingPropertyDelegate
import com.fensanix.framework.util.tracking.Tracker
import com.fensanix.moose.R
import com.fensanix.moose.databinding.ActivityServicesBinding
import com.fensanix.moose.di.mooseComponent

class ServicesActivity : NavigationDrawerBaseActivity() {

    override val binding: ActivityServicesBinding by ViewBindingPropertyDelegate(ActivityServicesBinding::inflate)

    /**
     * Injection goes through the services component reached from the context's mooseComponent.
     */
    override val injector: (Context) -> Unit = { it.mooseComponent().servicesComponent().inject(this) }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Routing runs on first creation and for intents delivered to an existing instance; a
        // recreated screen restores its back stack instead.
        if (savedInstanceState == null) intent.handleRouting()
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)

        intent.handleRouting()
    }

    private fun Intent.handleRouting() {
        // A missing "route" extra, or a value of -1, is ignored. Any other int is passed to
        // navigate along with all extras.
        if (hasExtra("route")) {
            getIntExtra("route", -1).takeIf { it != -1 }?.let { route ->
                navHostFragment.navController.navigate(route, extras)
            }
        }
    }

    override fun bindUi() {
        // With no toolbar, no navigation listener is installed.
        toolbar?.setNavigationOnClickListener {
            if (isRoot) {
                toggleDrawer()
            } else {
                navHostFragment.navController.navigateUp()
            }
        }
    }

    override fun onResume() {
        super.onResume()

        // Runs on every resume, so coming back to this screen records the page again.
        Tracker.currentPage(this)
    }

    /**
     * The setter's side effects run on every assignment, even when the value is unchanged.
     */
    var isRoot = true
        set(value) {
            field = value
            if (value) {
                setToolbarHighlight(false)
            } else {
                setToolbarUp()
            }

            navigationDrawer.setDrawerLockMode(
                if (navHostFragment.navController.currentDestination == null || navHostFragment.navController.currentDestination?.id != R.id.servicesFragment || !value) {
                    DrawerLayout.LOCK_MODE_LOCKED_CLOSED
                } else {
                    DrawerLayout.LOCK_MODE_UNLOCKED
                }
            )
        }

    /**
     * Looked up again on every access. The cast throws if nav_host_fragment is missing or is not a
     * NavHostFragment.
     */
    private val navHostFragment get() = supportFragmentManager.findFragmentById(R.id.nav_host_fragment) as NavHostFragment
}
