/*
 * Shows the about screen as a vertical RecyclerView list, filled by AboutAdapter with the items
 * the app component supplies. The list is rebuilt in refreshItems on each resume and again 200 ms
 * after any item click. The adapter calls back into this activity through AboutAdapter.Listener
 * for clicks and snackbars. onCreate must run before refreshItems, because it creates the adapter
 * that refreshItems writes to.
 */
package com.fensanix.features.about.ui.activity

import android.os.Bundle
import android.os.Handler
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.LinearLayoutManager
import com.fensanix.R
import com.fensanix.databinding.ActivityAboutBinding
import com.fensanix.di.appComponent
import com.fensanix.features.about.ui.adapter.AboutAdapter
import com.fensanix.framework.BaseFrameworkApplication
import com.fensanix.framework.ui.navigationdrawer.activity.NavigationDrawerBaseActivity
import com.fensanix.framework.util.SnackbarUtils
import com.fensanix.framework.util.ViewBindingPropertyDelegate
import com.fensanix.framework.util.removeAllItemDecorations
import com.fensanix.framework.view.divider.SomeDividerItemDecoration

class AboutActivity : NavigationDrawerBaseActivity(), AboutAdapter.Listener {

    private lateinit var adapter: AboutAdapter

    override val binding: ActivityAboutBinding by ViewBindingPropertyDelegate(ActivityAboutBinding::inflate)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // No highlight overlay to the toolbar icon for this activity
        setToolbarHighlight(false)
        // This activity is passed as the adapter's listener, and the lateinit field must be set
        // here before onResume calls refreshItems.
        adapter = AboutAdapter(this)

        binding.aboutList.adapter = adapter
        binding.aboutList.itemAnimator = DefaultItemAnimator()
        // Existing decorations are cleared first, so only the divider and the shadow separator
        // added next stay on the list.
        binding.aboutList.removeAllItemDecorations()
        binding.aboutList.layoutManager = LinearLayoutManager(this)
        binding.aboutList.addItemDecoration(SomeDividerItemDecoration(this, LinearLayoutManager.VERTICAL) { _, _, _ -> true })
        binding.aboutList.addItemDecoration(SomeDividerItemDecoration(this, LinearLayoutManager.VERTICAL, drawableId = R.drawable.list_shadow_top_separator) { _, _, _ -> true })
    }

    override fun onResume() {
        super.onResume()
        // Reloads the items each time the screen returns to the foreground.
        refreshItems()
    }

    /**
     * The row calls this before running the item's own click action, so posting the refresh for
     * later lets that action take effect before the list is rebuilt.
     */
    override fun itemClicked() {
        // wait for 200ms, then refresh the items
        Handler().postDelayed({
            refreshItems()
        }, 200)
    }

    override fun showSnackbar(positive: Boolean, snackbarText: String) {
        // positive picks the Success style, and false picks the Error style.
        SnackbarUtils.queueSnackbar(getSnackbar(), snackbarText, if (positive) SnackbarUtils.Style.Success else SnackbarUtils.Style.Error)
    }

    fun refreshItems() {
        // A fresh list comes from the app component. If the application is a
        // BaseFrameworkApplication, it sets the list up before the list goes to the adapter.
        val aboutItems = appComponent().aboutItems()
        (application as? BaseFrameworkApplication)?.setupAboutItems(aboutItems)
        adapter.items = aboutItems
    }
}
