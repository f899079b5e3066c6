/*
 * Builds the app's singleton graph from AppModule. Before build, the builder needs the Context as
 * a bound instance and the ConfigModule that carries the repository.
 */
package com.fensanix.di

import android.content.Context
import com.fensanix.config.di.ConfigModule
import com.fensanix.framework.framework
import com.fensanix.framework.ui.AboutItem
import dagger.BindsInstance
import dagger.Component
import javax.inject.Singleton

/**
 * The app's own graph: the About screen's rows.
 */
@Singleton
@Component(modules = [AppModule::class])
interface AppComponent {
    fun aboutItems(): ArrayList<AboutItem>

    @Component.Builder
    interface Builder {
        @BindsInstance
        fun context(context: Context): Builder
        fun config(config: ConfigModule): Builder
        fun build(): AppComponent
    }
}

/**
 * Takes the graph from the framework instead of building it here.
 */
fun Context.appComponent(): AppComponent = framework().component()
