/*
 * Exercises client sessions against a local TLS server. The first test sends a frame and announces
 * in both directions, then checks stats, status and the per-client epoch. The second checks that
 * cancel, shutdown and close on one end let closed() return on both ends, and that a cancel code
 * reaches the peer. The third checks which connect attempts fail with Url, Connect or Cancelled,
 * depending on URL scheme, certificate trust, transport and cancellation.
 */
package uniffi.moq

import kotlinx.coroutines.async
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Assertions.assertNotNull
import org.junit.jupiter.api.Assertions.assertNull
import org.junit.jupiter.api.Test

class ClientSessionTest {
    @Test
    fun `a session carries broadcasts both ways and reports its state`(): Unit = runBlocking {
        withTimeout(10_000) {
            val server = tlsServer()
            val url = "https://localhost:${listenPort(server)}/"
            val client = pinnedClient(server)
            // connectPair yields two connected ends, and what one publishes the other consumes.
            val (session, peer) = connectPair(server, client, url)
            session.publish().createBroadcast("alice").publishTrack("video", null).writeFrame(MoqFrame("hi".toByteArray()))
            // The peer's first announce update names "alice" as active.
            val update = peer.consume().announced(MoqAnnounceConfig()).next()!!
            assertEquals("alice" to true, update.prefix() to update.active())
            val track = peer.consume().requestBroadcast("alice").subscribeTrack("video", null)
            // Reads back the single frame written above, whose payload is the bytes of "hi".
            assertEquals("hi", String(track.readFrame()!!.payload))

            peer.publish().createBroadcast("bob")
            // The reverse direction: a broadcast created on the peer becomes available to session.
            assertNotNull(session.consume().announcedBroadcast("bob").available())
            // After one broadcast each way, both ends are expected to report
            // MoqConnectionStats(1u, 1u).
            assertEquals(MoqConnectionStats(1u, 1u), session.stats())
            assertEquals(MoqConnectionStats(1u, 1u), peer.stats())
            assertEquals(MoqConnectionStatus.CONNECTED, session.status())
            // Epoch counts connections made by the same client: this first session is 1, and
            // another connectPair with client returns 2.
            assertEquals(1uL, session.epoch())
            assertEquals(2uL, connectPair(server, client, url).first.epoch())
            server.cancel()
        }
    }

    @Test
    fun `closed follows cancel, shutdown or the other end going away`(): Unit = runBlocking {
        withTimeout(10_000) {
            val server = tlsServer()
            // Uses the moqt scheme on the same port instead of https.
            val url = "moqt://localhost:${listenPort(server)}/"
            val client = pinnedClient(server)

            val (session, peer) = connectPair(server, client, url)
            session.publish().createBroadcast("alice")
            // Cancelling with code 5 makes the peer's closed throw a Protocol error carrying scope
            // SESSION and code 5.
            session.cancel(5u)
            val error = failsWith<MoqException.Protocol> { peer.closed() }
            assertEquals(MoqErrorScope.SESSION to 5u, error.details.scope to error.details.code)
            // On the cancelling side, closed returns without throwing.
            session.closed()
            assertEquals(MoqConnectionStatus.CLOSED, peer.status())
            // Once the session is closed, the peer can no longer find the broadcast "alice".
            failsWith<MoqException.NotFound> { peer.consume().requestBroadcast("alice") }

            val (second, secondPeer) = connectPair(server, client, url)
            // A shutdown from the other end is enough for second.closed() to return and for its
            // status to become CLOSED.
            secondPeer.shutdown()
            second.closed()
            assertEquals(MoqConnectionStatus.CLOSED, second.status())

            val (third, thirdPeer) = connectPair(server, client, url)
            // close on one end lets the other end's closed return.
            third.close()
            thirdPeer.closed()
            server.cancel()
        }
    }

    @Test
    fun `connect fails on a bad url, no server, an untrusted certificate or cancel`(): Unit = runBlocking {
        withTimeout(10_000) {
            val client = MoqClient()
            // A URL with no scheme and one with the ftp scheme are both rejected as Url errors.
            failsWith<MoqException.Url> { client.connect("localhost:443/room") }
            failsWith<MoqException.Url> { client.connect("ftp://localhost:21/") }
            val gone = tlsServer()
            val gonePort = listenPort(gone)
            // With the server cancelled, connecting to its old port fails with Connect.
            gone.cancel()
            failsWith<MoqException.Connect> { client.connect("https://localhost:$gonePort/") }

            // The default client does not trust the certificate this server loads, so a plain
            // connect fails.
            val server = MoqServer().apply {
                setTlsCert(listOf(javaClass.getResource("/tls/cert.pem")!!.path))
                setTlsKey(listOf(javaClass.getResource("/tls/key.pem")!!.path))
            }
            val port = listenPort(server)
            val url = "https://localhost:$port/"
            failsWith<MoqException.Connect> { client.connect(url) }
            // A pinned fingerprint that does not match the server's certificate still fails.
            client.setTlsFingerprints(listOf("00".repeat(32)))
            failsWith<MoqException.Connect> { client.connect(url) }
            // Clearing the fingerprints and trusting the certificate file as a root lets the
            // connection succeed.
            client.setTlsFingerprints(emptyList())
            client.setTlsRoots(listOf(javaClass.getResource("/tls/cert.pem")!!.path))
            connectPair(server, client, url)

            // With verification off, the same server is accepted; disabling websocket then makes
            // the wss URL fail.
            val insecure = MoqClient().apply { setTlsVerify(false) }
            connectPair(server, insecure, url)
            insecure.setWebsocketEnabled(false)
            failsWith<MoqException.Connect> { insecure.connect("wss://localhost:$port/") }
            coroutineScope {
                // Starts a connect that the server side accepts as a request, then cancels the
                // client while the connect is pending.
                val pending = async { failsWith<MoqException.Cancelled> { insecure.connect(url) } }
                val request = server.accept()!!
                // After cancel, the pending connect ends with Cancelled, and the server's
                // request.accept() returns null.
                insecure.cancel()
                pending.await()
                assertNull(request.accept())
            }
            server.cancel()
        }
    }
}
