package com.fensanix.features.subscriptions.di

import android.content.Context
import com.fensanix.framework.ui.UiModule

/**
 * The screens of ticket subscriptions, as the rest of the app opens them; none is called for yet.
 */
class SubscriptionsUiModule(context: Context) : UiModule(context)
