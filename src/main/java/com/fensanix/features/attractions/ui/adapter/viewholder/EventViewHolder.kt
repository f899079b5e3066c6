/*
 * Fills one list row with an Event's details, following the same pattern as the attraction row. It
 * resets and fills a day/month/weekday block and a date range from the event's first start date.
 * It loads the image with a placeholder and builds a price label. The location label and the
 * distance share one choice: a flagged custom location, or otherwise the linked attraction's title
 * and position. A tap requests a details intent from the first registered AttractionsUiModule,
 * using the user location captured at bind.
 */
package com.fensanix.features.attractions.ui.adapter.viewholder

import android.location.Location
import android.view.View
import androidx.core.content.res.ResourcesCompat
import com.fensanix.api.features.content.Event
import com.fensanix.events.R
import com.fensanix.events.databinding.ListEventBinding
import com.fensanix.features.attractions.di.AttractionsUiModule
import com.fensanix.features.common.adapter.viewholder.WhatsOnViewHolder
import com.fensanix.framework.frameworkComponent
import com.fensanix.framework.util.asDateRange
import com.fensanix.framework.util.asDistanceString
import com.fensanix.framework.util.highlight
import com.fensanix.framework.util.launch
import com.fensanix.framework.util.resolveDrawable
import com.fensanix.framework.util.setTextWithVisibility
import com.fensanix.locales.str
import com.fensanix.mapping.ui.util.distanceTo
import com.squareup.picasso.Picasso
import net.callumtaylor.geojson.Point
import java.text.SimpleDateFormat
import java.util.Locale

class EventViewHolder(
        itemView: View,
        var advertMode: Boolean = false
) : WhatsOnViewHolder(itemView) {

    private val binding = ListEventBinding.bind(itemView)

    private val image = binding.eventImage
    private val title = binding.eventTitle
    private val price = binding.eventPriceFrom
    private val dateDayWeek = binding.eventDateDayWeek
    private val dateDay = binding.eventDateDay
    private val dateMonth = binding.eventDateMonth
    private val date = binding.eventExpandedDate
    private val location = binding.eventLocation
    private val distance = binding.eventDistance

    fun bind(event: Event, filter: String, userLocation: Location?) {

        // All secondary text views use the regular font, while the title is set to medium below.
        arrayOf(
                price,
                dateDayWeek, dateDay, dateMonth, date,
                location,
                distance
        ).forEach { it.typeface = ResourcesCompat.getFont(itemView.context, R.font.regular) }

        title.typeface = ResourcesCompat.getFont(itemView.context, R.font.medium)

        title.text = event.title
        title.highlight(filter)

        // Only the first start date is shown; if it or its local date is missing, the date views
        // are left empty.
        arrayOf(dateMonth, dateDay, dateDayWeek, date).forEach { it.text = "" }
        event.datesFrom.firstOrNull()?.let { eventDateFrom ->
            eventDateFrom.let { it.localDate }?.also { dateFrom ->
                val dateTo = event.datesTo.firstOrNull()?.let { eventDateTo ->
                    eventDateTo.localDate
                }

                // Locale.US fixes English abbreviations whatever the device language, for example
                // "Fri" and "Mar". New formatters are created on every bind.
                val dayOfWeek = SimpleDateFormat("EEE", Locale.US).format(dateFrom.toDate())
                val month = SimpleDateFormat("MMM", Locale.US).format(dateFrom.toDate())
                // Single-digit days are padded, so the 5th shows as "05".
                val day = dateFrom.dayOfMonth.toString().padStart(2, '0')

                dateMonth.text = month
                dateDay.text = day
                dateDayWeek.text = dayOfWeek
                // dateTo is null when the event has no end date or it lacks a local date. The pair
                // is passed as is.
                date.text = (dateFrom to dateTo).asDateRange()
            }
        }

        // With no URL, the placeholder resource itself is loaded as the image, so the row still
        // shows a picture.
        val creator = if (event.imageUrl.isNotEmpty()) Picasso.get().load(event.imageUrl) else Picasso.get().load(R.drawable.placeholder_event)
        creator.centerCrop().fit().placeholder(R.drawable.placeholder_event.resolveDrawable(itemView.context)!!).into(image)
        image.contentDescription = event.imageContentDescription.ifEmpty {
            if (event.imageUrl.isEmpty()) R.string.content_description_event_image_unavailable.str()
            else R.string.content_description_event_image.str()
        }

        // A zero, blank or non-numeric price is shown as free
        price.setTextWithVisibility(
                event.prices.firstOrNull()
                        ?.let { eventPrice -> eventPrice.value?.let { if ((it.toFloatOrNull() ?: 0f) == 0f) "" else it } }
                        ?.let { if (it.isBlank()) R.string.events_price_free.str() else R.string.events_price_from.str(it) }
        )

        // This local shadows the title view field. It starts as the event title and is replaced by
        // the attraction's title when the attraction's location is used.
        var title: String? = event.title

        // The flag comes from the first locationCustom entry. A missing entry or a null value
        // counts as false.
        val useCustomLocation = event.locationCustom.firstOrNull()?.value ?: false
        val customLocation = event.locations.firstOrNull()

        // The custom location is used only when flagged, otherwise the attraction's name and location
        val fromLocation: Point? = if (useCustomLocation && customLocation != null) {
            // A flagged event with no locations falls back to the attraction. fromLocation stays
            // null when there is no attraction either.
            customLocation
        } else event.attraction?.let { attraction ->
            title = attraction.title
            attraction.location
        }

        // A non-blank alternate location text takes precedence over the chosen title.
        location.setTextWithVisibility(
                event.locationAlternate.firstOrNull()?.value?.takeIf { it.isNotBlank() } ?: title
        )

        // fromLocation may be null here, and distanceTo is called on the nullable point. A result
        // of exactly 0f hides the view, just as a missing user location does.
        distance.visibility = userLocation?.let {
            val distanceTo = fromLocation.distanceTo(userLocation)
            if (distanceTo == 0f) {
                View.GONE
            } else {
                distance.text = distanceTo.asDistanceString()
                View.VISIBLE
            }
        } ?: View.GONE

        // Same tap handling as the attraction row. Nothing happens when no module is registered or
        // no intent is returned.
        itemView.setOnClickListener {
            frameworkComponent().uiModules().filterIsInstance<AttractionsUiModule>().firstOrNull()?.apply {
                createEventsDetailsIntent(it.context, event, userLocation)?.launch(it.context)
            }
        }
    }
}
