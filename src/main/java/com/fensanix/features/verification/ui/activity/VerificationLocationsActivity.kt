/*
 * Shows a list of locations fetched as GeoJSON from an href that arrives in the launching intent
 * or in saved state. onCreate injects the API, registers the views for the progress, loaded and
 * error states, and then starts loadFromApi. A successful response is stored and turned into one
 * inflated row per feature. A failure shows a message and a retry button that runs the same fetch
 * again. The href is written to saved state so that a recreated activity can fetch again.
 */
package com.fensanix.features.verification.ui.activity

import android.os.Bundle
import android.view.View
import androidx.lifecycle.lifecycleScope
import com.fensanix.api.ApiResponse
import com.fensanix.api.features.geojson.ShapeApiService
import com.fensanix.api.HalApi
import com.fensanix.config.api.ConfigFeatureKey
import com.fensanix.framework.ui.BaseActivity
import com.fensanix.framework.util.ViewBindingPropertyDelegate
import com.fensanix.framework.util.ViewStateDelegate
import com.fensanix.framework.util.ViewStateDelegate.ViewState
import com.fensanix.locales.str
import com.fensanix.puffin.R
import com.fensanix.puffin.databinding.ActivityVerificationLocationsBinding
import com.fensanix.puffin.databinding.ListVerificationLocationBinding
import com.fensanix.puffin.di.puffinComponent
import com.fensanix.puffin.util.PuffinTracker
import kotlinx.coroutines.launch
import net.callumtaylor.geojson.Feature
import net.callumtaylor.geojson.FeatureCollection
import net.callumtaylor.geojson.GeoJsonObject
import javax.inject.Inject

class VerificationLocationsActivity: BaseActivity() {

    @HalApi
    @Inject
    lateinit var api: ShapeApiService

    private var location: GeoJsonObject? = null
    private var locationLoaded: Boolean = false

    override val binding: ActivityVerificationLocationsBinding by ViewBindingPropertyDelegate(ActivityVerificationLocationsBinding::inflate)
    private val viewStateDelegate by lazy { ViewStateDelegate(this) }

    private var locationHref: String = ""

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        puffinComponent().verificationComponent().inject(this)

        setDisplayUp(true)

        viewStateDelegate.addViewStateViewsWithQuery(ViewState.Progress.id, arrayListOf(binding.progressBar))
        // The query for the loaded state checks that at least one location row has been added to
        // locationsContainer.
        viewStateDelegate.addViewStateViewsWithQuery(
            ViewState.Loaded.id,
            arrayListOf(binding.listContainer)) { binding.locationsContainer.childCount > 0 }
        viewStateDelegate.addViewStateViewsWithQuery(ViewState.Error.id, arrayListOf(binding.errorState.root))

        (savedInstanceState ?: intent.extras)?.let {
            // Saved state takes precedence over the intent extras. If the href is missing or
            // empty, nothing is fetched and no view state is set.
            if (!locationLoaded) {
                if (it.getString(EXTRA_HREF)?.isNotEmpty() == true) {
                    locationHref = it.getString(EXTRA_HREF, "")
                    loadFromApi()
                }
            }
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // Writing the href here lets onCreate find it in savedInstanceState and reload after the
        // activity is recreated.
        outState.putString(EXTRA_HREF, locationHref)
    }

    fun loadFromApi() {
        viewStateDelegate.setState(ViewState.Progress.id)

        // The request runs in lifecycleScope, so it is cancelled if the activity is destroyed
        // before the response arrives.
        lifecycleScope.launch {
            val response = api.getShapes(locationHref)
            when (response) {
                is ApiResponse.Success -> {
                    locationLoaded = true
                    location = response.data
                    populateUi()
                }
                is ApiResponse.Error -> {
                    viewStateDelegate.setState(ViewState.Error.id)
                    // Uses the error text from the error response when one is present, and the
                    // localized generic network message otherwise.
                    binding.errorState.errorTitle.text = response.errorResponse?.error ?: str(R.string.generic_network_error)
                    // Retry clears locationLoaded and calls loadFromApi again, which first
                    // switches back to the progress state.
                    binding.errorState.errorRetry.setOnClickListener {
                        locationLoaded = false
                        loadFromApi()
                    }
                }
            }
        }
    }

    private fun populateUi() {

        // Clears earlier rows so that a repeated load does not duplicate entries.
        binding.locationsContainer.removeAllViews()

        // A FeatureCollection with three features adds three rows and a single Feature adds one.
        // Any other GeoJSON type adds none.
        when (location) {
            is FeatureCollection -> {
                for (feature in (location as FeatureCollection).features) {
                    populateFeature(feature)
                }
            }
            is Feature -> populateFeature(location as Feature)
            else -> {}
        }

        viewStateDelegate.setState()
    }

    private fun populateFeature(feature: Feature) {
        // Inflated without attaching to the container, then added explicitly at the end of this
        // method.
        val locationItemBinding = ListVerificationLocationBinding.inflate(layoutInflater, binding.locationsContainer, false)
        // A missing name becomes an empty string. The same value is passed to the click listener.
        val name = feature.properties?.get("name")?.toString() ?: ""
        locationItemBinding.locationName.text = name
        locationItemBinding.locationAddress.text = feature.properties?.get("address")?.toString() ?: ""
        val description = feature.properties?.get("description")?.toString() ?: ""
        locationItemBinding.locationDescription.text = description
        // A blank description collapses its view instead of leaving an empty gap.
        locationItemBinding.locationDescription.visibility = if (description.isNotBlank()) View.VISIBLE else View.GONE
        // The button is shown only when the journeyPlanner flag is exactly true, so a missing or
        // null flag hides it.
        locationItemBinding.locationGetMeHere.visibility = if (puffinComponent().features()[ConfigFeatureKey.journeyPlanner] == true) View.VISIBLE else View.GONE
        locationItemBinding.locationGetMeHere.setOnClickListener(

            LocationOnClickListener(
                feature = feature,
                context = this,
                name = name
            )
        )
        binding.locationsContainer.addView(locationItemBinding.root)
    }

    companion object {
        /**
         * Used as the key for both the intent extra and the saved-state entry.
         */
        const val EXTRA_HREF = "href"
    }

    override fun onResume() {
        super.onResume()
        // Reports the current page on every resume, including returns from other screens.
        PuffinTracker.currentPage(this)
    }
}
