package com.fensanix.api.loader

import android.content.Context
import com.fensanix.api.serialiser.JsonConverter
import com.fensanix.config.api.Config
import com.fensanix.config.api.ConfigLoader
import com.squareup.moshi.JsonReader
import com.squareup.moshi.Moshi
import java.io.File
import java.io.InputStream
import okio.buffer
import okio.source

/**
 * An implementation of a config loader to be used in the App project.
 *
 * Loads a default config from the _assets_ folder, and any persisted updates that
 * have been stored using the [save] method.
 */
class AppConfigLoader(appContext: Context): ConfigLoader
{
    private val folder: File = appContext.filesDir
    // The bundled asset config is parsed at construction, so a missing or null asset makes
    // construction throw.
    private var loadedConfig: Config = appContext.assets.open("config.json").use { stream -> parseConfig(stream) }
    // -1 selects "config.json"; any other value selects a versioned file, e.g. 3 reads
    // "config-3.json".
    var version: Int = -1

    private fun parseConfig(stream: InputStream): Config
    {
        val moshi = JsonConverter.addAdapters(Moshi.Builder()).build()
        val adapter = moshi.adapter(Config::class.java)

        return adapter.fromJson(JsonReader.of(stream.source().buffer()))!!
    }

    override fun load(): Config
    {
        val tail = if(version == -1) "" else "-${version}"
        val file = File(folder, "config${tail}.json")

        if(file.exists())
        {
            try
            {
                val jsonConfig = file.inputStream().use { stream -> parseConfig(stream) }

                // We'll only use the persisted config if the version is newer than the
                // current one (i.e. if the JSON was parsed and the version number is
                // greater than the loaded one).
                if(jsonConfig.version > loadedConfig.version  || jsonConfig.version == Int.MAX_VALUE)
                {
                    // A version of Int.MAX_VALUE is taken even when not greater, so it always
                    // replaces the loaded config.
                    loadedConfig = jsonConfig
                }
            }
            catch (e: Exception)
            {
                // If the file is corrupted or something, we'll ignore it.
                e.printStackTrace()
                tryLoadFromPrevious()
            }
        }
        else
        {
            tryLoadFromPrevious()
        }

        return loadedConfig
    }

    // Searches through all saved configs and uses the newest one that can be
    // decoded, if it is newer than the loaded config.
    private fun tryLoadFromPrevious()
    {
        // A null file listing yields an empty list, leaving the loaded config unchanged.
        val previousConfigs = folder
            .listFiles()
            ?.filter { it.name.startsWith("config") && it.extension == "json" }
            ?.map { file ->
                try
                {
                    file.inputStream().use { stream -> parseConfig(stream)}
                }
                catch (e: Exception)
                {
                    // If the file is corrupted or something, we'll ignore it.
                    e.printStackTrace()

                    // We'll return null, and filter out the nulls
                    null
                }
            }
            ?.filterNotNull()
            ?.sortedByDescending { it.version } ?: emptyList()

        // The list is newest first, so the first config that qualifies is the newest one that
        // could be parsed.
        for(i in previousConfigs)
        {
            if(i.version > loadedConfig.version || i.version == Int.MAX_VALUE)
            {
                loadedConfig = i
                break
            }
        }
    }

    /**
     * Saves the given config, and uses it as the default.
     */
    override fun save(config: Config)
    {
        // Only save the config if it is newer than the loaded config
        if(loadedConfig.version < config.version || config.version == Int.MAX_VALUE)
        {
            val moshi = JsonConverter.addAdapters(Moshi.Builder()).build()
            val adapter = moshi.adapter(Config::class.java)
            val json = adapter.toJson(config)

            // The plain file is what load reads at version -1; the versioned copy is kept for the
            // fallback scan. The saved config becomes the loaded one, so a later save must be newer.
            File(folder, "config.json")
                .writeText(json)
            File(folder, "config-${config.version}.json")
                .writeText(json)
            loadedConfig = config
        }
    }

    // Returns the in-memory config without reading any file.
    fun testConfig(): Config
    {
        return loadedConfig
    }
}
