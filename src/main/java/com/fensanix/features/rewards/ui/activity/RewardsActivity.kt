/*
 * Shows a searchable list of rewards loaded through RewardsHelper, with pull-to-refresh, a
 * progress bar, an empty view and an error panel with retry. bindUi hands the binding and the
 * shared WhatsOnAdapter to the presenter, then starts the first load. loadFromApi switches which
 * of the list, empty, progress and error views is visible depending on the callback that fires.
 * The offersRetrieved flag gates each load: success sets it, and refresh or retry clears it before
 * loading again. Location updates and search queries both feed the same adapter.
 */
package com.fensanix.features.rewards.ui.activity

import android.content.Context
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.view.View.GONE
import android.view.View.VISIBLE
import android.widget.TextView
import androidx.appcompat.widget.SearchView
import androidx.core.content.res.ResourcesCompat
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.flowWithLifecycle
import androidx.lifecycle.lifecycleScope
import com.fensanix.events.R
import com.fensanix.events.databinding.ActivityWhatsOnRewardsBinding
import com.fensanix.events.di.eventsComponent
import com.fensanix.events.util.EventsTracker
import com.fensanix.features.common.adapter.WhatsOnAdapter
import com.fensanix.features.rewards.api.helper.RewardsHelper
import com.fensanix.features.rewards.ui.view.presenter.RewardsUiPresenter
import com.fensanix.framework.ui.navigationdrawer.activity.NavigationDrawerBaseActivity
import com.fensanix.framework.util.ViewBindingPropertyDelegate
import com.fensanix.framework.util.findChildrenByClass
import com.fensanix.framework.util.getDrawable
import com.fensanix.framework.util.resolveColor
import com.fensanix.framework.util.resolveInt
import com.fensanix.framework.util.setupToolbar
import com.fensanix.framework.util.updateMargin
import com.fensanix.locales.str
import com.fensanix.mapping.api.repository.LocationRepository
import javax.inject.Inject
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach

class RewardsActivity : NavigationDrawerBaseActivity() {
    private var searchTerm: String? = null

    override val binding: ActivityWhatsOnRewardsBinding by ViewBindingPropertyDelegate(ActivityWhatsOnRewardsBinding::inflate)

    /**
     * bindUi and bindVm read the lateinit fields below, so this injection must have run before
     * either is called.
     */
    override val injector: (Context) -> Unit = { context ->
        context.eventsComponent().rewardsComponent().inject(this)
    }
    private val uiPresenter = RewardsUiPresenter()
    @Inject
    lateinit var offersHelper: RewardsHelper
    @Inject
    internal lateinit var locationRepository: LocationRepository

    private val adapter = WhatsOnAdapter()
    /**
     * True after a successful response. While it is true, loadFromApi does nothing, so any caller
     * that wants fresh data must clear it first.
     */
    private var offersRetrieved = false

    override fun bindUi() {
        uiPresenter(binding, adapter)

        binding.refreshContainer.setOnRefreshListener {
            // Clearing the flag is required here. Otherwise, after an earlier success, loadFromApi
            // would return without fetching, and the refresh spinner would never be turned off,
            // since only the callbacks reset isRefreshing.
            offersRetrieved = false
            binding.progressBar.visibility = VISIBLE
            binding.rewards.visibility = GONE
            loadFromApi()
        }
        loadFromApi()

    }

    override fun bindVm() {
        // Collection runs only while the activity is at least RESUMED and restarts on each resume.
        // Results other than LocationUpdate are ignored.
        locationRepository.locationFlow()
            .flowWithLifecycle(lifecycle, Lifecycle.State.RESUMED)
            .onEach { result ->
                if (result is LocationRepository.Result.LocationUpdate) {
                    adapter.userLocation = result.location
                }
            }
            .launchIn(lifecycleScope)
    }

    override fun onResume() {
        super.onResume()
        EventsTracker.currentPage(this)
        setupToolbar(this, null)
    }

    //region api

    private fun loadFromApi() {
        if (offersRetrieved.not()) {
            binding.progressBar.visibility = VISIBLE
            binding.rewards.visibility = GONE
            binding.errorState.root.visibility = GONE
            // On success, exactly one of rewards or emptyView becomes visible, based on the
            // adapter's count after assignment. For example, an empty offers list gives itemCount
            // 0, so the list is hidden and the empty view is shown. On a business error, a null
            // message falls back to the generic server error text.
            offersHelper.getRewards(
                lifecycleScope,
                handleResponse = { offers ->
                    offersRetrieved = true
                    adapter.items = offers
                    binding.refreshContainer.isRefreshing = false
                    binding.progressBar.visibility = GONE
                    binding.errorState.root.visibility = GONE
                    binding.rewards.visibility = if (adapter.itemCount > 0) VISIBLE else GONE
                    binding.emptyView.visibility = if (adapter.itemCount == 0) VISIBLE else GONE
                },
                handleBusinessError = { error, _ ->
                    binding.refreshContainer.isRefreshing = false
                    binding.errorState.errorTitle.text =
                            error ?: str(R.string.Error_Generic_Server_Error)
                    binding.errorState.errorRetry.setOnClickListener {
                        // Retry clears the flag so the guarded loadFromApi really fetches again.
                        // The network-error branch does the same. Each failure replaces the
                        // previous retry listener.
                        offersRetrieved = false
                        loadFromApi()
                    }
                    binding.progressBar.visibility = GONE
                    binding.errorState.root.visibility = VISIBLE
                    binding.rewards.visibility = GONE
                    binding.emptyView.visibility = GONE
                },
                handleNetworkError = {
                    binding.refreshContainer.isRefreshing = false
                    binding.errorState.errorTitle.text =
                            str(R.string.generic_network_error)
                    binding.errorState.errorRetry.setOnClickListener {
                        offersRetrieved = false
                        loadFromApi()
                    }
                    binding.progressBar.visibility = GONE
                    binding.errorState.root.visibility = VISIBLE
                    binding.rewards.visibility = GONE
                    binding.emptyView.visibility = GONE
                }
            )
        }
    }

    //endregion

    //region menu

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.search, menu)
        menu.findItem(R.id.action_search)?.apply {
            icon = getDrawable(
                this@RewardsActivity,
                R.drawable.ic_search,
                resolveColor(R.attr.text_brand_primary, this@RewardsActivity)
            )
        }?.also { searchItem ->
            (searchItem.actionView as SearchView).apply {
                // Removes the search edit frame's start and end margins and the text box's left
                // padding, keeping its other paddings, so the query text sits flush in the
                // toolbar.
                val margins = findViewById<View>(androidx.appcompat.R.id.search_edit_frame)
                margins?.updateMargin(start = 0, end = 0)
                val textBox = findViewById<View>(androidx.appcompat.R.id.search_src_text)
                textBox?.setPadding(0, textBox.paddingTop, textBox.paddingRight, textBox.paddingBottom)

                // Int.MAX_VALUE lifts the width cap, so the expanded search view can take the full
                // toolbar width.
                maxWidth = Int.MAX_VALUE
                queryHint = str(R.string.rewards_search_placeholder)
                // Both submit and every text change write the query into the adapter filter, so
                // the list narrows as the user types. Returning false leaves the SearchView's
                // default handling in place.
                setOnQueryTextListener(object: SearchView.OnQueryTextListener {
                    override fun onQueryTextSubmit(query: String): Boolean {
                        searchTerm = query
                        adapter.filter = query
                        return false
                    }

                    override fun onQueryTextChange(newText: String): Boolean {
                        searchTerm = newText
                        adapter.filter = newText
                        return false
                    }
                })

                // Every TextView inside the SearchView, including the query box, gets the brand
                // colour for text and hint and the regular font.
                findChildrenByClass<TextView>().forEach { tv ->
                    tv.setTextColor(resolveInt(R.attr.text_brand_primary, this@RewardsActivity))
                    tv.setHintTextColor(resolveInt(R.attr.text_brand_primary, this@RewardsActivity))
                    tv.typeface = ResourcesCompat.getFont(this@RewardsActivity, R.font.regular)
                }
            }
        }

        return true
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // The search item is consumed here and never reaches the base class. Every other item goes
        // to super.
        if (item.itemId == R.id.action_search) {
            return true
        }

        return super.onOptionsItemSelected(item)
    }

    //endregion
}
