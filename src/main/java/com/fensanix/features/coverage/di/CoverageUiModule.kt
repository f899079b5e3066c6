package com.fensanix.features.coverage.di

import android.content.Context
import com.fensanix.framework.ui.UiModule

/**
 * The screens of the areas tickets cover, as the rest of the app opens them; none is called for yet.
 */
class CoverageUiModule(context: Context) : UiModule(context)
