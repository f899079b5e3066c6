package com.fensanix.features.permits.di

import android.content.Context
import com.fensanix.framework.ui.UiModule

/**
 * The screens of the user's permits, as the rest of the app opens them; none is called for yet.
 */
class PermitsUiModule(context: Context) : UiModule(context)
