/*
 * HAL link that can be put in a Parcel. It writes href and then title, and reads them back in that
 * order. The non-null asserts hold because both fields are non-null strings.
 */
package com.fensanix.api.features.common

import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.JsonClass

/**
 * A HAL link: where it leads and what it is called.
 */
@JsonClass(generateAdapter = true)
data class Link(val href: String = "", val title: String = "") : Parcelable {
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(href)
        parcel.writeString(title)
    }

    override fun describeContents() = 0

    companion object CREATOR : Parcelable.Creator<Link> {
        override fun createFromParcel(parcel: Parcel) = Link(parcel.readString()!!, parcel.readString()!!)

        override fun newArray(size: Int) = arrayOfNulls<Link>(size)
    }
}
