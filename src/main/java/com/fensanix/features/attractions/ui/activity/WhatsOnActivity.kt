/*
 * Hosts two tabs, attractions and events, and swaps a fresh list fragment into a single container
 * whenever a tab is selected. It feeds the toolbar's search text into an EventsViewModel that is
 * scoped to this activity, so the list fragments can read the same term. The view model is built
 * by the injected factory through StateViewModelFactory, so injection must fill viewModelFactory
 * before viewModel is first read. bindUi also asks for fine location permission, and onResume
 * reports the page to EventsTracker.
 */
package com.fensanix.features.attractions.ui.activity

import android.Manifest
import android.content.Context
import android.view.Menu
import androidx.activity.viewModels
import androidx.appcompat.widget.SearchView
import androidx.core.app.ActivityCompat
import com.fensanix.events.R
import com.fensanix.events.databinding.ActivityWhatsOnBinding
import com.fensanix.events.di.eventsComponent
import com.fensanix.events.util.EventsTracker
import com.fensanix.features.attractions.ui.fragment.AttractionsListFragment
import com.fensanix.features.attractions.ui.fragment.EventsListFragment
import com.fensanix.features.attractions.ui.viewmodel.EventsViewModel
import com.fensanix.framework.di.StateViewModelFactory
import com.fensanix.framework.ui.navigationdrawer.activity.NavigationDrawerBaseActivity
import com.fensanix.framework.util.ViewBindingPropertyDelegate
import com.fensanix.locales.str
import com.google.android.material.tabs.TabLayout
import javax.inject.Inject

/**
 * "What's on": the attractions and events tabs, filtered by the toolbar's search.
 */
class WhatsOnActivity : NavigationDrawerBaseActivity() {
    @Inject
    internal lateinit var viewModelFactory: EventsViewModel.Factory

    /**
     * The view model is scoped to this activity, so EventsListFragment's activityViewModels
     * returns this same instance, including its filterTerm.
     */
    private val viewModel: EventsViewModel by viewModels { StateViewModelFactory(viewModelFactory, this) }

    override val binding: ActivityWhatsOnBinding by ViewBindingPropertyDelegate(ActivityWhatsOnBinding::inflate)

    override val injector: (Context) -> Unit = { it.eventsComponent().attractionsComponent().inject(this) }

    /**
     * The tabs are added before the listener, so adding them does not trigger showTab; the first
     * fragment is placed explicitly below.
     */
    override fun bindUi() {
        binding.tabs.addTab(binding.tabs.newTab().setText(R.string.attractions_title))
        binding.tabs.addTab(binding.tabs.newTab().setText(R.string.events_title))
        binding.tabs.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabSelected(tab: TabLayout.Tab) = showTab(tab.position)
            override fun onTabUnselected(tab: TabLayout.Tab) = Unit
            override fun onTabReselected(tab: TabLayout.Tab) = Unit
        })
        // After a recreation, the fragment manager has already restored the container's fragment,
        // so the attractions tab is added only when the container is empty.
        if (supportFragmentManager.findFragmentById(R.id.whats_on_container) == null) showTab(0)
        // Distances need the location, which the tabs follow once it is allowed.
        ActivityCompat.requestPermissions(this, arrayOf(Manifest.permission.ACCESS_FINE_LOCATION), 0)
    }

    /**
     * replace removes the other tab's fragment, so each switch builds a new one. Position 0 gives
     * attractions, and any other position gives events.
     */
    private fun showTab(position: Int) {
        supportFragmentManager.beginTransaction()
            .replace(R.id.whats_on_container, if (position == 0) AttractionsListFragment() else EventsListFragment())
            .commit()
    }

    override fun onResume() {
        super.onResume()
        EventsTracker.currentPage(this)
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.search, menu)
        (menu.findItem(R.id.action_search).actionView as SearchView).apply {
            queryHint = str(R.string.events_and_attractions_search_placeholder)
            setOnQueryTextListener(object : SearchView.OnQueryTextListener {
                // Submitting adds nothing; returning false leaves the SearchView to its default
                // handling.
                override fun onQueryTextSubmit(query: String) = false

                override fun onQueryTextChange(newText: String): Boolean {
                    // Every keystroke, including clearing the field to "", updates the shared term
                    // that the lists apply as their filter.
                    viewModel.filterTerm.value = newText
                    return false
                }
            })
        }
        // Returning true shows the inflated menu.
        return true
    }
}
