/*
 * Fills the @Inject fields of the services activity and of three fragments, one of them the
 * timetable table fragment from the timetables feature. Each has its own inject overload.
 */
package com.fensanix.features.services.di

import com.fensanix.features.services.ui.activity.ServicesActivity
import com.fensanix.features.services.ui.fragment.NetworkChangeFragment
import com.fensanix.features.services.ui.fragment.ServicesFragment
import com.fensanix.features.timetables.ui.fragment.TimetableTableFragment
import dagger.Subcomponent

/**
 * The services screens: the services and their categories, network changes and timetables.
 */
@Subcomponent
interface ServicesComponent {
    fun inject(activity: ServicesActivity)

    fun inject(fragment: ServicesFragment)

    fun inject(fragment: NetworkChangeFragment)

    fun inject(fragment: TimetableTableFragment)
}
