package com.fensanix.features.checkout.di

import android.content.Context
import com.fensanix.framework.ui.UiModule

/**
 * The screens of buying tickets, as the rest of the app opens them; none is called for yet.
 */
class CheckoutUiModule(context: Context) : UiModule(context)
