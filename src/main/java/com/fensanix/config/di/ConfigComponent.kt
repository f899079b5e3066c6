/*
 * Exposes the config repository and the @Config feature and module maps. configComponent() fetches
 * it through the framework application's component().
 */
package com.fensanix.config.di

import com.fensanix.config.api.ConfigFeatureKey
import com.fensanix.config.api.ConfigModuleKey
import com.fensanix.config.api.ConfigRepository
import com.fensanix.framework.BaseFrameworkApplication
import dagger.Component

@Component(modules = [ConfigModule::class])
interface ConfigComponent {
    fun configRepository(): ConfigRepository

    @Config
    fun features(): Map<ConfigFeatureKey, Boolean>

    @Config
    fun modules(): Map<ConfigModuleKey, Boolean>
}

fun configComponent(): ConfigComponent = BaseFrameworkApplication.instance.component()
