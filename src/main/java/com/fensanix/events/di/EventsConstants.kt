package com.fensanix.events.di

import android.location.Location

/**
 * A var on an object, so there is one handler for the whole process and the last assignment wins.
 */
object EventsConstants {
    /**
     * Directs the user to a named place ("get me here"); the app hands this on, doing nothing until
     * it does.
     */
    var directUserToLocation: (String?, Location) -> Unit = { _, _ -> }
}
