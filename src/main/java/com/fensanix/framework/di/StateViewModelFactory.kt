package com.fensanix.framework.di

import android.os.Bundle
import androidx.lifecycle.AbstractSavedStateViewModelFactory
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.savedstate.SavedStateRegistryOwner

/**
 * Makes a view model from its injected factory, handing it the screen's saved state.
 */
class StateViewModelFactory(
    private val factory: ViewModelFactory<*>,
    owner: SavedStateRegistryOwner,
    defaultArgs: Bundle? = null
) : AbstractSavedStateViewModelFactory(owner, defaultArgs) {

    /**
     * The cast is unchecked, so the injected factory must make the class asked for, or the caller
     * fails when it uses the result.
     */
    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(key: String, modelClass: Class<T>, handle: SavedStateHandle): T =
        factory.create(handle) as T
}

/**
 * A view model's injected factory.
 */
interface ViewModelFactory<T : ViewModel> {
    fun create(handle: SavedStateHandle): T
}
