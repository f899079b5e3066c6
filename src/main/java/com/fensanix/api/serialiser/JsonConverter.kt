package com.fensanix.api.serialiser

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import jsonapi.LinksJsonAdapter
import net.callumtaylor.geojson.GeoJsonAdapter
import org.joda.time.DateTime
import org.joda.time.LocalDate

/**
 * The app's JSON setup: every Moshi instance the app builds goes through [addAdapters]. Feature
 * modules add their own adapters to [polymorphicAdapters] and [typeAdapters] when they are built.
 */
object JsonConverter {
    /** Factories for the types a feature reads by a type field. */
    val polymorphicAdapters = arrayListOf<JsonAdapter.Factory>()

    /** Adapter objects (with `@FromJson` and `@ToJson` methods) that features add. */
    val typeAdapters = arrayListOf<Any>()

    /**
     * Feature adapters go first: Moshi tries adapters in the order they were added, so a feature's
     * adapter for a type wins over the ones below. Adapters added after a Moshi instance is built
     * don't reach it.
     */
    fun addAdapters(builder: Moshi.Builder): Moshi.Builder = builder.apply {
        polymorphicAdapters.forEach { add(it) }
        typeAdapters.forEach { add(it) }
        // nullSafe() reads a JSON null as a Kotlin null instead of failing.
        add(DateTime::class.java, DateTimeAdapter.nullSafe())
        add(LocalDate::class.java, LocalDateAdapter.nullSafe())
        add(GeoJsonAdapter.FACTORY)
        add(LinksJsonAdapter)
    }

    /** ISO 8601 date and time, with its offset. */
    private object DateTimeAdapter : JsonAdapter<DateTime>() {
        /**
         * Keeps the offset written in the string. A string that isn't ISO 8601 throws, and the
         * error reaches the caller.
         */
        override fun fromJson(reader: JsonReader): DateTime = DateTime.parse(reader.nextString())

        override fun toJson(writer: JsonWriter, value: DateTime?) {
            // toString() gives ISO 8601 with milliseconds and offset, which fromJson reads back.
            writer.value(value.toString())
        }
    }

    /** ISO 8601 date, yyyy-MM-dd. */
    private object LocalDateAdapter : JsonAdapter<LocalDate>() {
        /**
         * Accepts only yyyy-MM-dd-style ISO dates; anything else throws.
         */
        override fun fromJson(reader: JsonReader): LocalDate = LocalDate.parse(reader.nextString())

        override fun toJson(writer: JsonWriter, value: LocalDate?) {
            writer.value(value.toString())
        }
    }
}
