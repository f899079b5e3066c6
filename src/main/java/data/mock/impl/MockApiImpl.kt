package data.mock.impl

import com.fensanix.api.ApiResponse

/**
 * What every mock API call asks first: a failure a caller set is answered instead of the mock data.
 */
object MockApiImpl {
    /** The failure the mock API calls answer with, until set back to null. */
    var failure: ApiResponse.Error? = null

    /** The set failure, whatever the call's [args]; null lets the call answer its data. */
    fun preApi(vararg args: Any?): ApiResponse.Error? = failure
}
