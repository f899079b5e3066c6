/*
 * Provides a newly built UserRepository for the graph's Context on every injection, since the
 * method has no scope.
 */
package com.fensanix.user.di

import android.content.Context
import com.fensanix.api.repository.UserRepository
import dagger.Module
import dagger.Provides

@Module
open class UserModule {
    @Provides
    open fun providesUserRepository(context: Context): UserRepository = UserRepository(context)
}
