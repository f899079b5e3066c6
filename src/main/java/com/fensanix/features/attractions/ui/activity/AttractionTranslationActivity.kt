/*
 * Loads a single attraction from the "uri" argument through the HAL-qualified attractions service.
 * On success it shows the title and the HTML body as styled text; on failure it shows an error
 * view with a retry button. The retry button and the first load both call load with the same
 * argument, so a retry repeats the original request. The service field must be injected through
 * injector before load runs.
 */
package com.fensanix.features.attractions.ui.activity

import android.content.Context
import android.os.Bundle
import androidx.core.view.isVisible
import androidx.lifecycle.lifecycleScope
import com.fensanix.api.ApiResponse
import com.fensanix.api.HalApi
import com.fensanix.api.features.content.AttractionsApiService
import com.fensanix.events.R
import com.fensanix.events.databinding.ActivityAttractionInfoBinding
import com.fensanix.events.di.eventsComponent
import com.fensanix.framework.ui.BaseActivity
import com.fensanix.framework.util.ViewBindingPropertyDelegate
import com.fensanix.framework.util.fromHtml
import com.fensanix.locales.str
import javax.inject.Inject
import kotlinx.coroutines.launch

/**
 * The easy-read version of an attraction, loaded from its link (extra "uri").
 */
class AttractionTranslationActivity : BaseActivity() {
    @Inject
    @field:HalApi
    internal lateinit var service: AttractionsApiService

    override val binding by ViewBindingPropertyDelegate(ActivityAttractionInfoBinding::inflate)

    override val injector: (Context) -> Unit = { it.eventsComponent().attractionsComponent().inject(this) }

    override fun bindArguments(args: Bundle?) {
        setDisplayUp(true)
        setTitle(R.string.attraction_easy_to_read)
        // A missing argument becomes an empty string, and that empty string is still requested.
        binding.errorState.errorRetry.setOnClickListener { load(args?.getString("uri").orEmpty()) }
        load(args?.getString("uri").orEmpty())
    }

    /**
     * Each call launches a new coroutine in the activity's lifecycle scope, so the request is
     * cancelled with the activity. Pressing retry again while a request is pending starts a second
     * request next to the first.
     */
    private fun load(uri: String) = lifecycleScope.launch {
        // Any earlier error is hidden first, so a retry that fails again shows the error view
        // afresh.
        binding.errorState.root.isVisible = false
        when (val response = service.getAttraction(uri)) {
            is ApiResponse.Success -> {
                binding.infoTitle.text = response.data.title
                // fromHtml turns the markup into text, and trim then drops leading and trailing
                // whitespace.
                binding.infoBody.text = response.data.body.fromHtml().trim()
            }
            is ApiResponse.Error -> {
                // Only the title of the error view is set here; the error details in the response
                // are not shown.
                binding.errorState.errorTitle.text = str(R.string.events_failed_to_load_easy_read)
                binding.errorState.root.isVisible = true
            }
        }
    }
}
