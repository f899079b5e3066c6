/*
 * Hosts DisruptionsListFragment in the container, inside the navigation drawer's base screen.
 */
package com.fensanix.features.disruptions.ui.activity

import android.os.Bundle
import com.fensanix.features.disruptions.ui.fragment.DisruptionsListFragment
import com.fensanix.framework.ui.navigationdrawer.activity.NavigationDrawerBaseActivity
import com.fensanix.framework.util.ViewBindingPropertyDelegate
import com.fensanix.moose.R
import com.fensanix.moose.databinding.ActivityFragmentContainerBinding

/**
 * The disruptions screen, a top-level screen: hosts the disruptions list.
 */
class DisruptionsActivity : NavigationDrawerBaseActivity() {

    override val binding by ViewBindingPropertyDelegate(ActivityFragmentContainerBinding::inflate)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The fragment is added only on first creation; after a recreation the restored fragment
        // stays, so no duplicate is added. commitNow adds it before onCreate returns.
        if (savedInstanceState == null) {
            supportFragmentManager.beginTransaction().replace(R.id.fragment_container, DisruptionsListFragment()).commitNow()
        }
    }
}
