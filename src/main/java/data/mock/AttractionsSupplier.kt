package data.mock

import com.fensanix.api.features.content.Attraction

/**
 * Returns a new list of the mock attractions.
 */
internal object AttractionsSupplier : () -> ArrayList<Attraction> {
    /**
     * Each call builds a fresh list, so callers may add or remove items without affecting later
     * calls; the attraction objects themselves stay shared.
     */
    override fun invoke(): ArrayList<Attraction> {
        return arrayListOf(ContentMock.ATTRACTION_1, ContentMock.ATTRACTION_2)
    }
}
