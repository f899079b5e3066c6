/*
 * Stand-in for the app's API server, which can't be had here. It serves the API's documents from the
 * data files under stubs/api by request path, on 127.0.0.1: "/a/b?page=2" is answered from
 * "a/b__page_2.json" when that file exists, else from "a/b.json"; any other file (an image) by its own
 * path; anything else is a 404 with the API's error document. "{{base}}" in a document becomes the
 * stand-in's own address, so the links it hands out lead back to it. Tests and the start command run it.
 */
package standin

import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpServer
import java.io.File
import java.net.InetAddress
import java.net.InetSocketAddress
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.CopyOnWriteArrayList

object ApiStandIn {
    private val root = File("stubs/api")
    private var server: HttpServer? = null
    private val answers = ConcurrentHashMap<String, Pair<Int, String>>()

    /** Each request served, with its headers. */
    val requests = CopyOnWriteArrayList<Pair<String, Map<String, String>>>()

    /** Starts the server once and gives its base URL, ending in "/". */
    @Synchronized
    fun start(): String {
        val running = server ?: HttpServer.create(InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0).apply {
            createContext("/") { exchange -> exchange.use(::serve) }
            start()
            server = this
        }
        return "http://127.0.0.1:${running.address.port}/"
    }

    /** Requests for [path] get this status and body instead of the data files, until [reset]. */
    fun answer(path: String, status: Int, body: String = """{"error":"Stand-in error $status"}""") {
        answers[path] = status to body
    }

    fun reset() {
        answers.clear()
        requests.clear()
    }

    private fun serve(exchange: HttpExchange) {
        val path = exchange.requestURI.path
        val query = exchange.requestURI.rawQuery
        requests += (path + (query?.let { "?$it" } ?: "")) to exchange.requestHeaders.mapValues { it.value.joinToString(",") }
        val base = start().removeSuffix("/")
        val answer = answers[path]
        val file = listOfNotNull(
            query?.let { File(root, path.trim('/') + "__" + it.replace(Regex("[^A-Za-z0-9]"), "_") + ".json") },
            File(root, path.trim('/') + ".json"),
            File(root, path.trim('/'))
        ).firstOrNull { it.isFile && it.canonicalPath.startsWith(root.canonicalPath) }
        val (status, body) = when {
            answer != null -> answer.first to answer.second.toByteArray()
            file == null -> 404 to """{"error":"Not found: $path"}""".toByteArray()
            file.extension == "json" -> 200 to file.readText().replace("{{base}}", base).toByteArray()
            else -> 200 to file.readBytes()
        }
        exchange.responseHeaders.add("Content-Type", if (file?.extension == "png") "image/png" else "application/json")
        exchange.sendResponseHeaders(status, if (body.isEmpty()) -1 else body.size.toLong())
        if (body.isNotEmpty()) exchange.responseBody.write(body)
    }
}
