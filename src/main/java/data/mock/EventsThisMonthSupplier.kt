package data.mock

import com.fensanix.api.features.content.Event

/**
 * Returns a new list of the mock events for this month.
 */
internal object EventsThisMonthSupplier : () -> ArrayList<Event> {
    /**
     * A new list per call, holding only the one shared mock event; mutating it leaves other
     * callers untouched.
     */
    override fun invoke(): ArrayList<Event> {
        return arrayListOf(ContentMock.EVENT_1)
    }
}
