package com.fensanix.features.cards.di

import android.content.Context
import com.fensanix.framework.ui.UiModule

/**
 * The screens of the user's smartcards, as the rest of the app opens them; none is called for yet.
 */
class CardsUiModule(context: Context) : UiModule(context)
