package com.fensanix.api.preference

import android.content.Context

/**
 * When the API last answered, in milliseconds by the server's clock (0 before the first answer).
 */
class HeartbeatPreferences(context: Context) {
    private val preferences = context.getSharedPreferences("heartbeat", Context.MODE_PRIVATE)

    /**
     * Written with apply(): the new value is in memory at once and reaches disk later.
     */
    var lastHeartbeat: Long
        get() = preferences.getLong("last_heartbeat", 0)
        set(value) = preferences.edit().putLong("last_heartbeat", value).apply()
}
