package com.fensanix.features.attractions

import android.view.ContextThemeWrapper
import android.view.LayoutInflater
import android.view.View
import com.fensanix.api.ApiResponse
import com.fensanix.events.R
import com.fensanix.events.databinding.FragmentWhatsOnEventsBinding
import com.fensanix.features.attractions.ui.view.presenter.EventsListViewPresenter
import com.fensanix.features.attractions.ui.viewmodel.EventsViewState
import com.fensanix.features.common.adapter.WhatsOnAdapter
import data.mock.ContentMock
import java.io.IOException
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class EventsListViewPresenterTest {
    private val binding = FragmentWhatsOnEventsBinding.inflate(LayoutInflater.from(ContextThemeWrapper(WhatsOn.app, R.style.AppTheme)))
    private val networkError = EventsViewState(isLoading = false, error = EventsViewState.Failure(ApiResponse.NetworkError(IOException())))

    @Test
    fun `a network error replaces an empty list but not a full one`() {
        val presenter = EventsListViewPresenter()
        val adapter = WhatsOnAdapter()
        presenter(binding, networkError, adapter)
        assertEquals(View.VISIBLE, binding.errorState.root.visibility)
        assertEquals(View.GONE, binding.events.visibility)

        presenter(binding, EventsViewState(isLoading = false, events = listOf(ContentMock.EVENT_1)), adapter)
        assertEquals(View.GONE, binding.errorState.root.visibility)
        presenter(binding, networkError.copy(events = listOf(ContentMock.EVENT_1)), adapter)
        assertEquals(View.GONE, binding.errorState.root.visibility)
        assertEquals(View.VISIBLE, binding.events.visibility)
    }
}
