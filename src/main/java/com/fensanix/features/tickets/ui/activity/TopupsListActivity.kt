/*
 * Hosts the top-up list screen: it works out a link from the launch arguments, the intent's data
 * URI or saved state, passes it to the ticketing view model, and shows a TopupsListFragment once
 * the model reports top-ups. View model states are collected only while the lifecycle is active,
 * and each one goes to the injected presenter before the activity updates its title and fragment.
 * Results from child screens can trigger a refresh or a success snackbar.
 */
package com.fensanix.features.tickets.ui.activity

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.View
import androidx.activity.viewModels
import androidx.fragment.app.commit
import androidx.lifecycle.flowWithLifecycle
import androidx.lifecycle.lifecycleScope
import com.fensanix.features.tickets.di.ticketsComponent
import com.fensanix.features.tickets.ui.fragment.TopupsListFragment
import com.fensanix.features.tickets.ui.view.presenter.TopupListActivityStatePresenter
import com.fensanix.features.tickets.ui.viewmodel.TicketingViewModel
import com.fensanix.features.tickets.ui.viewmodel.TicketingViewState
import com.fensanix.framework.di.StateViewModelFactory
import com.fensanix.framework.ui.BaseActivity
import com.fensanix.framework.util.SnackbarUtils
import com.fensanix.framework.util.ViewBindingPropertyDelegate
import com.fensanix.framework.util.setVisible
import com.fensanix.locales.str
import com.fensanix.puffin.R
import com.fensanix.puffin.databinding.ActivityTopupsBinding
import javax.inject.Inject
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach

class TopupsListActivity: BaseActivity() {
	@Inject internal lateinit var statePresenter: TopupListActivityStatePresenter
	@Inject internal lateinit var viewModelFactory: TicketingViewModel.Factory

	private val viewModel: TicketingViewModel by viewModels { StateViewModelFactory(viewModelFactory, this) }
	override val binding: ActivityTopupsBinding by ViewBindingPropertyDelegate(ActivityTopupsBinding::inflate)

	private var href: String? = null
	private var customTitle: String? = null

	override val injector: (Context) -> Unit = {
		ticketsComponent().inject(this)
	}

	/**
	 * True when no link was resolved; only then does a category title stay unused.
	 */
	val isRoot: Boolean get() = href.isNullOrEmpty()

	@Deprecated("Deprecated in Java")
	override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
		super.onActivityResult(requestCode, resultCode, data)
		// Any "refresh" extra counts, whatever its value.
		if (data != null && data.hasExtra("refresh")) {
			intent.extras?.remove("refresh")
			viewModel.refresh()
		}

		if (data != null && data.getBooleanExtra("verified", false)) {
			intent.extras?.remove("verified")
			SnackbarUtils.queueSnackbar(snackbar, str(R.string.verification_verified), SnackbarUtils.Style.Success)
		}
	}

	override fun onCreate(savedInstanceState: Bundle?) {
		super.onCreate(savedInstanceState)
		// A saved link wins; otherwise the current value of href is kept.
		href = savedInstanceState?.getString(EXTRA_HREF) ?: href
		viewModel.initialise(false)
	}

	override fun onSaveInstanceState(outState: Bundle) {
		super.onSaveInstanceState(outState)
		outState.putString(EXTRA_HREF, href)
	}

	override fun bindArguments(args: Bundle?) {
		href = args?.getString(EXTRA_HREF)
		// The intent's data URI takes precedence over the href argument.
		href = intent.data?.toString() ?: href
		// Deep links arrive with the app scheme; load them over https
		if (href?.startsWith("app://") == true) {
			href = Uri.parse(href).buildUpon().scheme("https").build().toString()
		}

		// Skipped when the model already holds top-ups, so a view model that outlives the activity
		// does not reload.
		if (viewModel.ticketingViewState !is TicketingViewState.Topups) {
			viewModel.setTopupsHref(href)
		}

		// A title argument sets customTitle, which stops the category from replacing it, though a
		// parent title still wins.
		if (args != null && args.containsKey("title")) {
			customTitle = args.getString("title")
			title = customTitle
		}
	}

	override fun bindUi() {
		setDisplayUp(true)

		// Retry shows the spinner and hides both the content and the error before refreshing.
		binding.errorState.errorRetry.setOnClickListener {
			binding.progress.visibility = View.VISIBLE
			binding.fragmentHolder.visibility = View.GONE
			binding.errorState.setVisible(false)
			viewModel.refresh()
		}
	}

	override fun bindVm() {
		viewModel.state
			.flowWithLifecycle(lifecycle)
			.onEach { state ->
				statePresenter.invoke(binding, this, state)

				when (state) {
					is TicketingViewState.Topups -> {
						// Order of precedence: the parent's title first, then the category, but
						// only when there is no custom title and a link was given.
						if (state.parent != null) {
							title = state.parent!!.title
						} else if (customTitle == null && !isRoot) {
							title = state.category
						}

						val listFragment = supportFragmentManager.findFragmentById(R.id.fragment_holder)
						// Commits only if the holder lacks the list fragment, so repeated Topups
						// states don't recreate it.
						if (listFragment !is TopupsListFragment) {
							supportFragmentManager.commit {
								replace(R.id.fragment_holder, TopupsListFragment::class.java, null)
							}
						}
					}
				}
			}
			.launchIn(lifecycleScope)
	}

	companion object {
		const val EXTRA_HREF = "href"
		const val EXTRA_FAVOURITE = "is_favourite"
		const val EXTRA_GIFT = "from_gift"
	}
}
