package com.fensanix.framework.util

import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment

/** True while the fragment is added and has its view, so work posted earlier may still touch it. */
val Fragment.isReady: Boolean get() = isAdded && view != null

/**
 * Makes a view for [parent] (not added to it) from [arguments], or none.
 */
fun interface ViewProvider {
    /**
     * A lambda converts to this. Return null when the arguments call for no view.
     */
    operator fun invoke(arguments: Bundle, parent: ViewGroup): View?
}
