package com.fensanix.features.timetables.ui.view.presenter

import androidx.core.view.isVisible
import com.fensanix.moose.databinding.IncludeLineToolbarBinding
import com.squareup.picasso.Callback

/**
 * Shows a line's loaded logo in place of its title, and marks the logo as shown.
 */
class LogoLoadCallback(private val binding: IncludeLineToolbarBinding) : Callback {
    override fun onSuccess() {
        // Only a successful load marks the logo as shown.
        binding.timetableLogo.tag = true
        binding.timetableLogo.isVisible = true
        binding.timetableLineTitle.isVisible = false
    }

    /**
     * A failed load leaves the title showing and the tag unset.
     */
    override fun onError(e: Exception) {}
}
