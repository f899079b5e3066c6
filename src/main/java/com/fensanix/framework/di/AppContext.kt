package com.fensanix.framework.di

import javax.inject.Qualifier

/**
 * Marks the application's context, for what outlives a screen.
 */
@Retention(AnnotationRetention.RUNTIME)
@Qualifier
annotation class AppContext
