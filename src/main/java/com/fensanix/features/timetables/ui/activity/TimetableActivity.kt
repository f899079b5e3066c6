/*
 * Hosts a TimetableTableFragment for the timetable href that the intent carries, handing the
 * intent's extras on as the fragment's arguments.
 */
package com.fensanix.features.timetables.ui.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import com.fensanix.features.timetables.ui.fragment.TimetableTableFragment
import com.fensanix.features.timetables.ui.viewmodel.TimetableViewModel
import com.fensanix.framework.ui.BaseActivity
import com.fensanix.framework.util.ViewBindingPropertyDelegate
import com.fensanix.moose.R
import com.fensanix.moose.databinding.ActivityTimetableBinding

/**
 * Hosts the timetable of the href its intent gives.
 */
class TimetableActivity : BaseActivity() {

    override val binding by ViewBindingPropertyDelegate(ActivityTimetableBinding::inflate)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Runs only on first creation. After recreation the fragment manager restores the fragment
        // itself, and adding another would duplicate it.
        if (savedInstanceState == null) {
            // commitNow runs the transaction before onCreate returns.
            supportFragmentManager.beginTransaction()
                .replace(R.id.timetable_container, TimetableTableFragment().apply { arguments = intent.extras })
                .commitNow()
        }
    }

    companion object {
        /**
         * Puts the href under TimetableViewModel.ARG_HREF, so the fragment's arguments carry it
         * under the view model's own key.
         */
        fun intent(context: Context, timetableHref: String) =
            Intent(context, TimetableActivity::class.java).putExtra(TimetableViewModel.ARG_HREF, timetableHref)
    }
}
