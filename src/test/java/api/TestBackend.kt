package api

import android.os.Looper
import com.app.lib.common.HoudiniNatives
import com.sun.net.httpserver.HttpServer
import java.net.InetAddress
import java.net.InetSocketAddress
import java.nio.charset.StandardCharsets
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.CopyOnWriteArrayList
import org.robolectric.Shadows.shadowOf
import testsupport.Wait

/**
 * A loopback server for the account tests: answers each API path with a scripted data JSON in the
 * backend's {head, data} envelope (data encrypted with the Houdini stand-in's cipher, like
 * stubs/backend), records the decrypted request bodies, and points the app's ApiClient at itself.
 */
class TestBackend : AutoCloseable {
    private val replies = ConcurrentHashMap<String, Pair<Int, String>>()
    /** path -> decrypted JSON bodies of the requests received, in order. */
    val requests = ConcurrentHashMap<String, MutableList<String>>()
    private val server: HttpServer =
        HttpServer.create(InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0)

    /** The API address before this server took it (the backend stand-in's), restored on close. */
    private var previousUrl: String? = null
    private val previousProperty: String? = System.getProperty("api.base.url")

    init {
        server.createContext("/") { ex ->
            val path = ex.requestURI.path
            val ts = ex.requestURI.rawQuery.orEmpty().split("&")
                .firstOrNull { it.startsWith("timestamp=") }?.substringAfter("=")?.toLongOrNull()
            val raw = ex.requestBody.readBytes().toString(StandardCharsets.UTF_8)
            val body = if (raw.isEmpty() || ts == null) raw
            else String(HoudiniNatives.nativeCedAtad2(pad16(ts), raw), StandardCharsets.UTF_8)
            requests.getOrPut(path) { CopyOnWriteArrayList() }.add(body)
            val (code, data) = replies[path] ?: (404 to "")
            val time = System.currentTimeMillis()
            val enc = if (data.isEmpty()) "" else HoudiniNatives.nativeCneAtad2(pad16(time), data.toByteArray(StandardCharsets.UTF_8))
            val out = ("{\"head\":{\"code\":$code,\"status\":${if (code == 200) 1 else 0},\"time\":$time," +
                "\"msg\":\"\",\"server\":\"test\",\"version\":\"1\"},\"data\":\"$enc\"}").toByteArray(StandardCharsets.UTF_8)
            ex.responseHeaders.set("Content-Type", "application/json")
            ex.sendResponseHeaders(if (code == 200) 200 else code, out.size.toLong())
            ex.responseBody.use { it.write(out) }
        }
        server.start()
        pointApiAt("http://127.0.0.1:${server.address.port}/")
    }

    private fun pointApiAt(url: String?) {
        val client = ApiClient.getInstance()
        val field = ApiClient::class.java.getDeclaredField("baseUrl").apply { isAccessible = true }
        if (previousUrl == null) previousUrl = field.get(client) as String
        val property = url ?: previousProperty
        if (property == null) System.clearProperty("api.base.url") else System.setProperty("api.base.url", property)
        field.set(client, url ?: previousUrl)
        client.initService()
    }

    /** Answers [path] with HTTP [code] and, for 200, the envelope carrying [dataJson]. */
    fun reply(path: String, dataJson: String, code: Int = 200) {
        replies[path] = code to dataJson
    }

    fun hits(path: String): Int = requests[path]?.size ?: 0

    /** Runs the main looper until [done] holds (the API answers on the main thread), or fails after [Wait.BOUND]. */
    fun await(done: () -> Boolean) {
        val end = System.currentTimeMillis() + Wait.BOUND.toMillis()
        while (!done()) {
            check(System.currentTimeMillis() < end) { "no answer in time; requests: ${requests.keys}" }
            Thread.sleep(10)
            shadowOf(Looper.getMainLooper()).idle()
        }
    }

    override fun close() {
        server.stop(0)
        pointApiAt(null)
    }

    private fun pad16(t: Long) = t.toString().padStart(16, '0')
}
