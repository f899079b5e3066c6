/*
 * Makes a verification requirement's links and embeds Parcelable by hand, so they can go in a
 * Bundle as well as in JSON. The links class writes its one Link and reads it back in the same
 * order.
 */
package com.fensanix.api.features.ticketing.verifications

import android.os.Parcel
import android.os.Parcelable
import com.fensanix.api.features.common.Link
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * A verification requirement's links.
 */
@JsonClass(generateAdapter = true)
data class VerificationRequirementLinks(@Json(name = "self") var self: Link? = null) : Parcelable {
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // A null self is written as null and read back as null.
        parcel.writeParcelable(self, flags)
    }

    override fun describeContents() = 0

    companion object CREATOR : Parcelable.Creator<VerificationRequirementLinks> {
        /**
         * readParcelable with only a ClassLoader is deprecated on newer Android in favour of the
         * typed overload, hence the suppression.
         */
        @Suppress("DEPRECATION")
        override fun createFromParcel(parcel: Parcel) =
            VerificationRequirementLinks(parcel.readParcelable(Link::class.java.classLoader))

        override fun newArray(size: Int) = arrayOfNulls<VerificationRequirementLinks>(size)
    }
}

/**
 * What a verification requirement embeds; the app reads none of it.
 */
@JsonClass(generateAdapter = true)
class VerificationRequirementEmbeds : Parcelable {
    override fun writeToParcel(parcel: Parcel, flags: Int) {}

    override fun describeContents() = 0

    /**
     * The class has no fields, so every instance equals every other and all of them hash to 0,
     * keeping equals and hashCode consistent.
     */
    override fun equals(other: Any?) = other is VerificationRequirementEmbeds

    override fun hashCode() = 0

    companion object CREATOR : Parcelable.Creator<VerificationRequirementEmbeds> {
        override fun createFromParcel(parcel: Parcel) = VerificationRequirementEmbeds()

        override fun newArray(size: Int) = arrayOfNulls<VerificationRequirementEmbeds>(size)
    }
}
