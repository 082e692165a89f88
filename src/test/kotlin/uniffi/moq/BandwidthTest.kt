/*
 * Checks bandwidth reservations on a live local session. A reservation first grants its full claim
 * and then follows update. Once the session shuts down, grant returns null and reserve throws
 * Closed. A video encoder given the session's bandwidth holds a reservation for its configured
 * bitrate.
 */
package uniffi.moq

import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Assertions.assertNull
import org.junit.jupiter.api.Test
import org.junit.jupiter.api.assertThrows

class BandwidthTest {
    /**
     * Only the first session of the connected pair is returned.
     */
    private suspend fun session(): MoqSession {
        val server = tlsServer()
        val url = "https://localhost:${listenPort(server)}/"
        return connectPair(server, pinnedClient(server), url).first
    }

    @Test
    fun `a reservation is granted its claim while the session is open`(): Unit = runBlocking {
        withTimeout(10_000) {
            val session = session()
            val track = session.publish().createBroadcast("cam").publishTrack("video", null)
            // Claims 1 000 000 for the track, and the test expects the whole claim to be granted.
            val reservation = session.bandwidth().reserve(track, 1_000_000u)
            assertEquals(1_000_000uL, reservation.grant())
            reservation.update(250_000u)
            assertEquals(250_000uL, reservation.grant())
            session.shutdown()
            assertNull(reservation.grant())
            assertThrows<MoqException.Closed> { session.bandwidth().reserve(track, 1u) }
        }
    }

    @Test
    fun `an encoder given the session's bandwidth holds a reservation`(): Unit = runBlocking {
        withTimeout(10_000) {
            val session = session()
            val producer = session.publish().createBroadcast("cam").encodeVideo(
                MoqVideoEncoderInput(MoqVideoPixelFormat.I420, 320u, 240u, 30u),
                MoqVideoEncoderOutput(MoqVideoCodec.H264, bitrate = 500_000uL, kind = MoqVideoEncoderKind.Auto),
                session.bandwidth(),
            )
            // The grant equals the 500 000 bitrate set in the encoder output, and reservation is
            // non-null because a bandwidth handle was passed in.
            assertEquals(500_000uL, producer.reservation()!!.grant())
        }
    }
}
