package com.fensanix.framework.util

import android.app.Activity
import android.view.View
import androidx.core.content.ContextCompat
import com.fensanix.api.ApiResponse
import com.fensanix.framework.R
import com.fensanix.locales.str
import com.google.android.material.snackbar.Snackbar

/**
 * What to tell the user about a failed call: the network text for a network error, else the
 * server's message, else the generic server error.
 */
fun ApiResponse.Error.getHumanString(): String = when (this) {
    is ApiResponse.NetworkError -> str(R.string.generic_network_error)
    else -> error ?: str(R.string.Error_Generic_Server_Error)
}

/**
 * This function and the extension above both compile to getHumanString(ApiResponse.Error); the
 * JvmName keeps their JVM signatures apart.
 */
@JvmName("humanStringOf")
fun getHumanString(error: ApiResponse.Error): String = error.getHumanString()

/**
 * Tells the user about a failed call in [view]'s snackbar, with a retry action when [retry] is given.
 */
fun ApiResponse.Error.showSnackbar(view: View, retry: (() -> Unit)? = null) {
    Snackbar.make(view, getHumanString(), Snackbar.LENGTH_LONG).apply {
        setBackgroundTint(ContextCompat.getColor(view.context, R.color.snackbar_error))
        // Tapping the action runs [retry] and dismisses the snackbar.
        if (retry != null) setAction(str(R.string.common_retry)) { retry() }
    }.show()
}

/**
 * Anchored on the activity's content root, so callers need no view of their own.
 */
fun showSnackbar(error: ApiResponse.Error, activity: Activity, retry: (() -> Unit)? = null) =
    error.showSnackbar(activity.findViewById(android.R.id.content), retry)
