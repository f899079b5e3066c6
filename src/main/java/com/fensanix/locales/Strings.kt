@file:JvmName("Strings")

package com.fensanix.locales

import androidx.annotation.StringRes
import com.fensanix.framework.BaseFrameworkApplication

/**
 * The string [id] in the app's language, formatted with [args].
 */
fun str(@StringRes id: Int, vararg args: Any?): String = BaseFrameworkApplication.instance.getString(id, *args)

/**
 * Both functions compile to str(int, Object[]). The JvmName tells them apart on the JVM.
 */
@JvmName("strOf")
fun @receiver:StringRes Int.str(vararg args: Any?): String = BaseFrameworkApplication.instance.getString(this, *args)
