/*
 * Fills one list row with an Attraction's details. It sets the row's font, shows the title with
 * any text matching the current filter highlighted, and loads the image through Picasso with a
 * placeholder. The distance to the user is shown only when a location is supplied. A tap asks the
 * first registered AttractionsUiModule for a details intent. Every bind reassigns all views and
 * the click listener, so a recycled row shows nothing from its previous item.
 */
package com.fensanix.features.attractions.ui.adapter.viewholder

import android.location.Location
import android.view.View
import androidx.core.content.res.ResourcesCompat
import com.fensanix.api.features.content.Attraction
import com.fensanix.events.R
import com.fensanix.events.databinding.ListAttractionBinding
import com.fensanix.features.attractions.di.AttractionsUiModule
import com.fensanix.features.common.adapter.viewholder.WhatsOnViewHolder
import com.fensanix.framework.frameworkComponent
import com.fensanix.framework.util.asDistanceString
import com.fensanix.framework.util.launch
import com.fensanix.framework.util.resolveDrawable
import com.fensanix.framework.util.highlight
import com.fensanix.locales.str
import com.fensanix.mapping.ui.util.distanceTo
import com.squareup.picasso.Picasso

class AttractionViewHolder(
        itemView: View,
        var advertMode: Boolean = false
) : WhatsOnViewHolder(itemView) {

    private val binding = ListAttractionBinding.bind(itemView)

    private val image = binding.attractionImage
    private val title = binding.attractionTitle
    private val distance = binding.attractionDistance

    fun bind(attraction: Attraction, filter: String, userLocation: Location?) {
        title.typeface = ResourcesCompat.getFont(itemView.context, R.font.regular)
        distance.typeface = ResourcesCompat.getFont(itemView.context, R.font.regular)

        title.text = attraction.title
        title.highlight(filter)

        val creator = if (!attraction.imageUrl.isEmpty()) Picasso.get().load(attraction.imageUrl) else Picasso.get().load(-1)
        // fit() scales to the ImageView's measured size, so the request waits for layout. The !!
        // throws if the placeholder drawable cannot be resolved.
        creator.centerCrop().fit().placeholder(R.drawable.placeholder_attraction.resolveDrawable(itemView.context)!!).into(image)
        // A description supplied with the content wins. Otherwise a generic string is chosen by
        // whether an image URL exists.
        image.contentDescription = attraction.imageContentDescription.ifEmpty {
            if (attraction.imageUrl.isEmpty()) R.string.content_description_attraction_image_unavailable.str()
            else R.string.content_description_attraction_image.str()
        }

        // The let block only runs with a non-null location: it writes the text as a side effect
        // and yields VISIBLE. A null location yields GONE and leaves any old text hidden.
        distance.visibility = userLocation?.let {
            distance.text = attraction.location.distanceTo(userLocation).asDistanceString()
            View.VISIBLE
        } ?: View.GONE

        // The module is looked up at tap time. If none is registered or no intent is produced, the
        // tap does nothing. userLocation is the value captured at bind time.
        itemView.setOnClickListener {
            frameworkComponent().uiModules().filterIsInstance<AttractionsUiModule>().firstOrNull()?.apply {
                createEventsDetailsIntent(it.context, attraction, userLocation)?.launch(it.context)
            }
        }
    }
}
