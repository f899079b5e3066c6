/*
 * Stacks an image of a QR code over a centred line of text. setBarcode renders a QrBarcode's data
 * into a bitmap with ZXing, and setActivationDate fills the text with the activation time in the
 * device's zone.
 */
package com.fensanix.features.tickets.ui.view

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Color
import android.util.AttributeSet
import android.view.Gravity
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.fensanix.api.features.ticketing.tickets.Barcode
import com.fensanix.api.features.ticketing.tickets.QrBarcode
import com.fensanix.framework.util.asAbsoluteDisplay
import com.fensanix.locales.str
import com.fensanix.puffin.R
import com.google.zxing.BarcodeFormat
import com.google.zxing.qrcode.QRCodeWriter
import org.joda.time.DateTime
import org.joda.time.DateTimeZone

/**
 * An activated ticket's QR code, with when it was activated under it.
 */
class QrCodeView(context: Context, attrs: AttributeSet? = null) : LinearLayout(context, attrs) {
    val image = ImageView(context).apply { contentDescription = str(R.string.content_description_qr_code) }
    val activation = TextView(context).apply { gravity = Gravity.CENTER }

    init {
        orientation = VERTICAL
        // The image is 200 dp square. At a density of 2.0 that is 400 px, so the 256 px code is
        // scaled up.
        val size = (200 * resources.displayMetrics.density).toInt()
        addView(image, LayoutParams(size, size).apply { gravity = Gravity.CENTER_HORIZONTAL })
        addView(activation, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT))
    }

    fun setActivationDate(date: DateTime) {
        // The date is converted to the default zone first, so the time reads in the user's local
        // zone.
        activation.text = str(R.string.ticket_activated_at, date.withZone(DateTimeZone.getDefault()).asAbsoluteDisplay(DateTime.now(), false))
    }

    /** Draws a QR barcode's data; a kind of barcode the app can't draw leaves the code empty. */
    fun setBarcode(barcode: Barcode) {
        // Any other kind of barcode gives null, which clears the image.
        image.setImageBitmap((barcode as? QrBarcode)?.let { encode(it.data) })
    }

    private fun encode(data: String): Bitmap {
        // Asks for 256 × 256. The matrix's own width and height are what is used below.
        val matrix = QRCodeWriter().encode(data, BarcodeFormat.QR_CODE, 256, 256)
        // Pixels are row-major, as createBitmap expects. With a width of 256, index 300 is x 44, y
        // 1. Set modules are black and the rest white.
        val pixels = IntArray(matrix.width * matrix.height) { matrix[it % matrix.width, it / matrix.width].let { dark -> if (dark) Color.BLACK else Color.WHITE } }
        return Bitmap.createBitmap(pixels, matrix.width, matrix.height, Bitmap.Config.ARGB_8888)
    }
}
