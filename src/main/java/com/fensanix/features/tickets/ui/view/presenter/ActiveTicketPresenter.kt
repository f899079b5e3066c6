/*
 * Fills the active-ticket screen from a UserTicket. Every optional section is first reset to its
 * default visibility, and only then re-shown where the ticket has the data for it. The QR code and
 * barcode, the verified user photo, the passenger classes, the names and the expiry text are each
 * handled in their own block. The only state kept across calls is the photo link, stored in the
 * image view's tag.
 */
package com.fensanix.features.tickets.ui.view.presenter

import android.view.View
import com.fensanix.api.features.ticketing.tickets.UserTicket
import com.fensanix.api.repository.UserRepository
import com.fensanix.framework.util.asAbsoluteDisplay
import com.fensanix.framework.view.CircleTransformation
import com.fensanix.locales.str
import com.fensanix.moose.util.toAbsHref
import com.fensanix.puffin.R
import com.fensanix.puffin.databinding.FragmentTicketActiveBinding
import com.squareup.picasso.Picasso
import javax.inject.Inject
import org.joda.time.DateTime
import org.joda.time.DateTimeZone

class ActiveTicketPresenter @Inject constructor(val userRepository: UserRepository) : Function2<FragmentTicketActiveBinding, UserTicket, Unit> {

    override fun invoke(view: FragmentTicketActiveBinding, ticket: UserTicket) {

        // With no current word the method returns before touching any view, so the binding keeps
        // whatever it showed before, progress included.
        val currentWord = ticket.currentWord ?: return

        // The reset comes first so that a binding reused for another ticket does not keep sections
        // shown for the previous one. The blocks below switch back on only what this ticket
        // supports.
        view.progress.visibility = View.GONE
        view.scrollContainer.visibility = View.VISIBLE
        view.qrCode.visibility = View.GONE
        view.barcodeContainer.visibility = View.GONE
        view.userPictureContainer.visibility = View.GONE
        view.passengerClassPassengers.visibility = View.GONE
        view.passengerClassesDivider.visibility = View.VISIBLE
        view.currentTime.visibility = View.VISIBLE

        view.wordContainer.setWordOfTheDay(currentWord)
        view.countdown.setExpiryDate(ticket.expiry)

        // The QR code and barcode appear only when both the activation date and the barcode are
        // present. If either is missing, both stay hidden.
        if (ticket.activationDate != null && ticket.barcode != null) {
            view.qrCode.visibility = View.VISIBLE
            view.barcodeContainer.visibility = View.VISIBLE
            view.qrCode.setActivationDate(ticket.activationDate!!)
            view.qrCode.setBarcode(ticket.barcode!!)
        }

        val verifiedImageLink = ticket.verifiedImageLink
        if (verifiedImageLink != null && !verifiedImageLink.isEmpty()) {
            view.userPictureContainer.visibility = View.VISIBLE
            // The tag holds the link without the token, so the image is reloaded only when the
            // link changes, not when the token changes.
            if (view.userPicture.tag as? String != verifiedImageLink) {
                view.userPicture.tag = verifiedImageLink // prevent reloading same image

                // The user repository token is added as a query parameter on the absolute image
                // URL.
                val url = verifiedImageLink.toAbsHref() + "?access_token=" + userRepository.token
                Picasso.get().load(url).transform(CircleTransformation()).into(view.userPicture)
            }
        }

        if (ticket.passengerClasses.isNotEmpty() && !ticket.passengers.isNullOrEmpty()) {
            view.passengerClassPassengers.text = ticket.passengers
            view.passengerClassPassengers.visibility = View.VISIBLE
        }
        view.passengerClasses.setPassengerClasses(ticket.passengerClasses, false)
        // The visibility is read right after setPassengerClasses, so it reflects whatever that
        // call set.
        if (view.passengerClasses.visibility != View.VISIBLE) {
            // we only display passenger classes if there are well... classes
            view.passengerClassPassengers.visibility = View.GONE
            view.passengerClassesDivider.visibility = View.GONE
        }

        view.ticketName.text = ticket.topup.title
        view.ticketDescription.text = ticket.topup.description

        // The expiry is moved into the device's default time zone, then formatted against the
        // current time.
        val expiryDate = str(R.string.Ticket_Expires, (ticket.expiry.withZone(DateTimeZone.getDefault())).asAbsoluteDisplay(DateTime.now(), false))
        view.ticketActivationStatusExpiry.text = expiryDate
        view.ticketActivationStatusExpiry.visibility = View.VISIBLE
    }
}
