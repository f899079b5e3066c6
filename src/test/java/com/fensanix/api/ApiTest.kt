/*
 * Checks the app's HTTP stack against the locally started API. A raw call through its OkHttpClient
 * must carry the expected headers, and Retrofit calls that return ApiResponse must turn each
 * outcome into the matching subtype. Each test reads StandIn.url first so that apiComponent's URL
 * points at this sandbox's server.
 */
package com.fensanix.api

import com.fensanix.StandIn
import com.fensanix.framework.apiComponent
import kotlinx.coroutines.runBlocking
import okhttp3.OkHttpClient
import okhttp3.Request
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import retrofit2.http.GET
import retrofit2.http.Url
import standin.ApiStandIn

@RunWith(RobolectricTestRunner::class)
class ApiTest {

    /**
     * Takes any href, so the tests can call paths they have set answers for.
     */
    interface Probe {
        @GET
        suspend fun get(@Url href: String): ApiResponse<ErrorResponse>
    }

    /**
     * A getter, so every use creates the probe from the current Retrofit.
     */
    private val probe get() = apiComponent().retrofit().create(Probe::class.java)

    @Test
    fun `a request through the app's client carries each interceptor's header`() {
        StandIn.url
        // Clears recorded requests so that single() sees only the call below; any other recorded
        // request would make it throw.
        ApiStandIn.reset()
        // The call goes through the OkHttpClient alone, so the headers checked are the ones its
        // interceptors add.
        val client = apiComponent().retrofit().callFactory() as OkHttpClient
        client.newCall(Request.Builder().url(apiComponent().apiUrl() + "/anything").build()).execute().close()

        val headers = ApiStandIn.requests.single().second
        assertEquals("32980", headers["X-app-version"])
        assertEquals("ticketing-multiple-barcode-providers,complex-maps-coverage", headers["X-capabilities"])
        assertEquals("qr", headers["X-barcode-support"])
        assertEquals("android", headers["X-channel"])
        assertEquals("fensanix-android", headers["X-client-id"])
        assertTrue(headers.containsKey("X-device-id"))
        assertTrue(headers["User-agent"]!!.startsWith("Fensanix/75 (32980) (Android "))
    }

    @Test
    fun `answers become ApiResponse values`() = runBlocking {
        StandIn.url
        ApiStandIn.answer("/missing", 404, """{"error":"No such thing"}""")
        // A relative href resolves against the Retrofit base URL, and a 404 with an error body
        // becomes a ClientError carrying that message.
        val clientError = probe.get("missing") as ApiResponse.ClientError
        assertEquals(404, clientError.code)
        assertEquals("No such thing", clientError.error)

        ApiStandIn.answer("/broken", 503)
        assertEquals(503, (probe.get("broken") as ApiResponse.ServerError).code)

        ApiStandIn.answer("/ok", 200, """{"error":"none"}""")
        assertEquals(ErrorResponse("none"), (probe.get("ok") as ApiResponse.Success).data)

        // The test expects a connection to this address to fail, which must give a NetworkError
        // whose code is -1.
        val offline = probe.get("http://127.0.0.1:1/nothing")
        assertTrue(offline is ApiResponse.NetworkError)
        assertEquals(-1, (offline as ApiResponse.Error).code)
        // Resets the server after the answers this test set.
        ApiStandIn.reset()
    }
}
