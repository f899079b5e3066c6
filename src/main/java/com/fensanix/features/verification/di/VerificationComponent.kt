/*
 * A Dagger subcomponent in FeatureScope that injects the verification locations screen and the
 * list fragment; its module builds ShapeApiService from the HalApi Retrofit.
 */
package com.fensanix.features.verification.di

import com.fensanix.api.HalApi
import com.fensanix.api.features.geojson.ShapeApiService
import com.fensanix.features.verification.ui.activity.VerificationLocationsActivity
import com.fensanix.features.verification.ui.fragment.VerificationListFragment
import com.fensanix.framework.di.FeatureScope
import dagger.Module
import dagger.Provides
import dagger.Subcomponent
import retrofit2.Retrofit

/** The verification feature: the user's verifications and the places to get verified. */
@FeatureScope
@Subcomponent(modules = [VerificationModule::class])
interface VerificationComponent {
    fun inject(activity: VerificationLocationsActivity)
    fun inject(fragment: VerificationListFragment)
}

@Module
class VerificationModule {
    @HalApi
    @Provides
    fun providesShapeApiService(@HalApi retrofit: Retrofit): ShapeApiService = retrofit.create(ShapeApiService::class.java)
}
