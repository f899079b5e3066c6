package com.fensanix.moose.util

import com.fensanix.api.features.common.Link
import com.fensanix.framework.apiComponent

/** The href made absolute against the API's base URL; an absolute one stays as it is. */
fun String.toAbsHref(): String =
    if (contains("://")) this else apiComponent().apiUrl().trimEnd('/') + "/" + trimStart('/')

/** A link to the href made absolute. */
fun toAbsLink(href: String): Link = Link(href.toAbsHref())
