package com.fensanix.framework.di

import javax.inject.Scope

/**
 * One instance for the life of a feature's subcomponent.
 */
@Scope
@Retention(AnnotationRetention.RUNTIME)
annotation class FeatureScope
