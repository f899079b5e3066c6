package com.fensanix.api

import javax.inject.Qualifier

/**
 * Annotation to distinguish [HalApi] from a plain JSON api
 */
@Retention(AnnotationRetention.RUNTIME)
@Qualifier
annotation class HalApi
