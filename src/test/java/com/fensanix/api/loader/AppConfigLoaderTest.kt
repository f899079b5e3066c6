/*
 * Exercises AppConfigLoader, which chooses between the config bundled with the app and configs
 * saved in the app's files directory, both on its own and through ConfigRepository. The tests
 * expect the bundled config to carry version 1. A saved file should win only when its version is
 * higher, and an unreadable file should be skipped. save should write both config.json and
 * config-<version>.json, but only for a config newer than the current one.
 */
package com.fensanix.api.loader

import android.content.Context
import androidx.test.core.app.ApplicationProvider
import com.fensanix.config.api.Config
import com.fensanix.config.api.ConfigBoolean
import com.fensanix.config.api.ConfigFeatureKey
import com.fensanix.config.api.ConfigRepository
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import java.io.File

@RunWith(RobolectricTestRunner::class)
class AppConfigLoaderTest {

    private val context = ApplicationProvider.getApplicationContext<Context>()

    /**
     * Writes a minimal config of the given version that turns journeyPlanner off, so the loaded
     * version shows which source the loader took.
     */
    private fun saved(name: String, version: Int) =
        File(context.filesDir, name).writeText("""{"version":$version,"features":{"journeyPlanner":{"value":false}}}""")

    @Test
    fun `the bundled config is read by the app`() {
        val repository = ConfigRepository(AppConfigLoader(context))
        assertEquals(1, repository.config.version)
        assertEquals(true, repository.configFeatures()[ConfigFeatureKey.journeyPlanner])
        assertEquals("https://transit.example/", repository.configStrings()["websiteUrl"])
    }

    @Test
    fun `a newer saved config is taken, an older or corrupt one ignored`() {
        // Version 0 is below the bundled version 1, so the bundled config is expected.
        saved("config.json", 0)
        assertEquals(1, AppConfigLoader(context).load().version)

        // A config.json that cannot be parsed must not stop the loader from finding config-5.json,
        // and 5 beats the bundled 1.
        File(context.filesDir, "config.json").writeText("{ not json")
        saved("config-5.json", 5)
        assertEquals(5, AppConfigLoader(context).load().version)

        // A plain config.json of version 7 now outranks config-5.json, so versions are compared
        // across both file names rather than one name being preferred.
        saved("config.json", 7)
        assertEquals(7, AppConfigLoader(context).load().version)
    }

    @Test
    fun `a version of Int MAX_VALUE is always taken`() {
        val loader = AppConfigLoader(context)
        // Int.MAX_VALUE is the upper boundary: the comparison must still accept it, whether it
        // comes through save or from a file already on disk.
        loader.save(Config(version = Int.MAX_VALUE))
        assertEquals(Int.MAX_VALUE, loader.load().version)
        saved("config.json", Int.MAX_VALUE)
        assertEquals(Int.MAX_VALUE, AppConfigLoader(context).load().version)
    }

    @Test
    fun `save writes the plain and the versioned file, only for a newer config`() {
        val loader = AppConfigLoader(context)
        // Version 0 is not newer than the bundled 1, so save is expected to write nothing at all.
        loader.save(Config(version = 0))
        assertFalse(File(context.filesDir, "config.json").exists())

        loader.save(Config(version = 3, features = mapOf("journeyPlanner" to ConfigBoolean(false))))
        assertTrue(File(context.filesDir, "config-3.json").exists())
        // A fresh loader and repository read the saved version 3 back, and its feature value false
        // replaces the bundled true.
        val repository = ConfigRepository(AppConfigLoader(context))
        assertEquals(3, repository.config.version)
        assertEquals(false, repository.configFeatures()[ConfigFeatureKey.journeyPlanner])
    }
}
