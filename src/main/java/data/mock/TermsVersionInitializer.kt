/*
 * Function object that returns a new default TermsVersion on each call.
 */
package data.mock

import com.fensanix.api.features.user.terms.TermsVersion

internal object TermsVersionInitializer : () -> TermsVersion {

    override fun invoke(): TermsVersion {
        return TermsVersion()
    }

}
