/*
 * Supplies one ConfigRepository, built outside the graph, and the enum-keyed maps derived from it
 * under the @Config qualifier.
 */
package com.fensanix.config.di

import com.fensanix.config.api.ConfigApiKey
import com.fensanix.config.api.ConfigFeatureKey
import com.fensanix.config.api.ConfigModuleKey
import com.fensanix.config.api.ConfigRepository
import com.fensanix.config.api.ConfigTokenKey
import dagger.Module
import dagger.Provides

/**
 * Hands the app's one [ConfigRepository] to a component, and the config's maps under [Config].
 */
@Module
open class ConfigModule(private val repository: ConfigRepository) {
    /**
     * The providers are open, so a subclass can override them.
     */
    @Provides
    open fun providesConfigRepository(): ConfigRepository = repository

    /**
     * These providers are unscoped, so Dagger computes each map from the repository's current
     * config on every request. A later save shows up in the next injection.
     */
    @Config
    @Provides
    open fun providesModules(): Map<ConfigModuleKey, Boolean> = repository.configModules()

    @Config
    @Provides
    open fun providesFeatures(): Map<ConfigFeatureKey, Boolean> = repository.configFeatures()

    @Config
    @Provides
    open fun providesApis(): Map<ConfigApiKey, String> = repository.configApis()

    @Config
    @Provides
    open fun providesTokens(): Map<ConfigTokenKey, String> = repository.configTokens()
}
