/*
 * Tests publish groups, frames and datagrams on track "t" of broadcast "demo" and read them
 * through subscriptions requested from the origin. They cover waiting readers, skipping to the
 * newest group, finishAt, close versus abort, and fetch of stored or dynamically served groups.
 * They also check that demand follows consumers. The top-level helpers are shared by the other
 * test files: moqTest runs a suspend body under a 10-second timeout, frame builds a frame from
 * text, and text decodes a frame or gives null.
 */
package uniffi.moq

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.async
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import kotlinx.coroutines.yield
import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Assertions.assertFalse
import org.junit.jupiter.api.Assertions.assertNull
import org.junit.jupiter.api.Assertions.assertTrue
import org.junit.jupiter.api.Test
import org.junit.jupiter.api.assertThrows

fun moqTest(block: suspend CoroutineScope.() -> Unit) = runBlocking { withTimeout(10_000, block) }
fun frame(text: String, timestampUs: ULong = 0u) = MoqFrame(text.encodeToByteArray(), timestampUs)
/**
 * Null-safe, so reading past the end gives null text, and expected lists can end in null.
 */
fun MoqFrame?.text() = this?.payload?.decodeToString()

class TrackTest {
    private val origin = MoqOriginProducer(MoqOriginConfig())
    private val broadcast = origin.createBroadcast("demo")
    private val track = broadcast.publishTrack("t", MoqTrackInfo(2u))

    // Each call requests the broadcast again through a new origin consumer and opens a
    // subscription of its own.
    private suspend fun subscribe() = origin.consume().requestBroadcast("demo").subscribeTrack("t", null)

    @Test
    fun publishedGroupsAndFramesReadBack() = moqTest {
        val consumer = subscribe()
        val other = subscribe()
        // The first group gets sequence 0; writeFrame on the track below is expected to put "c" in
        // a group of its own, sequence 1.
        track.appendGroup().apply {
            writeFrame(frame("a", 1u))
            writeFrame(frame("b", 2u))
            finish()
        }
        track.writeFrame(frame("c"))
        track.finish()
        val first = consumer.nextGroup()!!
        assertEquals(0uL, first.sequence())
        assertEquals(1uL, first.readFrame()!!.timestampUs)
        assertEquals("b", first.readFrame().text())
        assertNull(first.readFrame())
        assertEquals("c", consumer.nextGroup()!!.readFrame().text())
        assertNull(consumer.nextGroup())
        // readFrame on the track reads straight across group boundaries, and after finish it gives
        // null.
        assertEquals(listOf("a", "b", "c", null), List(4) { other.readFrame().text() })
        // The priority comes from the MoqTrackInfo(2u) given to publishTrack.
        assertEquals(2u.toUByte(), consumer.info().priority)
    }

    @Test
    fun readersWaitForFramesAndTheNewestGroupSkipsAhead() = moqTest {
        val consumer = subscribe()
        val pending = async { consumer.readFrame() }
        // yield lets readFrame start waiting before anything is written, so this checks that a
        // blocked reader is woken.
        yield()
        track.writeFrame(frame("late"))
        assertEquals("late", pending.await().text())
        track.createGroup(5u).finish()
        track.appendGroup().finish()
        // After createGroup(5), appendGroup takes sequence 6, and recvGroup is expected to hand
        // over that newest group and pass over group 5.
        assertEquals(6uL, consumer.recvGroup()!!.sequence())

        val open = track.appendGroup().apply { writeFrame(frame("open")) }
        // The group is never finished, yet its frame can already be read.
        assertEquals("open", consumer.readFrame().text())
        val cancelled = async { consumer.readFrame() }
        yield()
        consumer.cancel()
        open.writeFrame(frame("after cancel"))
        // Cancelling the subscription wakes the pending read with null, and frames written later
        // do not reach it.
        assertNull(cancelled.await())
        assertNull(consumer.readFrame())
    }

    @Test
    fun finishAtEndsAfterTheFinalGroupAndAbortReachesConsumers() = moqTest {
        val consumer = subscribe()
        // Each writeFrame makes its own group, numbered 0, 1 and 2.
        repeat(3) { track.writeFrame(frame("g$it")) }
        track.finishAt(1u)
        // finishAt(1) makes group 1 the last one, so "g2" in group 2 is never delivered.
        assertEquals(listOf("g0", "g1", null), List(3) { consumer.readFrame().text() })
        // After finishAt, writes fail with Closed.
        assertThrows<MoqException.Closed> { track.writeFrame(frame("after")) }

        val unbounded = broadcast.publishTrack("unbounded", null)
        val unboundedReader = unbounded.consume(null)
        repeat(2) { unbounded.writeFrame(frame("u$it")) }
        unbounded.finishAt(ULong.MAX_VALUE)
        // With ULong.MAX_VALUE as the final sequence, the reader still ends after the two written
        // groups.
        assertEquals(listOf("u0", "u1", null), List(3) { unboundedReader.readFrame().text() })
        val empty = broadcast.publishTrack("empty", null).apply { finish() }
        // A track finished with no groups gives a null group at once.
        assertNull(empty.consume(null).nextGroup())

        val closed = broadcast.publishTrack("closed", null)
        val closedReader = closed.consume(null)
        val group = closed.appendGroup()
        val groupReader = group.consume()
        val pendingFrame = async { groupReader.readFrame() }
        yield()
        group.close()
        // Closing a group wakes its pending reader with null, and the group still appears on the
        // track as sequence 0.
        assertNull(pendingFrame.await())
        assertEquals(0uL, closedReader.nextGroup()!!.sequence())
        val pendingGroup = async { closedReader.nextGroup() }
        yield()
        closed.close()
        // Closing the track wakes a pending nextGroup with null.
        assertNull(pendingGroup.await())

        val aborted = broadcast.publishTrack("aborted", null)
        val reader = aborted.consume(null)
        aborted.abort(42u)
        val e = assertThrows<MoqException.Protocol> { runBlocking { reader.nextGroup() } }
        // Unlike close, abort reaches readers as a Protocol error that carries the code.
        assertEquals(42u, e.details.code)
    }

    @Test
    fun datagramsArriveWithSequenceAndTimestamp() = moqTest {
        val consumer = subscribe()
        // appendDatagram returns each datagram's sequence, which counts up from 0.
        assertEquals(0uL, track.appendDatagram(frame("d0", 10u)))
        assertEquals(1uL, track.appendDatagram(frame("d1", 20u)))
        // The first datagram is discarded; the second keeps its own sequence and timestamp.
        val second = consumer.recvDatagram().let { consumer.recvDatagram()!! }
        assertEquals(1uL, second.sequence)
        assertEquals(20uL, second.timestampUs)
        assertEquals("d1", second.payload.decodeToString())
        track.finish()
        // After finish, recvDatagram gives null.
        assertNull(consumer.recvDatagram())
    }

    @Test
    fun fetchGivesStoredGroupsAndAsksTheTrackDynamicForMissingOnes() = moqTest {
        val consumer = origin.consume().requestBroadcast("demo")
        track.writeFrame(frame("stored"))
        assertEquals("stored", consumer.fetchGroup("t", 0u, null).readFrame().text())
        // Group 9 was never written, and with no track dynamic yet, the fetch fails with NotFound.
        assertThrows<MoqException.NotFound> { runBlocking { consumer.fetchGroup("t", 9u, null) } }

        val dynamic = track.dynamic()
        // Once a dynamic exists, a fetch for a missing group becomes a request carrying its
        // sequence and the priority set in MoqFetchGroupOptions.
        val fetch = async { consumer.fetchGroup("t", 7u, MoqFetchGroupOptions(9u)) }
        val request = dynamic.requestedGroup()
        assertEquals(7uL, request.sequence())
        assertEquals(9u.toUByte(), request.priority())
        request.accept().apply {
            writeFrame(frame("fetched"))
            finish()
        }
        assertEquals("fetched", fetch.await().readFrame().text())

        val refused = async { runCatching { consumer.fetchGroup("t", 8u, null) } }
        dynamic.requestedGroup().abort(3u)
        // Aborting a group request sends its code to the fetcher as a Protocol error.
        assertEquals(3u, (refused.await().exceptionOrNull() as MoqException.Protocol).details.code)

        val reader = subscribe()
        track.close()
        val late = async { consumer.fetchGroup("t", 10u, null) }
        // After track.close, the dynamic still serves fetches for missing groups.
        dynamic.requestedGroup().accept().apply {
            writeFrame(frame("late"))
            finish()
        }
        assertEquals("late", late.await().readFrame().text())
        // Takes the existing group, so the nextGroup below waits on the live track.
        reader.recvGroup()
        val ended = async { reader.nextGroup() }
        yield()
        dynamic.close()
        // Closing the dynamic ends the waiting subscription with null.
        assertNull(ended.await())

        val finished = broadcast.publishTrack("u", MoqTrackInfo(0u))
        val kept = finished.dynamic()
        finished.finish()
        val failed = async { runCatching { consumer.fetchGroup("u", 0u, null) } }
        val unanswered = kept.requestedGroup()
        // On a finished track a request still arrives, but accepting it fails with Closed, and the
        // fetcher fails with Closed as well.
        assertThrows<MoqException.Closed> { unanswered.accept() }
        assertTrue(failed.await().exceptionOrNull() is MoqException.Closed)
    }

    @Test
    fun demandFollowsConsumers() = moqTest {
        val demand = track.demand()
        assertFalse(demand.isUsed())
        // used() suspends until a consumer appears, so it waits here until track.consume below.
        val used = async { demand.used() }
        yield()
        val consumer = track.consume(null)
        used.await()
        assertTrue(demand.isUsed())
        // unused() waits until the last consumer goes away, which the cancel below brings about.
        val unused = async { track.unused() }
        yield()
        consumer.cancel()
        unused.await()
        assertFalse(demand.isUsed())
    }
}
