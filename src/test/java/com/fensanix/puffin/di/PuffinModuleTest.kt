/*
 * Checks that constructing PuffinModule adds the ticketing barcode and card serialisers to
 * JsonConverter's shared lists. A Moshi built with JsonConverter.addAdapters must then read and
 * write barcodes and card types through them.
 */
package com.fensanix.puffin.di

import com.fensanix.api.features.ticketing.checkout.CardType
import com.fensanix.api.features.ticketing.tickets.QrBarcode
import com.fensanix.api.features.ticketing.tickets.UnknownBarcode
import com.fensanix.api.features.ticketing.tickets.UserTicketsEmbeds
import com.fensanix.api.serialiser.JsonConverter
import com.fensanix.puffin.util.serialisers.BarcodeJsonConverter
import com.fensanix.puffin.util.serialisers.CardJsonConverter
import com.squareup.moshi.Moshi
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test

class PuffinModuleTest {

    @Test
    fun `building the module registers the ticketing serialisers`() {
        // The module is built only for this side effect, and the instance itself is discarded.
        PuffinModule()
        assertTrue(BarcodeJsonConverter.adapters in JsonConverter.polymorphicAdapters)
        assertTrue(CardJsonConverter.adapters in JsonConverter.typeAdapters)

        val moshi = JsonConverter.addAdapters(Moshi.Builder()).build()
        // The second ticket's barcode type is unknown, so it must read as an UnknownBarcode
        // keeping that type, rather than failing the whole list.
        val tickets = moshi.adapter(UserTicketsEmbeds::class.java).fromJson("""{"tickets": [
            {"id": "1", "topup": {"title": "Day"}, "expiry": "2099-01-01T00:00:00Z", "barcode": {"type": "qr", "data": "T-1"}},
            {"id": "2", "topup": {"title": "Week"}, "expiry": "2099-01-01T00:00:00Z", "barcode": {"type": "hologram", "data": "x"}}]}""")!!.tickets
        assertEquals(listOf(QrBarcode("T-1"), UnknownBarcode("hologram")), tickets.map { it.barcode })
        // The regex picks the first object that starts with data, which is the QR barcode. Only
        // that barcode's written form is compared, with data written before type.
        assertEquals("""{"data":"T-1","type":"qr"}""", moshi.adapter(UserTicketsEmbeds::class.java).toJson(UserTicketsEmbeds(tickets)).let {
            Regex("\\{\"data\"[^}]*\\}").find(it)!!.value
        })
        val cards = moshi.adapter(CardType::class.java)
        assertEquals(CardType.MASTERCARD, cards.fromJson("\"mastercard\""))
        assertEquals("\"visa\"", cards.toJson(CardType.VISA))
    }
}
