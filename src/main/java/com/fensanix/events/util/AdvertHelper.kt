/*
 * Drives a horizontal RecyclerView of attractions in advert mode inside a given item view. setUp
 * must run first: it injects the attractions helper, wires up the list and starts loading. The
 * list is shown on success and hidden on either of the other two callbacks. search later adjusts
 * the adapter's filter and location, and destroy cancels work started in this scope, which
 * delegates to its own MainScope.
 */
package com.fensanix.events.util

import android.app.Application
import android.location.Location
import android.view.View
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.fensanix.events.R
import com.fensanix.events.di.eventsComponent
import com.fensanix.features.attractions.api.helper.AttractionsHelper
import com.fensanix.features.common.adapter.WhatsOnAdapter
import javax.inject.Inject
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.cancelChildren

class AdvertHelper : CoroutineScope {
    @Inject
    lateinit var attractionsHelper: AttractionsHelper

    private val adapter = WhatsOnAdapter()
    private val mainScope: CoroutineScope = MainScope()
    private lateinit var attractionsList: RecyclerView

    fun setUp(application: Application, itemView: View) {
        application.eventsComponent().inject(this)
        adapter.advertMode = true

        attractionsList = itemView.findViewById(R.id.attractions)
        attractionsList.adapter = adapter
        attractionsList.itemAnimator = DefaultItemAnimator()
        attractionsList.setHasFixedSize(false)
        val layoutManager = LinearLayoutManager(itemView.context, LinearLayoutManager.HORIZONTAL, false)
        // Auto-measure on, the measurement cache off and a non-fixed size let the list re-measure
        // whenever its items change.
        layoutManager.isAutoMeasureEnabled = true
        layoutManager.isMeasurementCacheEnabled = false
        attractionsList.layoutManager = layoutManager

        attractionsHelper.getAttractions(this, { attractions ->
            attractionsList.visibility = View.VISIBLE
            adapter.items = attractions
        }, { _, _ ->
            attractionsList.visibility = View.GONE
        }, {
            attractionsList.visibility = View.GONE
        })
    }

    fun destroy() {
        // Cancels only the children, so the scope's job stays active and a later setUp can start
        // new work.
        coroutineContext[Job]?.cancelChildren()
    }


    fun search(searchTerm: String?, location: Location?) {
        // A null term becomes an empty filter, and a null location keeps whatever location was set
        // before.
        adapter.filter = searchTerm ?: ""
        if (location != null) {
            adapter.userLocation = location
        }
    }

    override val coroutineContext: CoroutineContext
        get() = mainScope.coroutineContext
}
