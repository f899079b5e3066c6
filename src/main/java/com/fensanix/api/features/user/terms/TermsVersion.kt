package com.fensanix.api.features.user.terms

import com.squareup.moshi.JsonClass

/**
 * The version of the terms and conditions a user accepted.
 */
@JsonClass(generateAdapter = true)
data class TermsVersion(val version: String = "")
