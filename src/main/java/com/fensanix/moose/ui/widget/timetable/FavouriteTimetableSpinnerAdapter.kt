/*
 * Shows lines in a spinner by writing each line's longNameWithLinkedLines into the row that
 * ArrayAdapter inflates from the given resource, both in the closed spinner and in its drop-down.
 */
package com.fensanix.moose.ui.widget.timetable

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.TextView
import com.fensanix.api.features.network.lines.Line

/**
 * The favourite lines to pick from, each shown by its name and its linked lines' names.
 */
class FavouriteTimetableSpinnerAdapter(context: Context, resource: Int, lines: ArrayList<Line>) :
    ArrayAdapter<Line>(context, resource, lines) {

    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View =
        named(super.getView(position, convertView, parent), position)

    override fun getDropDownView(position: Int, convertView: View?, parent: ViewGroup): View =
        named(super.getDropDownView(position, convertView, parent), position)

    /**
     * The row is cast to TextView, so a resource whose root is another view type throws
     * ClassCastException, and the !! throws if the list holds a null at this position.
     */
    private fun named(view: View, position: Int) = view.apply { (this as TextView).text = getItem(position)!!.longNameWithLinkedLines }
}
