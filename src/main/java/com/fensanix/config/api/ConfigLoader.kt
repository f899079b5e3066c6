package com.fensanix.config.api

/**
 * Where the config comes from and where a newer one is kept.
 */
interface ConfigLoader {
    /**
     * Called again after every save, so it has to return the saved config once there is one.
     */
    fun load(): Config

    fun save(config: Config)
}
