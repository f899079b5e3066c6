/*
 * A Dagger module that builds the location repository from the app context and the operator
 * preferences from the config repository.
 */
package com.fensanix.mapping.di

import android.content.Context
import com.fensanix.config.api.ConfigRepository
import com.fensanix.framework.di.AppContext
import com.fensanix.mapping.api.preference.OperatorPreferences
import com.fensanix.mapping.api.repository.LocationRepository
import dagger.Module
import dagger.Provides

/**
 * The mapping layer's bindings for the features that include it.
 */
@Module
open class MappingModule {
    /**
     * Unscoped, so each injection gets a new repository.
     */
    @Provides
    open fun providesLocationRepository(@AppContext context: Context) = LocationRepository(context)

    @Provides
    open fun providesOperatorPreferences(config: ConfigRepository) = OperatorPreferences(config)
}
