/*
 * Exposes the voucher screen to the rest of the app as a UiModule, and holds a UserRepository as a
 * public property.
 */
package com.fensanix.features.vouchers.di

import android.content.Context
import android.content.Intent
import com.fensanix.api.repository.UserRepository
import com.fensanix.features.vouchers.ui.activity.RedeemVoucherActivity
import com.fensanix.framework.ui.UiModule

/**
 * The vouchers feature's screens: redeeming a voucher code.
 */
class VouchersUiModule(context: Context, val userRepository: UserRepository) : UiModule(context) {
    /**
     * The redeem screen reads no extras, so none are added.
     */
    fun createRedeemVoucherIntent(context: Context) = Intent(context, RedeemVoucherActivity::class.java)
}
