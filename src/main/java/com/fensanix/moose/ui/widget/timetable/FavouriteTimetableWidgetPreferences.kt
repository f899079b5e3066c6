/*
 * Saves and reads each favourite-timetable widget's settings in one private SharedPreferences
 * file. Keys are the widget id, a dot and the field name, so widget 7's style is "7.style". A
 * widget counts as configured only once its link is stored.
 */
package com.fensanix.moose.ui.widget.timetable

import android.content.Context
import javax.inject.Inject

/**
 * Each favourite-timetable widget's configuration, by widget id.
 */
class FavouriteTimetableWidgetPreferences @Inject constructor(context: Context) {
    private val preferences = context.applicationContext.getSharedPreferences("favourite_timetable_widget", Context.MODE_PRIVATE)

    /**
     * [style] is the position in the style list, [opacity] a percentage, [link] the timetable's href.
     */
    data class Configuration(val style: Int, val opacity: Int, val name: String, val link: String, val lineId: String)

    /**
     * All five fields go through one editor, and apply() updates the in-memory values at once, so
     * a read that follows in this process already sees them.
     */
    fun setConfiguration(widgetId: Int, style: Int, opacity: Int, name: String, link: String, lineId: String) {
        preferences.edit()
            .putInt("$widgetId.style", style)
            .putInt("$widgetId.opacity", opacity)
            .putString("$widgetId.name", name)
            .putString("$widgetId.link", link)
            .putString("$widgetId.lineId", lineId)
            .apply()
    }

    /**
     * The link alone decides whether a configuration exists. The other fields fall back to style
     * 0, opacity 100 and empty strings, so a widget with only a link stored reads as the first
     * style, fully opaque.
     */
    fun getConfiguration(widgetId: Int): Configuration? {
        val link = preferences.getString("$widgetId.link", null) ?: return null
        return Configuration(
            preferences.getInt("$widgetId.style", 0),
            preferences.getInt("$widgetId.opacity", 100),
            preferences.getString("$widgetId.name", null).orEmpty(),
            link,
            preferences.getString("$widgetId.lineId", null).orEmpty()
        )
    }
}
