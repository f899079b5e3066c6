/*
 * Stand-in for the JSON:API links library the app uses (package jsonapi), which no registry serves: a
 * link (a plain URL or an object with an href), and a links object that maps names to links.
 */
package jsonapi

import com.squareup.moshi.FromJson
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.ToJson
import java.io.Serializable

sealed class Link : Serializable {
    abstract val href: String

    data class LinkObject(override val href: String) : Link()
}

class Links(vararg links: Pair<String, Link>) : Serializable {
    val members: Map<String, Link> = linkedMapOf(*links)

    operator fun get(name: String): Link? = members[name]
}

/**
 * Moshi adapter for [Link] and [Links].
 */
object LinksJsonAdapter {
    @FromJson
    fun linkFromJson(reader: JsonReader): Link? = when (reader.peek()) {
        JsonReader.Token.NULL -> reader.nextNull()
        JsonReader.Token.STRING -> Link.LinkObject(reader.nextString())
        else -> {
            var href = ""
            reader.beginObject()
            while (reader.hasNext()) {
                if (reader.nextName() == "href") href = reader.nextString() else reader.skipValue()
            }
            reader.endObject()
            Link.LinkObject(href)
        }
    }

    @ToJson
    fun linkToJson(writer: JsonWriter, link: Link?) {
        when (link) {
            null -> writer.nullValue()
            is Link.LinkObject -> writer.beginObject().name("href").value(link.href).endObject()
        }
    }

    @FromJson
    fun linksFromJson(reader: JsonReader): Links {
        val links = arrayListOf<Pair<String, Link>>()
        reader.beginObject()
        while (reader.hasNext()) {
            val name = reader.nextName()
            linkFromJson(reader)?.let { links += name to it }
        }
        reader.endObject()
        return Links(*links.toTypedArray())
    }

    @ToJson
    fun linksToJson(writer: JsonWriter, links: Links) {
        writer.beginObject()
        links.members.forEach { (name, link) -> linkToJson(writer.name(name), link) }
        writer.endObject()
    }
}
