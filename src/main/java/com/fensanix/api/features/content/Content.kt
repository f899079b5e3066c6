package com.fensanix.api.features.content

import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import java.io.Serializable
import net.callumtaylor.geojson.Point
import org.joda.time.LocalDate

/*
 * "What's on" content as the content API serves it: each field is a list of value holders (usually
 * one), which the screens read through the plain properties of BaseContent and its subclasses.
 */

@JsonClass(generateAdapter = true)
data class StringValue(val value: String? = null, val language: String? = null) : Serializable

/**
 * value is null when the field is absent.
 */
@JsonClass(generateAdapter = true)
data class BooleanValue(val value: Boolean? = null) : Serializable

/**
 * localDate is the same value under the name the screens use.
 */
@JsonClass(generateAdapter = true)
data class WhatsOnLocalDate(val value: LocalDate? = null) : Serializable {
    val localDate: LocalDate? get() = value
}

/** A translation of the content ("en-x-simple" is the easy-read one) and where to get it. */
@JsonClass(generateAdapter = true)
data class ContentLanguage(val lang: String = "", val url: String = "") : Serializable

/** A facility of an attraction, with its icon. */
@JsonClass(generateAdapter = true)
data class AccessibilityField(val id: String = "", val name: String = "", val icon: String = "") : Serializable

/** A link (website, video) or an image: its address and its title (an image's description). */
@JsonClass(generateAdapter = true)
data class LinkValue(val uri: String = "", val title: String = "") : Serializable

/** An attraction category. */
@JsonClass(generateAdapter = true)
data class AttractionType(val value: String = "", val icon: String = "") : Serializable

/**
 * What attractions, events and rewards share. It parcels as a Serializable, so each kind parcels
 * whole through this one CREATOR. An interface, so that the JSON adapters of the kinds do not take
 * [title] for their title field.
 */
interface BaseContent : Parcelable, Serializable {
    val uuid: List<StringValue>
    /**
     * A var so that each kind can map it to the JSON "title" field on a property declared in its
     * body.
     */
    var titles: List<StringValue>
    val content: List<StringValue>
    val image: List<LinkValue>
    val website: List<LinkValue>
    val videos: List<LinkValue>
    val languages: List<ContentLanguage>
    val place: List<Point>

    /**
     * Only the first holder is read: "" when the list is empty or its value is null. Later
     * entries, in other languages, are ignored.
     */
    val title: String get() = titles.firstOrNull()?.value ?: ""
    val body: String get() = content.firstOrNull()?.value ?: ""
    val imageUrl: String get() = image.firstOrNull()?.uri ?: ""
    val imageContentDescription: String get() = image.firstOrNull()?.title ?: ""
    val websiteUri: String get() = website.firstOrNull()?.uri ?: ""
    val translations: List<ContentLanguage> get() = languages
    /**
     * null when the content has no place.
     */
    val location: Point? get() = place.firstOrNull()

    /**
     * Writes the whole object, so every field's type must stay Serializable or parcelling throws.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) = parcel.writeSerializable(this)

    override fun describeContents() = 0

    /**
     * The cast gives back the kind that was written, Attraction, Event or Reward.
     */
    companion object CREATOR : Parcelable.Creator<BaseContent> {
        override fun createFromParcel(parcel: Parcel) = parcel.readSerializable() as BaseContent

        override fun newArray(size: Int) = arrayOfNulls<BaseContent>(size)
    }
}

/**
 * title is a constructor parameter, not a property, so it does not clash with BaseContent.title.
 */
@JsonClass(generateAdapter = true)
class Attraction(
    override val uuid: List<StringValue> = emptyList(),
    title: List<StringValue> = emptyList(),
    override val content: List<StringValue> = emptyList(),
    override val image: List<LinkValue> = emptyList(),
    override val website: List<LinkValue> = emptyList(),
    override val videos: List<LinkValue> = emptyList(),
    override val languages: List<ContentLanguage> = emptyList(),
    override val place: List<Point> = emptyList(),
    val accessibilityFields: List<AccessibilityField> = emptyList(),
    val areas: List<StringValue> = emptyList(),
    val types: List<AttractionType> = emptyList()
) : BaseContent {
    /**
     * A var in the body, so the generated adapter can set it after construction; the constructor's
     * title is only its starting value.
     */
    @Json(name = "title")
    override var titles = title

    /**
     * The same list under the name the screens use.
     */
    val accessibility: List<AccessibilityField> get() = accessibilityFields
}

/**
 * Read through BaseContent, plus dates, prices and where the event takes place.
 */
@JsonClass(generateAdapter = true)
class Event(
    override val uuid: List<StringValue> = emptyList(),
    title: List<StringValue> = emptyList(),
    override val content: List<StringValue> = emptyList(),
    override val image: List<LinkValue> = emptyList(),
    override val website: List<LinkValue> = emptyList(),
    override val videos: List<LinkValue> = emptyList(),
    override val languages: List<ContentLanguage> = emptyList(),
    override val place: List<Point> = emptyList(),
    val whatsOnLocalDate: List<WhatsOnLocalDate> = emptyList(),
    val datesTo: List<WhatsOnLocalDate> = emptyList(),
    val prices: List<StringValue> = emptyList(),
    /** Whether [locations] rather than the [attraction]'s place is where the event happens. */
    val locationCustom: List<BooleanValue> = emptyList(),
    val locations: List<Point> = emptyList(),
    /** A place name shown instead of the attraction's. */
    val locationAlternate: List<StringValue> = emptyList(),
    val shown: List<BooleanValue> = emptyList(),
    val attraction: Attraction? = null
) : BaseContent {
    @Json(name = "title")
    override var titles = title

    /**
     * The start dates come from the JSON field "whatsOnLocalDate".
     */
    val datesFrom: List<WhatsOnLocalDate> get() = whatsOnLocalDate
    /**
     * The first start date, or null when none is given.
     */
    val startDate: LocalDate? get() = datesFrom.firstOrNull()?.localDate
}

/**
 * Unlike the other fields, businessName and summary are plain strings, not lists of value holders.
 */
@JsonClass(generateAdapter = true)
class Reward(
    override val uuid: List<StringValue> = emptyList(),
    title: List<StringValue> = emptyList(),
    override val content: List<StringValue> = emptyList(),
    override val image: List<LinkValue> = emptyList(),
    override val website: List<LinkValue> = emptyList(),
    override val videos: List<LinkValue> = emptyList(),
    override val languages: List<ContentLanguage> = emptyList(),
    override val place: List<Point> = emptyList(),
    /** The business giving the reward, as directions name it. */
    val business: List<StringValue> = emptyList(),
    /** The business's name as the screens show it. */
    @Json(name = "business_2") val businessName: String? = null,
    val summary: String? = null
) : BaseContent {
    /**
     * Mapped as in Attraction.
     */
    @Json(name = "title")
    override var titles = title
}
