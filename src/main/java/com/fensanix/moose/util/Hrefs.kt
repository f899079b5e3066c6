package com.fensanix.moose.util

import com.fensanix.api.features.common.Link
import com.fensanix.framework.apiComponent
import okhttp3.HttpUrl.Companion.toHttpUrl

/**
 * The href made absolute against the API's base URL; an absolute href stays as it is.
 */
fun String.toAbsHref(): String = (apiComponent().apiUrl().trimEnd('/') + "/").toHttpUrl().resolve(this)?.toString() ?: this

/** A link to the href made absolute. */
fun toAbsLink(href: String): Link = Link(href.toAbsHref())
