package com.fensanix.mapping.api.preference

import com.fensanix.config.api.ConfigRepository
import com.google.android.gms.maps.model.LatLng

/**
 * The operator's map settings, from the config.
 */
class OperatorPreferences(private val config: ConfigRepository) {
    /** The operator's home, where maps open. */
    val center: LatLng
        get() = config.config.home.let { LatLng(it?.latitude ?: 0.0, it?.longitude ?: 0.0) }
}
