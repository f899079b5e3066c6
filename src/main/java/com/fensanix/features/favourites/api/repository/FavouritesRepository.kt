/*
 * Keeps favourite journey destinations as a JSON array of name/latitude/longitude objects in a
 * private preferences file. Places are compared by their serialised JSON text, both when looking
 * one up and when replacing it.
 */
package com.fensanix.features.favourites.api.repository

import android.content.Context
import com.fensanix.features.journeyplanner.api.Place
import com.fensanix.framework.di.AppContext
import javax.inject.Inject
import org.json.JSONArray
import org.json.JSONObject

/**
 * The user's favourite journeys, kept on the device: the places they lead to from wherever the
 * user is.
 */
class FavouritesRepository @Inject constructor(@AppContext context: Context) {
    private val preferences = context.getSharedPreferences("favourite_journeys", Context.MODE_PRIVATE)

    fun isFavouriteJourney(destination: Place) = destination.json() in journeys()

    fun setFavouriteJourney(destination: Place, favourite: Boolean) {
        // Drops every entry equal to the destination, then appends it once when favourite is true.
        // Marking a place as favourite twice leaves one entry, and the newest favourite goes last.
        val journeys = journeys().filter { it != destination.json() } + listOfNotNull(destination.json().takeIf { favourite })
        preferences.edit().putString(KEY_JOURNEYS, JSONArray(journeys.map(::JSONObject)).toString()).apply()
    }

    /**
     * Each stored element is serialised again through JSONObject, so it can be compared as text
     * with json() of a place.
     */
    private fun journeys(): List<String> = JSONArray(preferences.getString(KEY_JOURNEYS, "[]")).let { array ->
        (0 until array.length()).map { array.getJSONObject(it).toString() }
    }

    /**
     * An unnamed place is stored with an empty name, so a place with a null name and one with an
     * empty name at the same position count as the same journey.
     */
    private fun Place.json() = JSONObject().put("name", name ?: "").put("latitude", position.latitude).put("longitude", position.longitude).toString()

    private companion object {
        const val KEY_JOURNEYS = "journeys"
    }
}
