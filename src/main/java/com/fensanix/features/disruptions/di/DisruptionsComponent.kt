/*
 * A Dagger subcomponent that fills the injected fields of DisruptionsListFragment.
 */
package com.fensanix.features.disruptions.di

import com.fensanix.features.disruptions.ui.fragment.DisruptionsListFragment
import dagger.Subcomponent

/**
 * The disruptions screen.
 */
@Subcomponent
interface DisruptionsComponent {
    fun inject(fragment: DisruptionsListFragment)
}
