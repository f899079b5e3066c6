package com.fensanix.features.verification.di

import android.content.Context
import android.content.Intent
import com.fensanix.features.verification.ui.activity.VerificationActivity
import com.fensanix.framework.ui.UiModule

/**
 * The screens of the user's verification, as the rest of the app opens them (from the ticketing
 * screen).
 */
class VerificationUiModule(context: Context) : UiModule(context) {
    /**
     * Opens the verification screen from the caller's context, not the module's.
     */
    fun createVerificationIntent(context: Context) = Intent(context, VerificationActivity::class.java)
}
