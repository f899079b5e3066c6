package com.fensanix.features.verification.ui.activity

import android.content.Intent
import android.provider.MediaStore
import android.view.View
import androidx.fragment.app.commit
import com.fensanix.api.features.ticketing.verifications.VerificationRequirement
import com.fensanix.features.verification.ui.fragment.VerificationListFragment
import com.fensanix.framework.ui.BaseActivity
import com.fensanix.framework.util.ViewBindingPropertyDelegate
import com.fensanix.puffin.R
import com.fensanix.puffin.databinding.ActivityVerificationBinding
import com.fensanix.puffin.util.PuffinTracker

/**
 * The user's verification: hosts the list of the user's picture, verifications and requirements,
 * and acts on its taps.
 */
class VerificationActivity : BaseActivity() {

    override val binding by ViewBindingPropertyDelegate(ActivityVerificationBinding::inflate)

    override fun bindUi() {
        setDisplayUp(true)
        // On recreation the fragment manager restores the list itself, so a new one is added only
        // the first time.
        if (supportFragmentManager.findFragmentById(R.id.fragment_holder) == null) {
            supportFragmentManager.commit { replace(R.id.fragment_holder, VerificationListFragment::class.java, null) }
        }
    }

    /** A tap on the user's unverified picture: take a new one with the camera. */
    fun photoClickListener() {
        // Without a camera app startActivity throws, and runCatching turns the tap into nothing.
        runCatching { startActivity(Intent(MediaStore.ACTION_IMAGE_CAPTURE)) }
    }

    /** A requirement's action: the places where the user can get verified, at [href]. */
    fun workflowActionClickListener(view: View, requirement: VerificationRequirement, href: String) {
        // The locations screen gets the href in EXTRA_HREF.
        startActivity(Intent(this, VerificationLocationsActivity::class.java)
            .putExtra(VerificationLocationsActivity.EXTRA_HREF, href))
    }

    override fun onResume() {
        super.onResume()
        PuffinTracker.currentPage(this)
    }
}
