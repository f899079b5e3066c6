/*
 * Holds one verification requirement decoded from JSON by a generated Moshi adapter, and flattens
 * it into an Android Parcel so it can pass between components. writeToParcel and the CREATOR must
 * handle the fields in the same order, because a Parcel is read back by position. The links and
 * embeds objects write and read their own fields inline in that sequence.
 */
package com.fensanix.api.features.ticketing.verifications

import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import java.io.Serializable
import net.callumtaylor.geojson.FeatureCollection

@JsonClass(generateAdapter = true)
data class VerificationRequirement(
        @Json(name = "id") var id: String,
        @Deprecated("Use [summary]") @Json(name = "description") var description: String = "",
        @Json(name = "type") var type: String,
        @Json(name = "summary") var summary: String? = null,
        @Json(name = "locations") var locations: FeatureCollection? = null,
        @Json(name = "title") var title: String? = null,
        @Json(name = "prePurchaseEnabled") var prePurchaseEnabled: Boolean = true,
        @Json(name = "_links") var links: VerificationRequirementLinks = VerificationRequirementLinks(),
        @Json(name = "_embedded") var embeds: VerificationRequirementEmbeds = VerificationRequirementEmbeds(),
        @Json(name = "href") var _href: String = ""
): Parcelable
{
    // Prefers summary and falls back to the deprecated description, so a null summary with a
    // description of "" yields "".
    fun getSummaryStr(): String { return summary ?: description }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(id)
        parcel.writeString(description)
        parcel.writeString(type)
        parcel.writeString(summary)
        // A null locations passes through the cast and is read back as null.
        parcel.writeSerializable(locations as Serializable?)
        parcel.writeString(title)
        // Written as 1 or 0; the creator treats any nonzero int as true.
        parcel.writeInt(if (prePurchaseEnabled ) 1 else 0)
        links.writeToParcel(parcel, flags)
        embeds.writeToParcel(parcel, flags)
        parcel.writeString(_href)
    }

    companion object CREATOR : Parcelable.Creator<VerificationRequirement> {
        override fun createFromParcel(parcel: Parcel): VerificationRequirement {
            // Arguments are positional and follow writeToParcel's order exactly; id, description,
            // type and _href are asserted non-null when read.
            return VerificationRequirement(
                    parcel.readString()!!,
                    parcel.readString()!!,
                    parcel.readString()!!,
                    parcel.readString(),
                    parcel.readSerializable() as FeatureCollection?,
                    parcel.readString(),
                    parcel.readInt() != 0,
                    VerificationRequirementLinks.createFromParcel(parcel),
                    VerificationRequirementEmbeds.createFromParcel(parcel),
                    parcel.readString()!!
            )
        }

        override fun newArray(size: Int): Array<VerificationRequirement?> {
            return arrayOfNulls(size)
        }
    }
}
