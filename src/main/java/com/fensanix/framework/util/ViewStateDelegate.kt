package com.fensanix.framework.util

import android.app.Activity
import android.view.View

/**
 * Shows one state's views at a time. Each state has its views and, optionally, a query that says
 * whether the state holds; [setState] with a state shows that state's views, and without one shows
 * the views of every state whose query holds.
 */
class ViewStateDelegate(private val activity: Activity) {
    private val states = arrayListOf<Triple<Int, List<View>, (() -> Boolean)?>>()

    fun addViewStateViewsWithQuery(state: Int, views: ArrayList<View>, query: (() -> Boolean)? = null) {
        states += Triple(state, views, query)
    }

    fun setState(state: Int? = null) {
        // Runs at once on the UI thread, or is posted there from other threads. Queries also run
        // there.
        activity.runOnUiThread {
            // A view listed under several states is shown if any selected state lists it.
            val shown = states.filter { (id, _, query) -> if (state != null) id == state else query?.invoke() == true }
                .flatMap { it.second }.toSet()
            // Every registered view that is not selected becomes GONE, so when nothing matches,
            // all are hidden.
            states.flatMap { it.second }.forEach { it.visibility = if (it in shown) View.VISIBLE else View.GONE }
        }
    }

    fun disconnect() {
        states.clear()
    }

    /** The states screens show, by the ids they register their views under. */
    enum class ViewState(val id: Int) { Loaded(1), Error(2), Progress(4), Empty(6) }
}
