/*
 * For any view state, supplies a new one-element list holding the activity's error-state root
 * view; the state argument is not read.
 */
package com.fensanix.features.tickets.ui.activity

import android.view.View

import com.fensanix.framework.util.ViewStateDelegate

internal class ErrorStateViews(
    private val activity: TicketingActivity
) : (ViewStateDelegate.ViewState) -> ArrayList<View> {
    override fun invoke(state: ViewStateDelegate.ViewState): ArrayList<View> {
        return arrayListOf(activity.binding.errorState.root)
    }
}
