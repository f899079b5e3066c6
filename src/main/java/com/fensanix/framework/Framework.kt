/*
 * Shortcuts to the application and its registered components; the component lookups need
 * BaseFrameworkApplication.onCreate to have run.
 */
package com.fensanix.framework

import android.content.Context
import com.fensanix.api.di.ApiComponent
import com.fensanix.framework.di.FrameworkComponent

fun Context.framework(): BaseFrameworkApplication = applicationContext as BaseFrameworkApplication

fun frameworkComponent(): FrameworkComponent = BaseFrameworkApplication.instance.component()

fun apiComponent(): ApiComponent = BaseFrameworkApplication.instance.component()
