/*
 * Shows an attraction's title and then one inflated row per accessibility facility. It reads the
 * attraction from the intent's "content" extra when bindArguments runs.
 */
package com.fensanix.features.attractions.ui.activity

import android.os.Bundle
import com.fensanix.api.features.content.Attraction
import com.fensanix.events.R
import com.fensanix.events.databinding.ActivityAttractionInfoBinding
import com.fensanix.events.databinding.AttractionCategoryStubBinding
import com.fensanix.framework.ui.BaseActivity
import com.fensanix.framework.util.ViewBindingPropertyDelegate
import com.squareup.picasso.Picasso

/**
 * The facilities of an attraction (extra "content"), each with its icon.
 */
class AttractionAccessibilityActivity : BaseActivity() {
    override val binding by ViewBindingPropertyDelegate(ActivityAttractionInfoBinding::inflate)

    override fun bindArguments(args: Bundle?) {
        setDisplayUp(true)
        setTitle(R.string.attraction_accessibility_title)
        // Without the extra, the screen keeps only its title bar and up button, and no rows are
        // added.
        val attraction = intent.getParcelableExtra<Attraction>("content") ?: return
        binding.infoTitle.text = attraction.title
        attraction.accessibility.forEach { field ->
            AttractionCategoryStubBinding.inflate(layoutInflater, binding.infoItems, true).apply {
                label.text = field.name
                // An empty icon string skips loading, because Picasso rejects an empty path; the
                // row then keeps its default icon.
                if (field.icon.isNotEmpty()) Picasso.get().load(field.icon).into(icon)
            }
        }
    }
}
