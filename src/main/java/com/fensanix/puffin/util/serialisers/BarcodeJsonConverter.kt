/*
 * Gives Moshi a factory that takes over unannotated Barcode types, reading each JSON object whole
 * and choosing a class from its "type" field. A "qr" object goes through the QrBarcode adapter.
 * Any other object becomes an UnknownBarcode holding its type, or an empty string when the type is
 * missing or is not text. On writing, each subclass goes to its own adapter.
 */
package com.fensanix.puffin.util.serialisers

import com.fensanix.api.features.ticketing.tickets.Barcode
import com.fensanix.api.features.ticketing.tickets.QrBarcode
import com.fensanix.api.features.ticketing.tickets.UnknownBarcode
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Types

/**
 * Reads a ticket's [Barcode] as the kind its "type" names; a kind the app doesn't know becomes an
 * [UnknownBarcode].
 */
object BarcodeJsonConverter {
    val adapters = JsonAdapter.Factory { type, annotations, moshi ->
        if (Types.getRawType(type) != Barcode::class.java || annotations.isNotEmpty()) return@Factory null
        val qr = moshi.adapter(QrBarcode::class.java)
        val unknown = moshi.adapter(UnknownBarcode::class.java)
        object : JsonAdapter<Barcode>() {
            override fun fromJson(reader: JsonReader): Barcode? {
                // A value that is not a JSON object, such as null or an array, reads as null
                // instead of throwing.
                val value = reader.readJsonValue() as? Map<*, *> ?: return null
                return if (value["type"] == "qr") qr.fromJsonValue(value)
                else UnknownBarcode(value["type"] as? String ?: "")
            }

            override fun toJson(writer: JsonWriter, value: Barcode?) {
                when (value) {
                    is QrBarcode -> qr.toJson(writer, value)
                    is UnknownBarcode -> unknown.toJson(writer, value)
                    null -> writer.nullValue()
                }
            }
        }
    }
}
