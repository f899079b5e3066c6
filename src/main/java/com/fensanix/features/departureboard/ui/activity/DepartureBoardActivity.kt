/*
 * Puts a single StopDepartureBoardFragment into the container and passes it the intent's data
 * string under DepartureViewModel.ARG_HREF, so the fragment's view model knows which stop to load.
 */
package com.fensanix.features.departureboard.ui.activity

import android.os.Bundle
import androidx.core.os.bundleOf
import com.fensanix.features.departureboard.ui.fragment.StopDepartureBoardFragment
import com.fensanix.features.departureboard.ui.viewmodel.DepartureViewModel
import com.fensanix.framework.ui.BaseActivity
import com.fensanix.framework.util.ViewBindingPropertyDelegate
import com.fensanix.moose.R
import com.fensanix.moose.databinding.ActivityFragmentContainerBinding

/**
 * Hosts the departure board of the stop whose href is the intent's data.
 */
class DepartureBoardActivity : BaseActivity() {

    override val binding by ViewBindingPropertyDelegate(ActivityFragmentContainerBinding::inflate)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setDisplayUp(true)
        // After a recreation, the fragment manager restores the fragment with its arguments, so it
        // is added only on first creation. commitNow adds it before onCreate returns. A null data
        // string gives the view model no href.
        if (savedInstanceState == null) {
            supportFragmentManager.beginTransaction()
                .replace(R.id.fragment_container, StopDepartureBoardFragment().apply { arguments = bundleOf(DepartureViewModel.ARG_HREF to intent.dataString) })
                .commitNow()
        }
    }
}
