/*
 * Implements ContactlessApiService with canned contactless data and no network calls. Every method
 * first calls MockApiImpl.preApi, passing the href or id when the method has one. A non-null
 * result from preApi is returned as is. Otherwise the method wraps a value from
 * ContactlessMockSupplier.contactlessMockProvider in ApiResponse.Success. The provider is looked
 * up again on each call, so the method returns whichever provider is current at call time.
 */
package data.mock.api

import com.fensanix.api.ApiResponse
import com.fensanix.api.SingleHal
import com.fensanix.api.features.ticketing.contactless.ContactlessApiService
import com.fensanix.api.features.ticketing.contactless.FundingSourceBody
import com.fensanix.api.features.ticketing.contactless.TokenisationApiEmbeds

import data.mock.impl.MockApiImpl
import data.mock.provider.ContactlessMockSupplier

class MockContactlessApi : ContactlessApiService {

	/**
	 * The card list is wrapped in a SingleHal as its embedded payload, so callers read it from the
	 * embedded field.
	 */
	override suspend fun getTokenisedCards() = MockApiImpl.preApi() ?: ApiResponse.Success(
		SingleHal(
			embedded = ContactlessMockSupplier.contactlessMockProvider.API_TOKENISED_CARDS
		)
	)

	/**
	 * The same API_TOKENISATION value also backs checkTokenisation, so a request and any later
	 * check return identical data.
	 */
	override suspend fun requestTokenisation() = MockApiImpl.preApi() ?: ApiResponse.Success(
		SingleHal(
			embedded = TokenisationApiEmbeds(
				tokenisationApiRequest = ContactlessMockSupplier.contactlessMockProvider.API_TOKENISATION
			)
		)
	)

	/**
	 * This response is not wrapped in SingleHal, unlike requestTokenisation, and it does not
	 * depend on the href.
	 */
	override suspend fun checkTokenisation(href: String) = MockApiImpl.preApi(href) ?: ApiResponse.Success(
		ContactlessMockSupplier.contactlessMockProvider.API_TOKENISATION
	)

	/**
	 * Deletion has no body to return. Success carries Unit unless preApi, given the id, produces a
	 * result.
	 */
	override suspend fun deleteFundingSource(id: String) = MockApiImpl.preApi(id) ?: ApiResponse.Success(
		Unit
	)

	override suspend fun saveFundingSource(request: FundingSourceBody) = MockApiImpl.preApi() ?: ApiResponse.Success(
		ContactlessMockSupplier.contactlessMockProvider.API_FUNDING_SOURCE
	)

	override suspend fun getTokenisedCardFundingSources(href: String) = MockApiImpl.preApi(href) ?: ApiResponse.Success(
		ContactlessMockSupplier.contactlessMockProvider.API_FUNDING_SOURCES
	)

	/**
	 * The same API_CHARGES value comes back for every page and limit value.
	 */
	override suspend fun getFundingSourceCharges(href: String, page: Int, limit: Int) = MockApiImpl.preApi(href) ?: ApiResponse.Success(
		ContactlessMockSupplier.contactlessMockProvider.API_CHARGES
	)

	override suspend fun getFundingSourceFareCaps(href: String) = MockApiImpl.preApi(href) ?: ApiResponse.Success(
		ContactlessMockSupplier.contactlessMockProvider.API_FARE_CAPS
	)
}
