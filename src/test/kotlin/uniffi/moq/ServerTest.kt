/*
 * Tests run a TLS server on a local port and connect pinned clients to it. Clients use
 * WebTransport, raw QUIC and WebSocket URLs. Other tests check bind address parsing and port
 * conflicts, and loaded or generated certificates, checking fingerprints against a SHA-256 of the
 * certificate DER. Per-request origins take the place of the server's, and a connect ends through
 * reject, request cancel or server cancel. Network tests run under a 10-second timeout, so a hung
 * accept fails the test instead of blocking it.
 */
package uniffi.moq

import kotlinx.coroutines.async
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Assertions.assertNotNull
import org.junit.jupiter.api.Assertions.assertNull
import org.junit.jupiter.api.Assertions.assertTrue
import org.junit.jupiter.api.Test
import org.junit.jupiter.api.assertThrows
import java.io.File
import java.security.MessageDigest
import java.util.Base64

class ServerTest {
    /**
     * Resolves a file under /tls on the test classpath to a filesystem path.
     */
    private fun resource(name: String) = javaClass.getResource("/tls/$name")!!.path

    @Test
    fun `accepts each request with its path, query, url and transport`(): Unit = runBlocking {
        withTimeout(10_000) {
            val server = tlsServer()
            val address = server.listen()
            assertTrue(address.startsWith("127.0.0.1:") && !address.endsWith(":0"), address)
            val port = address.substringAfterLast(':')
            val client = pinnedClient(server)
            // Each case gives a URL, the transport its scheme should select and the query expected
            // on the request; null means no query.
            val cases = listOf(
                Triple("https://localhost:$port/room?token=abc", MoqTransport.WEBTRANSPORT, "token=abc"),
                Triple("moqt://127.0.0.1:$port/room/a", MoqTransport.QUIC, null),
                Triple("ws://localhost:$port", MoqTransport.WEBSOCKET, null),
            )
            // The path is captured inside the setup lambda, because connectPair returns only the
            // two sessions.
            val paths = cases.map { (url, transport, query) ->
                var path = ""
                connectPair(server, client, url) {
                    path = it.path()
                    assertEquals(transport, it.transport())
                    assertEquals(query, it.query())
                    assertEquals(url, it.url())
                }
                path
            }
            // A URL with no path, such as the ws case, is expected to report "/".
            assertEquals(listOf("/room", "/room/a", "/"), paths)
            server.cancel()
        }
    }

    @Test
    fun `bind rejects bad addresses and a taken port until it is released`(): Unit = runBlocking {
        withTimeout(10_000) {
            val server = MoqServer()
            // In order: no port, port above 65535, unclosed bracket, octet above 255, space in
            // host, IPv6 without brackets.
            for (bad in listOf("localhost", "127.0.0.1:65536", "[::1:443", "300.1.2.3:80", "bad host:1", "::1:80")) {
                assertThrows<MoqException.Bind>(bad) { server.setBind(bad) }
            }
            val first = tlsServer()
            val port = listenPort(first)
            val second = tlsServer().apply { setBind("[::1]:$port") }
            // The second server binds the same port on [::1] and is expected to fail while the
            // first one still holds the port.
            failsWith<MoqException.Bind> { second.listen() }
            first.cancel()
            // Once the first server is cancelled, the same bind succeeds and listen returns the
            // bound address.
            assertEquals("[::1]:$port", second.listen())
            second.cancel()
        }
    }

    @Test
    fun `certificates come from files or are generated for the given names`(): Unit = runBlocking {
        val server = MoqServer()
        // With no certificate set, listen fails with Transport.
        failsWith<MoqException.Transport> { server.listen() }
        server.setTlsCert(listOf(resource("cert.pem")))
        server.setTlsKey(listOf(resource("key.pem")))
        val pem = File(resource("cert.pem")).readText().substringAfter("CERTIFICATE-----").substringBefore("-----END")
        val der = Base64.getMimeDecoder().decode(pem.trim())
        // Takes the base64 body between the PEM markers, decodes it to DER and hashes it with
        // SHA-256 into lowercase hex, the form certFingerprints is expected to return.
        val expected = MessageDigest.getInstance("SHA-256").digest(der).joinToString("") { "%02x".format(it) }
        assertEquals(listOf(expected), server.certFingerprints())

        server.setTlsGenerate(listOf("localhost", "::1"))
        // Generating replaces the loaded certificate, so exactly one fingerprint remains, and it
        // differs from the file's.
        val generated = server.certFingerprints().single()
        assertTrue(generated.matches(Regex("[0-9a-f]{64}")) && generated != expected)

        assertThrows<MoqException.Transport> { server.setTlsGenerate(emptyList()) }
        assertThrows<MoqException.Transport> { server.setTlsCert(listOf(resource("cert.pem") + ".missing")) }
        // A certificate file given as the key is rejected, as are an empty name list and a missing
        // file.
        assertThrows<MoqException.Transport> { server.setTlsKey(listOf(resource("cert.pem"))) }
    }

    @Test
    fun `origins set on a request take the place of the server's`(): Unit = runBlocking {
        withTimeout(10_000) {
            val serverConsume = MoqOriginProducer(MoqOriginConfig())
            // The server-wide consume origin, which the request-level origin below is expected to
            // override.
            val server = tlsServer().apply { setConsume(serverConsume) }
            val port = listenPort(server)
            val requestConsume = MoqOriginProducer(MoqOriginConfig())
            val requestPublish = MoqOriginProducer(MoqOriginConfig())
            requestPublish.createBroadcast("news")
            val client = pinnedClient(server)
            // Origins set on this request decide where the client's broadcast "cam" lands and what
            // the client can see, namely "news".
            val (session, _) = connectPair(server, client, "https://localhost:$port/") {
                it.setConsume(requestConsume)
                it.setPublish(requestPublish)
            }
            session.publish().createBroadcast("cam")
            assertNotNull(requestConsume.consume().requestBroadcast("cam"))
            // failsWith is used because requestBroadcast suspends.
            failsWith<MoqException.NotFound> { serverConsume.consume().requestBroadcast("cam") }
            assertNotNull(session.consume().requestBroadcast("news"))
            server.cancel()
        }
    }

    @Test
    fun `reject, request cancel and server cancel end the connect`(): Unit = runBlocking {
        withTimeout(10_000) {
            val server = tlsServer()
            val url = "https://localhost:${listenPort(server)}/"
            val client = pinnedClient(server)
            coroutineScope {
                val rejected = async { failsWith<MoqException.Reject> { client.connect(url) } }
                server.accept()!!.reject(7u)
                // The reject code reaches the client as the text "code 7".
                assertEquals("code 7", rejected.await().v1)
                val cancelled = async { failsWith<MoqException.Connect> { client.connect(url) } }
                // Cancelling the request fails the client's connect with Connect.
                server.accept()!!.cancel()
                cancelled.await()
                val pending = async { failsWith<MoqException.Connect> { client.connect(url) } }
                val request = server.accept()!!
                // The server is cancelled while a request is still pending.
                server.cancel()
                pending.await()
                // After the server is cancelled, accepting the leftover request gives null, and so
                // does accepting any further request.
                assertNull(request.accept())
                assertNull(server.accept())
            }
        }
    }
}
