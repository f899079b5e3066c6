package com.fensanix.features.verification.di

import android.content.Context
import com.fensanix.framework.ui.UiModule

/**
 * The screens of the user's verification, as the rest of the app opens them; none is called for yet.
 */
class VerificationUiModule(context: Context) : UiModule(context)
