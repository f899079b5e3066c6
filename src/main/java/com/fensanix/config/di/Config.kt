package com.fensanix.config.di

import javax.inject.Qualifier

/**
 * Marks the values read from the remote config.
 */
@Retention(AnnotationRetention.RUNTIME)
@Qualifier
annotation class Config
