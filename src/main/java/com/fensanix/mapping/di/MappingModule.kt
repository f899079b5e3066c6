package com.fensanix.mapping.di

import dagger.Module

/**
 * The mapping layer's bindings for the features that include it.
 */
@Module
open class MappingModule
