package com.fensanix.features.disruptions.ui.fragment

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import com.fensanix.features.disruptions.ui.viewmodel.DisruptionsListViewModel
import com.fensanix.moose.ui.dialog.DateTimeDirectionSelectDialog.Direction
import org.joda.time.DateTime

/**
 * Reloads the disruptions list of [fragment] for the date chosen in the date dialog.
 */
class DateTimeDirectionChoiceHandler(private val fragment: Fragment) : (DateTime, Direction?) -> Unit {
    /**
     * The direction is ignored; only the date reloads. ViewModelProvider(fragment) returns the
     * fragment's existing view model, so the list on screen reloads.
     */
    override fun invoke(dateTime: DateTime, direction: Direction?) {
        ViewModelProvider(fragment)[DisruptionsListViewModel::class.java].reload(false, dateTime)
    }
}
