/*
 * Declares the content a mock API answers with: events this month and this year, attractions, one
 * simple attraction, and attraction types.
 */
package data.mock.provider

import com.fensanix.api.features.content.Attraction
import com.fensanix.api.features.content.AttractionType
import com.fensanix.api.features.content.Event

/**
 * Gives the content that the mock API serves.
 */
interface ContentMockProvider {
    val API_EVENTS_THIS_MONTH: List<Event>
    val API_EVENTS_THIS_YEAR: List<Event>
    val API_ATTRACTIONS: List<Attraction>
    val API_SIMPLE_ATTRACTION: Attraction
    val API_ATTRACTION_TYPES: List<AttractionType>
}
