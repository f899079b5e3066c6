/*
 * Declares the Dagger subcomponent that injects the What's On screens. Each of the two activities
 * and two list fragments calls its own inject overload.
 */
package com.fensanix.features.attractions.di

import com.fensanix.features.attractions.ui.activity.AttractionTranslationActivity
import com.fensanix.features.attractions.ui.activity.WhatsOnActivity
import com.fensanix.features.attractions.ui.fragment.AttractionsListFragment
import com.fensanix.features.attractions.ui.fragment.EventsListFragment
import dagger.Subcomponent

@Subcomponent
interface AttractionsComponent {
    fun inject(activity: WhatsOnActivity)
    fun inject(fragment: AttractionsListFragment)
    fun inject(fragment: EventsListFragment)
    fun inject(activity: AttractionTranslationActivity)
}
