/*
 * Wraps every screen's content in a drawer layout with a toolbar, by overriding setContentView,
 * which BaseActivity calls with the binding's root. The drawer menu is built once from the
 * navigation items of every UiModule registered in the framework component. Modules must therefore
 * be registered before the screen is created.
 */
package com.fensanix.framework.ui.navigationdrawer.activity

import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.Toolbar
import androidx.core.content.ContextCompat
import androidx.core.graphics.drawable.DrawableCompat
import androidx.core.view.GravityCompat
import androidx.drawerlayout.widget.DrawerLayout
import com.fensanix.framework.R
import com.fensanix.framework.databinding.ActivityNavigationDrawerBinding
import com.fensanix.framework.frameworkComponent
import com.fensanix.framework.ui.BaseActivity

/**
 * A top-level screen: its content sits under a toolbar, in a drawer that lists the top-level
 * screens of every registered UiModule and opens each.
 */
abstract class NavigationDrawerBaseActivity : BaseActivity() {

    private var drawerBinding: ActivityNavigationDrawerBinding? = null

    val toolbar: Toolbar? get() = drawerBinding?.toolbar

    /**
     * Throws if read before setContentView has run.
     */
    val navigationDrawer: DrawerLayout get() = drawerBinding!!.drawerLayout

    override fun onCreate(savedInstanceState: Bundle?) {
        // Set before BaseActivity.onCreate calls setContentView, since AppCompat refuses
        // setSupportActionBar when the window theme already supplies an action bar.
        setTheme(R.style.AppTheme_NoActionBar)
        super.onCreate(savedInstanceState)
    }

    override fun setContentView(view: View) {
        val drawer = ActivityNavigationDrawerBinding.inflate(layoutInflater)
        drawerBinding = drawer
        drawer.content.addView(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        super.setContentView(drawer.root)
        setSupportActionBar(drawer.toolbar)
        setToolbarHighlight(false)
        drawer.toolbar.setNavigationOnClickListener { toggleDrawer() }

        val items = frameworkComponent().uiModules().flatMap { it.navigationItems }
        // Each item's index is its menu id and its order, which lets the selection listener find
        // it again in items.
        items.forEachIndexed { index, item ->
            drawer.navigation.menu.add(0, index, index, item.title).setIcon(item.icon)
        }
        drawer.navigation.setNavigationItemSelectedListener { menuItem ->
            drawer.drawerLayout.closeDrawers()
            startActivity(items[menuItem.itemId].intent(this))
            true
        }
    }

    /**
     * Shows the drawer button; with [highlight] it takes the accent colour, to draw the eye.
     */
    fun setToolbarHighlight(highlight: Boolean) {
        // mutate keeps the tint from spreading to other uses of the same drawable.
        val icon = DrawableCompat.wrap(ContextCompat.getDrawable(this, R.drawable.ic_menu)!!.mutate())
        DrawableCompat.setTint(icon, ContextCompat.getColor(this, if (highlight) R.color.accent else R.color.base1))
        // Does nothing before the content is set, while toolbar is null.
        toolbar?.navigationIcon = icon
    }

    /** Shows the up arrow in place of the drawer button. */
    fun setToolbarUp() {
        // Only the icon changes; the navigation listener set in setContentView still toggles the
        // drawer.
        toolbar?.setNavigationIcon(R.drawable.ic_arrow_back)
    }

    fun toggleDrawer() {
        if (navigationDrawer.isDrawerOpen(GravityCompat.START)) navigationDrawer.closeDrawer(GravityCompat.START)
        else navigationDrawer.openDrawer(GravityCompat.START)
    }

    fun getSnackbar(): View = snackbar
}
