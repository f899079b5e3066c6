/*
 * Shows the detail screen for one reward, event or attraction, with an optional user location used
 * for distances. onCreate takes both from the saved state bundle when present, otherwise from the
 * launching intent, then calls populateUi once to fill the views. populateUi first sets the parts
 * every type shares: the title, header image and expandable HTML body. A branch per content type
 * then decides the location, place name and details. Sections after that branch are shared by all
 * types: directions, website and video links, an easy-read translation, and parallax scrolling.
 * The local variables title and contentLocation are set in the branch and read later by the
 * directions click listener, so it acts on their final values.
 */
package com.fensanix.features.attractions.ui.activity

import android.graphics.drawable.GradientDrawable
import android.location.Location
import android.os.Bundle
import android.os.Parcelable
import android.text.Html
import android.text.method.LinkMovementMethod
import android.view.View
import androidx.core.widget.NestedScrollView
import com.fensanix.api.features.content.Attraction
import com.fensanix.api.features.content.BaseContent
import com.fensanix.api.features.content.Event
import com.fensanix.api.features.content.Reward
import com.fensanix.config.api.ConfigFeatureKey
import com.fensanix.events.R
import com.fensanix.events.databinding.ActivityWhatsonDetailBinding
import com.fensanix.events.databinding.WhatsonLinkStubBinding
import com.fensanix.events.di.EventsConstants
import com.fensanix.events.di.eventsComponent
import com.fensanix.events.util.EventsTracker
import com.fensanix.features.attractions.di.AttractionsUiModule
import com.fensanix.framework.framework
import com.fensanix.framework.ui.BaseActivity
import com.fensanix.framework.util.alpha
import com.fensanix.framework.util.asDateRange
import com.fensanix.framework.util.asDistanceString
import com.fensanix.framework.util.launch
import com.fensanix.framework.util.openUrl
import com.fensanix.framework.util.resolveColor
import com.fensanix.framework.util.resolveDrawable
import com.fensanix.framework.util.setTextWithVisibility
import com.fensanix.framework.util.ViewBindingPropertyDelegate
import com.fensanix.locales.str
import com.fensanix.mapping.ui.util.distanceTo
import com.fensanix.mapping.ui.util.toLocation
import com.squareup.picasso.Picasso
import net.callumtaylor.geojson.Point
import kotlin.math.max

class WhatsOnDetailsActivity : BaseActivity() {
    override val binding: ActivityWhatsonDetailBinding by ViewBindingPropertyDelegate(ActivityWhatsonDetailBinding::inflate)
    /**
     * Rebuilt on every read from the current binding, so the views it lists always belong to the
     * inflated layout.
     */
    override val insetPaddingViews: Map<Int, List<View>>
        get() = mapOf(
                257 to listOf(binding.contentContainer),
                4096 to listOf(binding.scroller)
        )
    override val insetMarginViews: Map<Int, List<View>>
        get() = mapOf(
                256 to listOf(binding.getMeHere)
        )

    /**
     * Assigned in onCreate before populateUi runs; reading it earlier throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var content: BaseContent
    /**
     * May stay null; every distance label is then left unset or hidden.
     */
    private var userLocation: Location? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setDisplayUp(true)

        // Saved state is checked before the intent, so a recreated activity keeps showing the item
        // it had.
        content = savedInstanceState?.getParcelable("content") ?:
                intent.getParcelableExtra<Parcelable>("content") as BaseContent
        // Same lookup order as content; a missing location is allowed and simply yields null.
        userLocation = savedInstanceState?.getParcelable("user_location") ?: intent.getParcelableExtra("user_location")

        if (content == null) {
            finish()
            return
        }

        populateUi()
    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume, so coming back from a screen launched here reports the page again.
        EventsTracker.currentPage(this)
    }

    private fun populateUi() {
        // Local vals let Kotlin smart-cast the mutable properties in the type checks and null
        // checks below.
        val content = content
        val userLocation = userLocation

        setTitle(str(if (content is Reward) R.string.rewards_title else R.string.events_and_attractions_title))

        // Content description.
        var imageContentDescription: String

        // Any type that is neither Reward nor Attraction falls through to the event placeholder.
        val placeholderImageDrawableId: Int = when (content) {
            is Reward -> R.drawable.placeholder_reward
            is Attraction -> R.drawable.placeholder_attraction
            else -> R.drawable.placeholder_event
        }
        // Precedence: the item's own description, then a generic image description when a URL
        // exists, then the "unavailable" text.
        imageContentDescription = when {
            (content.imageContentDescription.isNotBlank()) -> content.imageContentDescription
            (content.imageUrl.isNotBlank()) -> str(R.string.content_description_attraction_image)
            else -> str(R.string.content_description_attraction_image_unavailable)
        }
        binding.contentTitle.text = content.title
        binding.image.contentDescription = imageContentDescription
        (if (content.imageUrl.isNotEmpty()) Picasso.get().load(content.imageUrl) else Picasso.get().load(-1))
                .centerCrop().fit()
                .placeholder(placeholderImageDrawableId.resolveDrawable(this)!!)
                .into(binding.image)

        // The raw HTML is trimmed, then the parsed Spanned is trimmed too. This drops trailing
        // line breaks that block tags leave after parsing, so they don't pad the collapsed text.
        val body = Html.fromHtml(content.body.trim(), 0, null, null).trim()
        with(binding.expandTextView) {
            // The gradient runs from base1_primary at alpha 0, through alpha 144, to the full
            // colour. Laid over the collapsed text, it makes the text fade into the background.
            binding.textFade.background = GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, intArrayOf(
                    R.attr.base1_primary.resolveColor(this@WhatsOnDetailsActivity).alpha(0),
                    R.attr.base1_primary.resolveColor(this@WhatsOnDetailsActivity).alpha(144),
                    R.attr.base1_primary.resolveColor(this@WhatsOnDetailsActivity)
            ))
            // Without this, links in the parsed HTML body would render but not respond to taps.
            binding.expandableText.movementMethod = LinkMovementMethod.getInstance()
            text = body
            // Keeps the fade in step with the user's toggling: hidden when expanded, shown when
            // collapsed.
            setOnExpandStateChangeListener { _, isExpanded -> binding.textFade.visibility = if (isExpanded) View.GONE else View.VISIBLE }
            // isCollapsed is only meaningful after layout, so the check is posted to run
            // afterwards.
            post {
                // Once laid out, hide the fade if the text is not collapsed.
                if (!binding.expandTextView.isCollapsed) {
                    binding.textFade.visibility = View.GONE
                }
            }
        }

        // Starts as the content title. Events may swap it for their attraction's title or an
        // alternate location name. It feeds the attraction title label and the directions
        // destination name.
        var title: String? = content.title

        // Location of the content, used for the distance and for directions.
        var contentLocation: Point? = null

        // Both start hidden; only the branches below reveal them, so an unmatched case leaves them
        // off.
        binding.getMeHere.visibility = View.GONE
        binding.eventDetailsContainer.visibility = View.GONE
        when (content) {
            // Rewards.
            is Reward -> {
                binding.distance.visibility = View.GONE
                with(content) {
                    contentLocation = location
                    binding.area.setTextWithVisibility(summary)
                    // Attraction details are only shown for a reward with a non-empty business
                    // name. Distance stays hidden unless both the user and the reward location are
                    // known.
                    if (businessName != null && businessName.isNotEmpty()) {
                        binding.eventDetailsContainer.visibility = View.VISIBLE
                        binding.attractionLayout.visibility = View.VISIBLE
                        binding.priceFromContainer.visibility = View.GONE
                        binding.dateLayout.visibility = View.GONE
                        binding.attractionTitle.text = businessName
                        binding.attractionDistance.visibility = View.GONE
                        // Both locations are needed for distanceTo; otherwise the label stays
                        // hidden as set just above.
                        if (userLocation != null && contentLocation != null) {
                            val distanceToEvent: Float = distanceTo(contentLocation, userLocation)
                            binding.attractionDistance.setTextWithVisibility(distanceToEvent.asDistanceString())
                        }
                    }
                }
            }
            // Events.
            is Event -> {
                binding.distance.visibility = View.GONE
                binding.eventDetailsContainer.visibility = View.VISIBLE
                with(content) {
                    // Uses only the first start and first end date; either may be null when its
                    // list is empty.
                    binding.date.text = Pair(datesFrom.firstOrNull()?.localDate, datesTo.firstOrNull()?.localDate).asDateRange()
                    binding.priceFromContainer.visibility = View.GONE
                    // Only the first price entry is shown, and only when its value is non-null.
                    if (prices.firstOrNull()?.value != null) {
                        with(prices.first()) {
                            // A price of zero, blank or not a number is shown as free.
                            val priceValue: String = if ((value!!.toFloatOrNull() ?: 0.0f) == 0.0f) {
                                ""
                            } else {
                                value!!
                            }

                            // Example: a value of "15" gives the events_price_from text with "15";
                            // "0.00" or "abc" gives the free text.
                            binding.priceFrom.text =
                                    if (priceValue.isNotEmpty()) {
                                        str(R.string.events_price_from, priceValue)
                                    } else {
                                        str(R.string.events_price_free)
                                    }
                            binding.priceFromContainer.visibility = View.VISIBLE
                        }
                    }

                    // Events are complicated. They could occur at the assigned attraction.
                    val hasCustomLocationValue: Boolean = locationCustom.firstOrNull()?.value?:false
                    // Only the first custom point is considered.
                    val customLocation: Point? = locations.firstOrNull()
                    // The custom point wins only when the first locationCustom flag is true and a
                    // point exists. For example, a true flag with an empty locations list falls
                    // back to the attraction's title and location.
                    if ((hasCustomLocationValue) && customLocation != null) {
                        contentLocation = customLocation
                    } else {
                        if (attraction != null) {
                            with(attraction!!) {
                                title = this.title
                                contentLocation = location
                            }
                        }
                    }

                    // ...or at a new location!
                    val alternateLocationValue: String = locationAlternate.firstOrNull()?.value ?: ""
                    // Only the displayed name changes here. contentLocation keeps the custom or
                    // attraction point chosen above, so distance and directions still use that
                    // point.
                    if (alternateLocationValue.isNotBlank()) {
                        title = alternateLocationValue
                    }

                    binding.attractionTitle.text = title
                    // With either location missing, no distance text is set for events.
                    if (userLocation != null && contentLocation != null) {
                        binding.attractionDistance.setTextWithVisibility(distanceTo(contentLocation, userLocation).asDistanceString())
                    }
                }
            }
            // Attractions.
            else -> {
                // Accessibility: Accessibility facilities available, if can display.
                binding.accessibilityList.visibility = if (content is Attraction && content.accessibility.isNotEmpty()) View.VISIBLE else View.GONE
                // The listener is attached even when the list is hidden. Tapping uses the first
                // registered AttractionsUiModule and does nothing if there is none or it returns
                // no intent.
                binding.accessibilityList.setOnClickListener { view ->
                    EventsTracker.tappedFacilities(this@WhatsOnDetailsActivity, content)
                    val module = framework().uiModules().filterIsInstance<AttractionsUiModule>().firstOrNull()
                    module?.createAttractionAccessibilityIntent(view.context, content)?.launch(view.context)
                }
                contentLocation = content.location
                with(binding.distance) {
                    // Unlike rewards and events, this path depends only on userLocation being
                    // non-null before computing the distance.
                    if (userLocation != null) {
                        // Distance from current location. Use distance utility to retrieve correctly
                        // formatted value.
                        text = distanceTo(contentLocation, userLocation).asDistanceString()
                        visibility = View.VISIBLE
                    } else {
                        visibility = View.GONE
                    }
                }
                // Only an Attraction supplies areas; for other types this passes null.
                binding.area.setTextWithVisibility((content as? Attraction)?.areas?.firstOrNull()?.value)
            }
        }

        // Transport: Can get "me" to the location.
        if (eventsComponent().features()[ConfigFeatureKey.journeyPlanner] == true && contentLocation != null) {
            // Shown only when the journeyPlanner feature is explicitly true and a location was
            // found above.
            binding.getMeHere.visibility = View.VISIBLE
            // contentLocation and title are read when tapped, after every branch above has
            // finished assigning them.
            binding.getMeHere.setOnClickListener { view ->
                EventsTracker.tappedGetMeHere(this)
                // Safe to force here because the listener is only attached after a non-null check,
                // and nothing reassigns contentLocation afterwards.
                val location = contentLocation!!.toLocation()
                // For a reward, the destination name is the first business value, falling back to
                // title when that value is absent.
                EventsConstants.directUserToLocation(
                        if(content is Reward) content.business.firstOrNull()?.value ?: title else title,
                        location)
            }
        }

        // Website: There is a link.
        if (content.websiteUri.isNotBlank()) {
            // Inflated with attachToRoot false and added explicitly, so the website row is the
            // first entry in linksContainer.
            WhatsonLinkStubBinding.inflate(layoutInflater, binding.linksContainer, false).apply {
                linkTitle.text = str(R.string.events_visit_website)
                root.setOnClickListener {
                    EventsTracker.tappedWebsite(this@WhatsOnDetailsActivity, content)
                    content.websiteUri.openUrl(it.context)
                }
                binding.linksContainer.addView(root)
            }
        }

        // Videos: There is one or more videos associated with this content.
        content.videos.forEach { link ->
            WhatsonLinkStubBinding.inflate(layoutInflater, binding.linksContainer, false).apply {
                // One row per video, in list order, each placed after the website row when there
                // is one.
                linkTitle.text = link.title
                root.setOnClickListener {
                    EventsTracker.tappedLink(this@WhatsOnDetailsActivity, content, link.uri)
                    link.uri.openUrl(root.context)
                }
                binding.linksContainer.addView(root)
            }
        }

        // Translations: There is an "easy read" version available.
        if (content.translations.any { it.lang == "en-x-simple"  } ) {
            // The button appears only when a translation tagged "en-x-simple" exists.
            binding.simpleText.visibility = View.VISIBLE
            binding.simpleText.setOnClickListener {
                EventsTracker.tappedTranslation(this@WhatsOnDetailsActivity, content)
                // The matching translation URL is looked up again at tap time. first cannot fail
                // here, because the button is only enabled when such an entry exists.
                framework().uiModules()
                    .filterIsInstance<AttractionsUiModule>()
                    .firstOrNull()
                    ?.createAttractionTranslationIntent(
                        context = it.context,
                            uri = content.translations.first { it.lang == "en-x-simple"  }.url
                    )
                    ?.launch(it.context)
            }
        }

        // Example: a scroll of 400 sets the image scrollY to -400 + 100 = -300, so the image moves
        // at a different rate from the content. A negative scroll of -20 is clamped by max to 0
        // and gives 0 + (-5) = -5.
        binding.scroller.setOnScrollChangeListener(NestedScrollView.OnScrollChangeListener { _, _, scrollY, _, _ ->
            // Offset the header image against the scroll to give a parallax effect.
            binding.image.scrollY = (0 - max(0, scrollY)) + (scrollY * 0.25).toInt()
        })
    }
}
