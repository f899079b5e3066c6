/*
 * Renders one list made of three sections: a single picture row, then one row per verification,
 * then one per requirement. setItems replaces the data and rebinds everything. Positions map onto
 * the two lists by skipping past the picture row and the verifications. Taps go out through the
 * two callbacks that the host sets.
 */
package com.fensanix.features.verification.ui.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView
import com.fensanix.api.features.ticketing.verifications.Verification
import com.fensanix.api.features.ticketing.verifications.VerificationRequirement
import com.fensanix.features.verification.ui.adapter.viewholder.VerificationPictureViewHolder
import com.fensanix.framework.util.inflate
import com.fensanix.framework.util.setTextWithVisibility
import com.fensanix.locales.str
import com.fensanix.puffin.R
import com.fensanix.puffin.databinding.ListVerificationBinding
import com.fensanix.puffin.databinding.ListVerificationRequirementBinding
import org.joda.time.format.DateTimeFormat

/**
 * The user's picture first (verified once the user holds a verification), then their
 * verifications, then the requirements they can get verified for, each with its action when it
 * has an href.
 */
class VerificationsAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    private var avatar: String? = null
    private val verifications = arrayListOf<Verification>()
    private val requirements = arrayListOf<VerificationRequirement>()
    /**
     * Handed to the picture holder at bind time, so rows bound before it was set keep the old
     * value.
     */
    private var photoClickCallback: (() -> Unit)? = null
    /**
     * Read when the action is tapped, so setting it after rows are bound still takes effect; a
     * null callback makes the tap do nothing.
     */
    private var actionClickCallback: ((View, VerificationRequirement, String) -> Unit)? = null

    fun setPhotoClickCallback(callback: () -> Unit) {
        photoClickCallback = callback
    }

    /** [callback] gets the tapped view, the requirement and the href of its action. */
    fun setActionClickCallback(callback: (View, VerificationRequirement, String) -> Unit) {
        actionClickCallback = callback
    }

    fun setItems(avatar: String?, verifications: List<Verification>, requirements: List<VerificationRequirement>) {
        this.avatar = avatar
        // Copies into the adapter's own lists, so the sizes used for counting and typing match
        // what binding indexes.
        this.verifications.apply { clear(); addAll(verifications) }
        this.requirements.apply { clear(); addAll(requirements) }
        // Every position may shift when either list changes size, so all rows are rebound.
        notifyDataSetChanged()
    }

    /**
     * The picture row is always there, even when both lists are empty.
     */
    override fun getItemCount() = 1 + verifications.size + requirements.size

    /**
     * With 2 verifications and 3 requirements, position 0 is the picture, 1 and 2 are
     * verifications, and 3 to 5 are requirements.
     */
    override fun getItemViewType(position: Int) = when {
        position == 0 -> PICTURE
        position <= verifications.size -> VERIFICATION
        else -> REQUIREMENT
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        return when (viewType) {
            PICTURE -> VerificationPictureViewHolder(parent.inflate(R.layout.list_verification_picture))
            VERIFICATION -> VerificationViewHolder(ListVerificationBinding.inflate(inflater, parent, false))
            else -> RequirementViewHolder(ListVerificationRequirementBinding.inflate(inflater, parent, false))
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // The picture counts as verified when the user holds at least one verification.
        when (holder) {
            is VerificationPictureViewHolder -> holder.bind(avatar, verifications.isNotEmpty(), photoClickCallback)
            is VerificationViewHolder -> with(verifications[position - 1]) {
                holder.binding.verificationName.text = userName
                // The expiry is printed with a pattern of day, short month name and four-digit
                // year, inside the localised string.
                holder.binding.verificationExpiry.text =
                    str(R.string.verification_expires, DateTimeFormat.forPattern("d MMM yyyy").print(expiryDate))
            }
            is RequirementViewHolder -> with(requirements[position - 1 - verifications.size]) {
                // The index subtracts the picture row and the verifications, so in the example
                // above position 3 is requirements[0].
                holder.binding.requirementTitle.setTextWithVisibility(title)
                holder.binding.requirementSummary.setTextWithVisibility(getSummaryStr())
                // The action button only shows when the requirement has a non-blank href; the
                // listener is attached either way.
                holder.binding.requirementAction.isVisible = _href.isNotBlank()
                holder.binding.requirementAction.setOnClickListener { actionClickCallback?.invoke(it, this, _href) }
            }
        }
    }

    class VerificationViewHolder(val binding: ListVerificationBinding) : RecyclerView.ViewHolder(binding.root)

    class RequirementViewHolder(val binding: ListVerificationRequirementBinding) : RecyclerView.ViewHolder(binding.root)

    private companion object {
        const val PICTURE = 0
        const val VERIFICATION = 1
        const val REQUIREMENT = 2
    }
}
