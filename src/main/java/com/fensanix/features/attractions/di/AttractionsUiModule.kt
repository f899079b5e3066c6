/*
 * Builds the intents that open the attractions screens: one navigation drawer entry that starts
 * WhatsOnActivity, plus intents for the details, accessibility and easy-read screens. Each intent
 * carries its input as an extra under a string key, such as "content", which
 * AttractionAccessibilityActivity reads back.
 */
package com.fensanix.features.attractions.di

import android.content.Context
import android.content.Intent
import android.location.Location
import android.os.Parcelable
import com.fensanix.api.features.content.BaseContent
import com.fensanix.events.R
import com.fensanix.features.attractions.ui.activity.AttractionAccessibilityActivity
import com.fensanix.features.attractions.ui.activity.AttractionTranslationActivity
import com.fensanix.features.attractions.ui.activity.WhatsOnActivity
import com.fensanix.features.attractions.ui.activity.WhatsOnDetailsActivity
import com.fensanix.framework.ui.NavigationItem
import com.fensanix.framework.ui.UiModule

class AttractionsUiModule(context: Context) : UiModule(context) {
    /**
     * The only drawer entry this module offers; its lambda gets a Context and opens the What's on
     * tabs.
     */
    override val navigationItems = listOf(
        NavigationItem(R.string.events_and_attractions_title, R.drawable.ic_nav_whats_on) { Intent(it, WhatsOnActivity::class.java) }
    )

    /**
     * The content must also be Parcelable, because the cast throws otherwise. A null userLocation
     * is stored as a null extra.
     */
    fun createEventsDetailsIntent(context: Context, content: BaseContent, userLocation: Location?): Intent =
        Intent(context, WhatsOnDetailsActivity::class.java)
            .putExtra("content", content as Parcelable)
            .putExtra("user_location", userLocation)

    /** The facilities of the content. */
    fun createAttractionAccessibilityIntent(context: Context, content: BaseContent): Intent =
        Intent(context, AttractionAccessibilityActivity::class.java).putExtra("content", content as Parcelable)

    /** The translation of an attraction at [uri]. */
    fun createAttractionTranslationIntent(context: Context, uri: String): Intent =
        Intent(context, AttractionTranslationActivity::class.java).putExtra("uri", uri)
}
