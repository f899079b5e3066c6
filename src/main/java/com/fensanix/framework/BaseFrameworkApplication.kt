package com.fensanix.framework

import android.app.Application
import com.fensanix.BuildConfig
import com.fensanix.framework.di.FrameworkComponent
import com.fensanix.framework.ui.AboutItem
import com.fensanix.framework.ui.UiModule
import com.fensanix.locales.str

/**
 * The application's base: it holds the components the application builds in `onCreate`, one for
 * each module, and gives the About screen the framework's own rows.
 */
abstract class BaseFrameworkApplication : Application() {

    /** The modules' components, by their type. */
    val components = HashMap<Class<*>, Any>()

    override fun onCreate() {
        // Set first, so instance is ready before the rest of onCreate runs.
        instance = this
        super.onCreate()
    }

    inline fun <reified T : Any> register(component: T) {
        // Keyed by the reified type, so a second component of the same type replaces the first.
        components[T::class.java] = component
    }

    /**
     * An unregistered type throws here, since null cannot be cast to T.
     */
    inline fun <reified T : Any> component(): T = components[T::class.java] as T

    /** The features' UiModules that the application registered. */
    fun uiModules(): List<UiModule> = component<FrameworkComponent>().uiModules()

    fun buildName(): String = "${BuildConfig.VERSION_NAME} (${BuildConfig.VERSION_CODE})"

    /**
     * Adds the build name, under the first header, to the About screen's rows.
     */
    open fun setupAboutItems(items: MutableList<AboutItem>) {
        // minOf keeps the index valid: an empty list gets the row at 0, otherwise it goes at 1,
        // after the first header.
        items.add(minOf(1, items.size), AboutItem(title = str(R.string.app_version_title), additionalInfo = buildName()))
    }

    companion object {
        lateinit var instance: BaseFrameworkApplication
            private set

        /** Turns a feature's title (such as a line's name) into what its screen shows. */
        val FEATURE_TITLE_PROCESSOR: (String) -> CharSequence = { it }
    }
}
