/*
 * Tests cover an origin producer and its consumer. Announcement streams are filtered by prefix,
 * capture pattern and the hidden flag. Broadcasts move in and out through announce and unannounce.
 * Consumers wait for broadcasts that appear later. Finish and end close broadcasts differently.
 * Dynamic handlers serve broadcast and track requests on demand, and refusal codes from reject or
 * abort reach the requester inside MoqException.Protocol.
 */
package uniffi.moq

import kotlinx.coroutines.async
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.yield
import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Assertions.assertFalse
import org.junit.jupiter.api.Assertions.assertNull
import org.junit.jupiter.api.Assertions.assertTrue
import org.junit.jupiter.api.Test
import org.junit.jupiter.api.assertThrows

class OriginTest {
    private val origin = MoqOriginProducer(MoqOriginConfig())
    private val consumer = origin.consume()

    @Test
    fun announcementsFollowBroadcastsThroughPrefixFilterAndHidden() = moqTest {
        origin.createBroadcast("room/alice/cam")
        // With prefix "room" and filter "{user}/cam", the {user} segment is captured, while
        // prefix() on the update still reports the full path.
        val updates = consumer.announced(MoqAnnounceConfig(prefix = "room", filter = "{user}/cam"))
        // Paths whose segment starts with a dot are expected only on a stream that asks for hidden
        // ones, such as this one under "room/.".
        val hidden = consumer.announced(MoqAnnounceConfig(prefix = "room/.", hidden = true))
        val alice = updates.next()!!
        assertTrue(alice.active())
        assertEquals("room/alice/cam", alice.prefix())
        assertEquals(listOf("alice"), alice.captures())

        origin.createBroadcast("room/bob/mic")
        origin.createBroadcast("room/.carol/cam")
        val bob = origin.createBroadcast("room/bob/cam")
        // room/bob/mic fails the filter and room/.carol/cam is hidden, so the next update on this
        // stream is bob's camera.
        assertEquals(listOf("bob"), updates.next()!!.captures())
        assertEquals("room/.carol/cam", hidden.next()!!.prefix())
        // Finishing the broadcast shows up as an inactive update for its path.
        bob.finish()
        updates.next()!!.let {
            assertFalse(it.active())
            assertEquals("room/bob/cam", it.prefix())
        }
        updates.cancel()
        // After cancel, next() returns null.
        assertNull(updates.next())
        // The unclosed brace makes the filter pattern invalid.
        assertThrows<MoqException.InvalidPattern> { consumer.announced(MoqAnnounceConfig(filter = "{user/cam")) }
    }

    @Test
    fun announceAndUnannounceMoveABroadcastInAndOut() = moqTest {
        val broadcast = origin.createBroadcast("show")
        val updates = consumer.announced(MoqAnnounceConfig())
        // Takes the initial announcement of "show".
        updates.next()
        broadcast.unannounce()
        assertFalse(updates.next()!!.active())
        // While unannounced, the broadcast cannot be requested.
        assertThrows<MoqException.NotFound> { runBlocking { consumer.requestBroadcast("show") } }
        broadcast.announce(MoqRoute(2u))
        // The hop count given to announce comes back in the update's route.
        assertEquals(2u, updates.next()!!.route().hops)
        consumer.requestBroadcast("show")
        // announce with a default route fails on a producer made apart from any origin.
        assertThrows<MoqException.InvalidRoute> { MoqBroadcastProducer().announce(MoqRoute()) }
    }

    @Test
    fun announcedBroadcastBecomesAvailableWhenPublished() = moqTest {
        val waiting = async { consumer.announcedBroadcast("later").available() }
        // yield lets the wait register before "later" is created, so this checks a wait that is
        // already pending.
        yield()
        origin.createBroadcast("later").publishTrack("t", null).writeFrame(frame("x"))
        assertEquals("x", waiting.await().subscribeTrack("t", null).readFrame().text())
        val cancelled = consumer.announcedBroadcast("never")
        cancelled.cancel()
        // After cancel, available() fails with Cancelled instead of waiting.
        assertThrows<MoqException.Cancelled> { runBlocking { cancelled.available() } }
    }

    @Test
    fun finishEndsTracksAndEndClosesThem() = moqTest {
        val finished = origin.createBroadcast("finished")
        val ended = origin.createBroadcast("ended")
        // Each broadcast is requested before its track is published, and subscribing afterwards
        // still finds the track.
        val finishedTrack = consumer.requestBroadcast("finished").let { finished.publishTrack("t", null); it.subscribeTrack("t", null) }
        val endedTrack = consumer.requestBroadcast("ended").let { ended.publishTrack("t", null); it.subscribeTrack("t", null) }
        finished.finish()
        ended.end()
        // finish ends the track cleanly with a null group, while end makes the reader fail with
        // Closed.
        assertNull(finishedTrack.nextGroup())
        assertThrows<MoqException.Closed> { runBlocking { endedTrack.nextGroup() } }
        // A finished broadcast refuses new tracks.
        assertThrows<MoqException.Closed> { finished.publishTrack("more", null) }
    }

    @Test
    fun originDynamicServesRequestedBroadcasts() = moqTest {
        // Only paths under "live/" reach this handler; "other/z" below fails with NotFound.
        val dynamic = origin.dynamic("live/", MoqRoute())
        val requested = async { consumer.requestBroadcast("live/x") }
        val request = dynamic.requestedBroadcast()
        assertEquals("live/x", request.path())
        val broadcast = MoqBroadcastProducer()
        broadcast.publishTrack("t", null).writeFrame(frame("on demand"))
        // The request is answered with a producer built apart from the origin, and the requester
        // reads its track.
        request.accept(broadcast)
        assertEquals("on demand", requested.await().subscribeTrack("t", null).readFrame().text())

        val refused = async { runCatching { consumer.requestBroadcast("live/y") } }
        dynamic.requestedBroadcast().reject(5u)
        // The code passed to reject reaches the requester as the Protocol error's code.
        assertEquals(5u, (refused.await().exceptionOrNull() as MoqException.Protocol).details.code)
        assertThrows<MoqException.NotFound> { runBlocking { consumer.requestBroadcast("other/z") } }
    }

    @Test
    fun broadcastDynamicServesRequestedTracks() = moqTest {
        val broadcast = origin.createBroadcast("tracks")
        val subscriber = consumer.requestBroadcast("tracks")
        // Before dynamic() is called, an unknown track fails at once with NotFound.
        assertThrows<MoqException.NotFound> { runBlocking { subscriber.subscribeTrack("missing", null) } }
        val dynamic = broadcast.dynamic()
        val subscription = async { subscriber.subscribeTrack("new", null) }
        val request = dynamic.requestedTrack()
        assertEquals("new", request.name())
        // The priority in the MoqTrackInfo passed to accept becomes the priority the subscriber
        // sees.
        request.accept(MoqTrackInfo(3u)).writeFrame(frame("made"))
        val track = subscription.await()
        assertEquals(3u.toUByte(), track.info().priority)
        assertEquals("made", track.readFrame().text())

        val refused = async { runCatching { subscriber.subscribeTrack("nope", null) } }
        dynamic.requestedTrack().abort(4u)
        // abort works like reject at the track level: code 4 reaches the subscriber as a Protocol
        // error.
        assertEquals(4u, (refused.await().exceptionOrNull() as MoqException.Protocol).details.code)
    }
}
