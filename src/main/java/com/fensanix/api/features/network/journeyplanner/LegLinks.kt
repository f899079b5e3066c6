/*
 * Puts a leg's line link into a Parcel by delegating to Link's own parcelling, so a null line is
 * written and read back as null. Link's class loader is passed when reading so the nested
 * Parcelable can be found.
 */
package com.fensanix.api.features.network.journeyplanner

import android.os.Parcel
import android.os.Parcelable
import com.fensanix.api.features.common.Link
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * A journey leg's links: the line it rides, for a leg on a service.
 */
@JsonClass(generateAdapter = true)
data class LegLinks(@Json(name = "line") var line: Link? = null) : Parcelable {
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeParcelable(line, flags)
    }

    override fun describeContents() = 0

    companion object CREATOR : Parcelable.Creator<LegLinks> {
        /**
         * The single-argument readParcelable is deprecated on newer Android versions, so the
         * warning is suppressed.
         */
        @Suppress("DEPRECATION")
        override fun createFromParcel(parcel: Parcel) = LegLinks(parcel.readParcelable(Link::class.java.classLoader))

        override fun newArray(size: Int) = arrayOfNulls<LegLinks>(size)
    }
}
