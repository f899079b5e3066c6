/*
 * Stand-in for the GeoJSON library the app uses (net.callumtaylor.geojson), which no registry serves:
 * the GeoJSON types the code reads, each Serializable so that models can parcel them, and the Moshi
 * adapter that reads and writes them (RFC 7946: positions are [longitude, latitude]).
 */
package net.callumtaylor.geojson

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import java.io.Serializable
import java.lang.reflect.Type

abstract class GeoJsonObject : Serializable

data class Point(val longitude: Double, val latitude: Double) : GeoJsonObject()

data class LineString(val coordinates: List<Point> = emptyList()) : GeoJsonObject()

data class Feature(
    val geometry: GeoJsonObject? = null,
    val properties: Map<String, Any?>? = null
) : GeoJsonObject()

data class FeatureCollection(val features: List<Feature> = emptyList()) : GeoJsonObject()

/**
 * Reads any GeoJSON object by its "type" member; registered for [GeoJsonObject] and each subtype.
 */
class GeoJsonAdapter(moshi: Moshi) : JsonAdapter<GeoJsonObject>() {
    private val values = moshi.adapter<Any>(Any::class.java)

    override fun fromJson(reader: JsonReader): GeoJsonObject? =
        if (reader.peek() == JsonReader.Token.NULL) reader.nextNull() else read(values.fromJson(reader) as Map<*, *>)

    @Suppress("UNCHECKED_CAST")
    private fun read(json: Map<*, *>): GeoJsonObject = when (json["type"]) {
        "Point" -> point(json["coordinates"] as List<*>)
        "LineString" -> LineString((json["coordinates"] as List<*>).map { point(it as List<*>) })
        "Feature" -> Feature((json["geometry"] as? Map<*, *>)?.let(::read), json["properties"] as Map<String, Any?>?)
        "FeatureCollection" -> FeatureCollection((json["features"] as List<*>).map { read(it as Map<*, *>) as Feature })
        else -> throw IllegalArgumentException("Unsupported GeoJSON type ${json["type"]}")
    }

    private fun point(position: List<*>) = Point((position[0] as Number).toDouble(), (position[1] as Number).toDouble())

    override fun toJson(writer: JsonWriter, value: GeoJsonObject?) {
        values.toJson(writer, value?.let(::write))
    }

    private fun write(value: GeoJsonObject): Map<String, Any?> = when (value) {
        is Point -> mapOf("type" to "Point", "coordinates" to listOf(value.longitude, value.latitude))
        is LineString -> mapOf("type" to "LineString", "coordinates" to value.coordinates.map { listOf(it.longitude, it.latitude) })
        is Feature -> mapOf("type" to "Feature", "geometry" to value.geometry?.let(::write), "properties" to value.properties)
        is FeatureCollection -> mapOf("type" to "FeatureCollection", "features" to value.features.map(::write))
        else -> throw IllegalArgumentException("Unsupported GeoJSON object $value")
    }

    companion object {
        private val types = setOf(GeoJsonObject::class.java, Point::class.java, LineString::class.java, Feature::class.java, FeatureCollection::class.java)

        val FACTORY = JsonAdapter.Factory { type: Type, annotations, moshi ->
            if (annotations.isEmpty() && Types.getRawType(type) in types) GeoJsonAdapter(moshi).nullSafe() else null
        }
    }
}
