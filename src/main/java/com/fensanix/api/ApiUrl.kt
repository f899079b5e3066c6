/*
 * Runtime-retained injection qualifier that separates bindings of the same type.
 */
package com.fensanix.api

import javax.inject.Qualifier

@Retention(AnnotationRetention.RUNTIME)
@Qualifier
annotation class ApiUrl
