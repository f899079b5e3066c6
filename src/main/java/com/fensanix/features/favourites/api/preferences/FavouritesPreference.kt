package com.fensanix.features.favourites.api.preferences

import android.content.Context
import com.fensanix.api.features.common.Link
import javax.inject.Inject
import org.json.JSONArray
import org.json.JSONObject

/**
 * The user's favourites, kept on the device: the lines, as links with absolute hrefs.
 */
class FavouritesPreference @Inject constructor(context: Context) {
    private val preferences = context.applicationContext.getSharedPreferences("favourites", Context.MODE_PRIVATE)

    fun retrieve(): Favourites {
        val lines = JSONArray(preferences.getString(KEY_LINES, "[]"))
        return Favourites((0 until lines.length()).map { lines.getJSONObject(it) }
            .mapTo(arrayListOf()) { Link(it.getString("href"), it.optString("title")) })
    }

    fun save(favourites: Favourites) {
        val lines = JSONArray(favourites.lines.map { JSONObject().put("href", it.href).put("title", it.title) })
        preferences.edit().putString(KEY_LINES, lines.toString()).apply()
    }

    private companion object {
        const val KEY_LINES = "lines"
    }
}

data class Favourites(val lines: ArrayList<Link> = arrayListOf())
