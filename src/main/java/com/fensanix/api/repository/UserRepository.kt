package com.fensanix.api.repository

import android.content.Context
import com.fensanix.api.features.user.account.LoginApiResponse
import com.fensanix.api.serialiser.JsonConverter
import com.squareup.moshi.Moshi

/**
 * The signed-in user, kept in the app's preferences (stored as the login answer's JSON).
 */
class UserRepository(context: Context) {
    private val preferences = context.getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE)
    /**
     * Built with the app's adapters so the stored JSON reads back the same way it was written.
     */
    private val adapter = JsonConverter.addAdapters(Moshi.Builder()).build().adapter(LoginApiResponse::class.java)

    /** The signed-in user, or null when nobody is signed in. */
    fun getLastUser(): LoginApiResponse? =
        preferences.getString(KEY_USER, null)?.let { json -> runCatching { adapter.fromJson(json) }.getOrNull() }

    /**
     * Decoded from the stored JSON each time. JSON that can't be read counts as signed out, so the
     * token is null.
     */
    val token: String? get() = getLastUser()?.accessToken

    fun signOut() {
        // Removes only the user entry; other keys in the "user" preferences stay.
        preferences.edit().remove(KEY_USER).apply()
    }

    companion object {
        const val PREFERENCES = "user"
        /**
         * Renaming this key loses the stored sign-in.
         */
        const val KEY_USER = "last_user"
    }
}
