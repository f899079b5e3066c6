package data.mock.provider

import com.fensanix.config.api.Config

/**
 * Gives the config that the mock API serves.
 */
interface ConfigMockProvider {
    /**
     * The whole config that the mock config endpoint answers with.
     */
    val API_CONFIG: Config
}
