/*
 * Redeems a typed voucher code with one API call on the activity's lifecycle scope. It blocks
 * repeat taps while the call runs and reports the result as a snackbar.
 */
package com.fensanix.features.vouchers.ui.activity

import android.content.Context
import androidx.core.view.isVisible
import androidx.lifecycle.lifecycleScope
import com.fensanix.api.ApiResponse
import com.fensanix.api.HalApi
import com.fensanix.api.features.ticketing.vouchers.Voucher
import com.fensanix.api.features.ticketing.vouchers.VoucherApiService
import com.fensanix.framework.ui.BaseActivity
import com.fensanix.framework.util.SnackbarUtils
import com.fensanix.framework.util.ViewBindingPropertyDelegate
import com.fensanix.framework.util.showSnackbar
import com.fensanix.locales.str
import com.fensanix.puffin.R
import com.fensanix.puffin.databinding.ActivityRedeemVoucherBinding
import com.fensanix.puffin.di.puffinComponent
import javax.inject.Inject
import kotlinx.coroutines.launch

/**
 * Redeems a voucher: sends the code typed in, and says which ticket it gave.
 */
class RedeemVoucherActivity : BaseActivity() {
    /**
     * Filled by injector, which BaseActivity runs before bindUi, so it is ready by the time the
     * button can be tapped.
     */
    @Inject @field:HalApi internal lateinit var api: VoucherApiService

    override val binding: ActivityRedeemVoucherBinding by ViewBindingPropertyDelegate(ActivityRedeemVoucherBinding::inflate)

    override val injector: (Context) -> Unit = {
        puffinComponent().inject(this)
    }

    override fun bindUi() {
        setDisplayUp(true)
        binding.redeemButton.setOnClickListener {
            val code = binding.voucherCode.text.toString().trim()
            // A blank or whitespace-only code sends nothing.
            if (code.isEmpty()) return@setOnClickListener
            // Disabled until the response arrives, so repeated taps do not send one code twice.
            binding.redeemButton.isEnabled = false
            binding.progress.isVisible = true
            lifecycleScope.launch {
                // On success the message names the ticket's title, or the code itself when the
                // title is null.
                when (val response = api.redeemVoucher(Voucher(code))) {
                    is ApiResponse.Success -> SnackbarUtils.queueSnackbar(snackbar,
                        str(R.string.voucher_success_redeem_title, response.data.title ?: code), SnackbarUtils.Style.Success)
                    is ApiResponse.Error -> response.showSnackbar(snackbar)
                }
                // Runs after either outcome; if the activity is destroyed first, the scope is
                // cancelled and this is skipped.
                binding.redeemButton.isEnabled = true
                binding.progress.isVisible = false
            }
        }
    }
}
