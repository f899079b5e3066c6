/*
 * Models one leg of a planned journey, filled from JSON by a Moshi-generated adapter and made
 * Parcelable so it can pass between Android components. writeToParcel emits the fields in a fixed
 * order, and the Parcel constructor reads them back in exactly that order, handing the nested
 * links to LegLinks in the same slot. A derived duration in whole minutes comes from the departure
 * and arrival times.
 */
package com.fensanix.api.features.network.journeyplanner

import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import net.callumtaylor.geojson.LineString
import org.joda.time.DateTime
import org.joda.time.Minutes

@JsonClass(generateAdapter = true)
data class Leg(
    @Json(name = "departureDateTime") var departureDateTime: DateTime? = null,
    @Json(name = "arrivalDateTime") var arrivalDateTime: DateTime? = null,
    @Json(name = "distance") var distance: String = "",
    @Json(name = "mode") var mode: String = "",
    @Json(name = "_links") var links: LegLinks = LegLinks(),
    @Json(name = "path") var path: LineString? = null,
    @Json(name = "paces") var paces: Int = 0,
    @Json(name = "expectedDepartureDateTime") var expectedDepartureDateTime: DateTime? = null,
    @Json(name = "expectedState") var expectedState: String? = null,
    @Json(name = "expectedStateAffectsTransfers") var expectedStateAffectsTransfers: Boolean = false
) : Parcelable {

    /**
     * Each read must mirror writeToParcel's order one for one; distance and mode are asserted
     * non-null because they are always written from non-null properties.
     */
    constructor(parcel: Parcel) : this(
        parcel.readSerializable() as DateTime?,
        parcel.readSerializable() as DateTime?,
        parcel.readString()!!,
        parcel.readString()!!,
        LegLinks.CREATOR.createFromParcel(parcel),
        parcel.readSerializable() as LineString?,
        parcel.readInt(),
        parcel.readSerializable() as DateTime?,
        parcel.readString(),
        parcel.readInt() != 0
    )

    /**
     * Duration of the leg in minutes, or 0 when either time is missing
     */
    val duration: Int
        get() {
            // minutesBetween counts whole minutes and drops any remainder: 10:00 to 10:45:30 gives
            // 45, and an arrival before departure gives a negative value.
            return if (departureDateTime != null && arrivalDateTime != null) {
                Minutes.minutesBetween(departureDateTime, arrivalDateTime).minutes
            } else {
                0
            }
        }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeSerializable(departureDateTime)
        parcel.writeSerializable(arrivalDateTime)
        parcel.writeString(distance)
        parcel.writeString(mode)
        links.writeToParcel(parcel, flags)
        parcel.writeSerializable(path)
        parcel.writeInt(paces)
        parcel.writeSerializable(expectedDepartureDateTime)
        parcel.writeString(expectedState)
        // The Boolean is written as 1 or 0, and the constructor rebuilds it by testing for
        // nonzero.
        parcel.writeInt(if (expectedStateAffectsTransfers) 1 else 0)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<Leg> {
        override fun createFromParcel(parcel: Parcel): Leg {
            return Leg(parcel)
        }

        /**
         * Only allocates the array; every slot starts null until the caller fills it.
         */
        override fun newArray(size: Int): Array<Leg?> {
            return arrayOfNulls(size)
        }
    }
}
