/*
 * Tests EventsListViewPresenter, which applies an EventsViewState to the events binding and an
 * adapter, and tests the price text EventViewHolder shows. The presenter is invoked like a
 * function with binding, state and adapter. The same binding and adapter are reused across calls,
 * so each call's result depends on what earlier calls left in the list. The rule checked is that a
 * network error shows the error state only while there are no events to show.
 */
package com.fensanix.features.attractions

import android.view.ContextThemeWrapper
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import com.fensanix.api.ApiResponse
import com.fensanix.api.features.content.Event
import com.fensanix.api.features.content.StringValue
import com.fensanix.events.R
import com.fensanix.events.databinding.FragmentWhatsOnEventsBinding
import com.fensanix.features.attractions.ui.adapter.viewholder.EventViewHolder
import com.fensanix.features.attractions.ui.view.presenter.EventsListViewPresenter
import com.fensanix.features.attractions.ui.viewmodel.EventsViewState
import com.fensanix.features.common.adapter.WhatsOnAdapter
import data.mock.ContentMock
import java.io.IOException
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class EventsListViewPresenterTest {
    private val binding = FragmentWhatsOnEventsBinding.inflate(LayoutInflater.from(ContextThemeWrapper(WhatsOn.app, R.style.AppTheme)))
    /**
     * A finished load that failed with an IOException and holds no events.
     */
    private val networkError = EventsViewState(isLoading = false, error = EventsViewState.Failure(ApiResponse.NetworkError(IOException())))

    @Before
    fun setUp() = WhatsOn.setUp()

    @Test
    fun `a network error replaces an empty list but not a full one`() {
        val presenter = EventsListViewPresenter()
        val adapter = WhatsOnAdapter()
        // First call: the adapter is empty and the state has an error, so the error state shows
        // and the list hides.
        presenter(binding, networkError, adapter)
        assertEquals(View.VISIBLE, binding.errorState.root.visibility)
        assertEquals(View.GONE, binding.events.visibility)

        presenter(binding, EventsViewState(isLoading = false, events = listOf(ContentMock.EVENT_1)), adapter)
        assertEquals(View.GONE, binding.errorState.root.visibility)
        // Same error, but the state now carries an event: the list stays visible and the error is
        // not shown.
        presenter(binding, networkError.copy(events = listOf(ContentMock.EVENT_1)), adapter)
        assertEquals(View.GONE, binding.errorState.root.visibility)
        assertEquals(View.VISIBLE, binding.events.visibility)
    }

    @Test
    fun `an event whose price is blank shows free`() {
        val row = LayoutInflater.from(binding.root.context).inflate(R.layout.list_event, null)
        // An empty price string is expected to read Free; the other bind arguments are an empty
        // string and null.
        EventViewHolder(row).bind(Event(title = listOf(StringValue("Fair")), prices = listOf(StringValue(""))), "", null)
        assertEquals("Free", row.findViewById<TextView>(R.id.event_price_from).text.toString())
    }
}
