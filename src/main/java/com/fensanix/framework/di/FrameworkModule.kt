/*
 * A Dagger module that provides the application context, under AppContext, from whatever Context
 * the graph binds.
 */
package com.fensanix.framework.di

import android.content.Context
import dagger.Module
import dagger.Provides

@Module
open class FrameworkModule {
    @AppContext
    @Provides
    open fun providesAppContext(context: Context): Context = context.applicationContext
}
