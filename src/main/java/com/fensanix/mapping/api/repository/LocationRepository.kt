/*
 * Wraps LocationManager callbacks in a cold flow. Each collection checks the fine location
 * permission, then sends any cached fixes and live updates from every enabled provider, and it
 * stops the updates when the collector goes away.
 */
package com.fensanix.mapping.api.repository

import android.Manifest
import android.content.Context
import android.content.pm.PackageManager
import android.location.Location
import android.location.LocationListener
import android.location.LocationManager
import android.os.Looper
import androidx.core.content.ContextCompat
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.callbackFlow

/**
 * The user's location from Android's LocationManager.
 */
class LocationRepository(private val context: Context) {

    sealed class Result {
        class LocationUpdate(val location: Location) : Result()
    }

    /**
     * The last known location of each enabled provider, then every update, while collected; ends at
     * once without the location permission.
     */
    fun locationFlow(): Flow<Result> = callbackFlow {
        val manager = context.getSystemService(Context.LOCATION_SERVICE) as LocationManager
        if (ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            // Closing the channel ends the flow normally, so a collector without permission gets
            // no error.
            close()
            return@callbackFlow
        }
        val listener = LocationListener { trySend(Result.LocationUpdate(it)) }
        manager.getProviders(true).forEach { provider ->
            manager.getLastKnownLocation(provider)?.let { trySend(Result.LocationUpdate(it)) }
            // Uses a minimum interval of 10 seconds and a minimum distance of 10 metres, with
            // callbacks delivered on the main thread.
            manager.requestLocationUpdates(provider, UPDATE_INTERVAL, UPDATE_DISTANCE, listener, Looper.getMainLooper())
        }
        // Suspends until collection is cancelled, then removes the shared listener from every
        // provider.
        awaitClose { manager.removeUpdates(listener) }
    }

    companion object {
        private const val UPDATE_INTERVAL = 10_000L
        private const val UPDATE_DISTANCE = 10f
    }
}
