/*
 * Stores the favourite lines and stops in a private shared-preferences file. Each list is a JSON
 * array of href/title objects under its own key. retrieve parses both arrays into new lists, and
 * save serialises both and writes them in one edit.
 */
package com.fensanix.features.favourites.api.preferences

import android.content.Context
import com.fensanix.api.features.common.Link
import javax.inject.Inject
import org.json.JSONArray
import org.json.JSONObject

/**
 * The user's favourites, kept on the device: the lines and the stops, as links with absolute hrefs.
 */
class FavouritesPreference @Inject constructor(context: Context) {
    private val preferences = context.applicationContext.getSharedPreferences("favourites", Context.MODE_PRIVATE)

    fun retrieve(): Favourites = Favourites(links(KEY_LINES), links(KEY_STOPS))

    fun save(favourites: Favourites) {
        // apply writes to disk in the background, and a retrieve made straight afterwards already
        // reads the new values from the preferences in memory.
        preferences.edit().putString(KEY_LINES, json(favourites.lines)).putString(KEY_STOPS, json(favourites.stops)).apply()
    }

    private fun links(key: String): ArrayList<Link> {
        // A missing key reads as an empty array, so the first launch gives empty lists. An entry
        // without an href throws, while one without a title gets an empty string.
        val links = JSONArray(preferences.getString(key, "[]"))
        return (0 until links.length()).map { links.getJSONObject(it) }
            .mapTo(arrayListOf()) { Link(it.getString("href"), it.optString("title")) }
    }

    private fun json(links: List<Link>) = JSONArray(links.map { JSONObject().put("href", it.href).put("title", it.title) }).toString()

    private companion object {
        const val KEY_LINES = "lines"
        const val KEY_STOPS = "stops"
    }
}

data class Favourites(val lines: ArrayList<Link> = arrayListOf(), val stops: ArrayList<Link> = arrayListOf())
