/*
 * Holds the loaded config and turns its string-keyed maps into maps keyed by the app's enums.
 */
package com.fensanix.config.api

/**
 * The config in use, read by the key enums; names the app doesn't know are left out.
 */
class ConfigRepository(private val loader: ConfigLoader) {

    var config: Config = loader.load()
        private set

    fun save(config: Config) {
        loader.save(config)
        // Reloads after saving, so config holds what the loader now returns rather than the object
        // passed in.
        this.config = loader.load()
    }

    fun configModules(): Map<ConfigModuleKey, Boolean> = keyed(config.modules) { it.value }

    fun configFeatures(): Map<ConfigFeatureKey, Boolean> = keyed(config.features) { it.value }

    fun configApis(): Map<ConfigApiKey, String> = keyed(config.apis) { it.value }

    fun configTokens(): Map<ConfigTokenKey, String> = keyed(config.tokens) { it.value }

    fun configStrings(): Map<String, String> = config.strings.mapValues { it.value.value }

    fun configSettings(): Map<ConfigModuleKey, Map<ConfigSettingsKey, Any>> =
        keyed(config.settings) { settings -> keyed(settings) { it } }

    /**
     * Keeps each enum constant whose name is a key and maps it to its converted value. For
     * example, features {"journeyPlanner": true, "foo": false} give {journeyPlanner=true}. A key
     * that is missing is absent from the result, not false.
     */
    private inline fun <reified K : Enum<K>, V, R> keyed(values: Map<String, V>, value: (V) -> R): Map<K, R> =
        enumValues<K>().filter { it.name in values }.associateWith { value(values.getValue(it.name)) }
}
