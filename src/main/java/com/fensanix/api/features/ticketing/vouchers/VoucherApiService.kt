package com.fensanix.api.features.ticketing.vouchers

import com.fensanix.api.ApiResponse
import com.squareup.moshi.JsonClass
import retrofit2.http.Body
import retrofit2.http.POST

/**
 * Vouchers: redeeming a code for the ticket it holds.
 */
interface VoucherApiService {
    /**
     * Sends the code; the answer is the same voucher with its ticket's title filled in.
     */
    @POST("ticketing/vouchers/redeem")
    suspend fun redeemVoucher(@Body voucher: Voucher): ApiResponse<Voucher>
}

/** A voucher's code and, once redeemed, the title of its ticket. */
@JsonClass(generateAdapter = true)
data class Voucher(val code: String, val title: String? = null)
