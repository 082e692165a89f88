/*
 * Tests publish JSON and binary data on one broadcast producer and read it back through the
 * consumer built from it in the fields. A JSON snapshot reader is expected to start at the newest
 * value. A JSON stream reader is expected to get every value in order. Binary snapshots and
 * streams are expected to read back as ordinary track groups and frames. Malformed JSON must fail
 * with MoqException.Json.
 */
package uniffi.moq

import kotlinx.coroutines.async
import kotlinx.coroutines.yield
import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Assertions.assertNull
import org.junit.jupiter.api.Assertions.assertTrue
import org.junit.jupiter.api.Test
import org.junit.jupiter.api.assertThrows

class JsonBinaryTest {
    /**
     * JUnit 5 makes a new instance for each test method by default, so every test gets its own
     * broadcast and consumer.
     */
    private val broadcast = MoqBroadcastProducer()
    private val consumer = broadcast.consume()

    @Test
    fun jsonSnapshotConsumersGetTheLatestValue() = moqTest {
        val state = broadcast.publishJsonSnapshot("state", MoqJsonSnapshotConfig())
        state.update("""{"step": 1}""")
        state.update("""{"step": 2}""")
        // The reader subscribes only after both updates, and its first next() is expected to
        // return step 2, not step 1.
        val reader = consumer.subscribeJsonSnapshot("state", MoqJsonSnapshotConfig())
        assertEquals("""{"step": 2}""", reader.next())
        val pending = async { reader.next() }
        // yield lets the pending next() start waiting before the update, so this checks that a
        // blocked reader is woken.
        yield()
        state.update("[3, true, null]")
        assertEquals("[3, true, null]", pending.await())
        state.finish()
        assertNull(reader.next())
    }

    @Test
    fun jsonStreamConsumersGetEveryValueInOrder() = moqTest {
        val log = broadcast.publishJsonStream("log", MoqJsonStreamConfig(5u))
        val reader = consumer.subscribeJsonStream("log", MoqJsonStreamConfig())
        // Subscribing alone already counts as use of the published stream.
        assertTrue(log.demand().isUsed())
        listOf("1", "\"two\"", """{"three": [3.0e0]}""").forEach(log::append)
        log.finish()
        assertEquals(listOf("1", "\"two\"", """{"three": [3.0e0]}""", null), List(4) { reader.next() })
        // The 5u given to MoqJsonStreamConfig is expected as the track priority seen by a plain
        // track subscriber.
        assertEquals(5u.toUByte(), consumer.subscribeTrack("log", null).info().priority)
    }

    @Test
    fun invalidJsonIsRejected() {
        val snapshot = broadcast.publishJsonSnapshot("bad", MoqJsonSnapshotConfig())
        assertThrows<MoqException.Json> { snapshot.update("{key: 1}") }
        assertThrows<MoqException.Json> { broadcast.publishJsonStream("bad2", MoqJsonStreamConfig()).append("[1,]") }
        // "01" is invalid JSON because a number may not have a leading zero, so catalog sections
        // go through the same check.
        assertThrows<MoqException.Json> { broadcast.setCatalogSection("s", "01") }
    }

    @Test
    fun binarySnapshotsAndStreamsReadBackAsTrackFrames() = moqTest {
        val snapshot = broadcast.publishBinarySnapshot("snap", MoqBinaryConfig())
        snapshot.update(byteArrayOf(1))
        snapshot.update(byteArrayOf(2))
        val latest = consumer.subscribeTrack("snap", null).recvGroup()!!
        // Each snapshot update is expected to start a new group, so after two updates the newest
        // group has sequence 1 and holds byte 2.
        assertEquals(1uL to 2.toByte(), latest.sequence() to latest.readFrame()!!.payload[0])

        val stream = broadcast.publishBinaryStream("bytes", MoqBinaryConfig())
        stream.append(byteArrayOf(7))
        stream.append(byteArrayOf(8, 9))
        stream.finish()
        val group = consumer.subscribeTrack("bytes", null).nextGroup()!!
        // All appends land in one group as one frame each, and after finish the next readFrame
        // gives null.
        assertEquals(listOf(listOf<Byte>(7), listOf<Byte>(8, 9), null), List(3) { group.readFrame()?.payload?.toList() })
    }
}
