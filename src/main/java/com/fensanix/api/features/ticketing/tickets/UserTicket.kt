package com.fensanix.api.features.ticketing.tickets

import com.squareup.moshi.JsonClass
import org.joda.time.DateTime

/**
 * A ticket the user holds. It shows its [barcode] once activated; [currentWord] is the word of the
 * day that inspectors check while the ticket is valid.
 */
@JsonClass(generateAdapter = true)
data class UserTicket(
    val id: String,
    val topup: Topup,
    val expiry: DateTime,
    val activationDate: DateTime? = null,
    val currentWord: String? = null,
    val barcode: Barcode? = null,
    val verifiedImageLink: String? = null,
    val passengerClasses: List<PassengerClass> = emptyList(),
    val passengers: String? = null
)

/** How many passengers of one class a ticket is for. */
@JsonClass(generateAdapter = true)
data class PassengerClass(val title: String, val quantity: Int)

/**
 * A missing tickets field reads as an empty list.
 */
@JsonClass(generateAdapter = true)
data class UserTicketsEmbeds(val tickets: List<UserTicket> = emptyList())

/**
 * A ticket's barcode, by its "type" (BarcodeJsonConverter): a QR code, or a kind this app can't show.
 */
sealed class Barcode {
    /**
     * Every kind keeps its type, so a barcode the app can't show still carries its name.
     */
    abstract val type: String
}

/**
 * type defaults to "qr", so a QrBarcode built in code is written with the tag that selects it.
 */
@JsonClass(generateAdapter = true)
data class QrBarcode(val data: String, override val type: String = "qr") : Barcode()

/**
 * All the app keeps of a barcode it can't show is its type.
 */
@JsonClass(generateAdapter = true)
data class UnknownBarcode(override val type: String) : Barcode()
