/*
 * Draws each widget that the system asks to update from the configuration saved for it, skipping
 * ids that have none. For each one, it resolves the saved style to a theme and reads the
 * background and text colours from it. It then scales the background's alpha by the saved opacity
 * and points a tap at the timetable for the saved link, before handing the views to the manager.
 */
package com.fensanix.moose.ui.widget.timetable

import android.app.PendingIntent
import android.appwidget.AppWidgetManager
import android.appwidget.AppWidgetProvider
import android.content.Context
import android.graphics.Color
import android.widget.RemoteViews
import androidx.core.graphics.ColorUtils
import com.fensanix.features.timetables.ui.activity.TimetableActivity
import com.fensanix.moose.R

/**
 * The favourite-timetable widget: the saved line's name in the saved style and opacity; a tap opens
 * the line's timetable.
 */
class FavouriteTimetableWidgetProvider : AppWidgetProvider() {

    override fun onUpdate(context: Context, appWidgetManager: AppWidgetManager, appWidgetIds: IntArray) {
        val preferences = FavouriteTimetableWidgetPreferences(context)
        appWidgetIds.forEach { widgetId ->
            val configuration = preferences.getConfiguration(widgetId) ?: return@forEach
            // A style index outside STYLES falls back to the first style, so a stored position
            // past the list's end still draws.
            val colours = context.obtainStyledAttributes(STYLES.getOrElse(configuration.style) { STYLES[0] }, COLOUR_ATTRS)
            val background = colours.getColor(0, 0)
            val text = colours.getColor(1, 0)
            // The TypedArray is recycled once both colours are read, and it must not be used after
            // that.
            colours.recycle()
            val views = RemoteViews(context.packageName, R.layout.widget_favorite_timetable_normal).apply {
                setTextViewText(R.id.line_title, configuration.name)
                setTextColor(R.id.line_title, text)
                // Opacity scales the theme's own alpha as a percentage with integer division, so
                // alpha 255 at 60 gives 255 * 60 / 100 = 153.
                setInt(R.id.opacity, "setBackgroundColor", ColorUtils.setAlphaComponent(background, Color.alpha(background) * configuration.opacity / 100))
                // Using the widget id as the request code gives each widget its own PendingIntent,
                // and FLAG_UPDATE_CURRENT replaces its intent when the saved link changes.
                setOnClickPendingIntent(R.id.line_title, PendingIntent.getActivity(context, widgetId,
                    TimetableActivity.intent(context, configuration.link), PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE))
            }
            appWidgetManager.updateAppWidget(widgetId, views)
        }
    }

    private companion object {
        /** The widget styles, in the order of the configuration's style list. */
        val STYLES = listOf(
            R.style.FavouriteLineWidget_Style_Dark, R.style.FavouriteLineWidget_Style_Light, R.style.FavouriteLineWidget_Style_Black,
            R.style.FavouriteLineWidget_Style_DarkA, R.style.FavouriteLineWidget_Style_White, R.style.FavouriteLineWidget_Style_LightA
        )
        val COLOUR_ATTRS = intArrayOf(android.R.attr.colorBackground, android.R.attr.textColor)
    }
}
