/*
 * Tests publish audio, video, raw video streams and container formats on a broadcast. They check
 * that each publisher appears in the broadcast catalog along with free-form sections and video
 * properties. Frames are mostly read back through the Legacy container. The texts helper
 * subscribes by track name and decodes a fixed number of frames, with null marking the end. The
 * last test uses an origin so that one broadcast's consumer can look up a sibling broadcast by
 * path.
 */
package uniffi.moq

import kotlinx.coroutines.async
import kotlinx.coroutines.runBlocking
import org.junit.jupiter.api.Assertions.assertArrayEquals
import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Assertions.assertNull
import org.junit.jupiter.api.Test
import org.junit.jupiter.api.assertThrows

class MediaTest {
    private val broadcast = MoqBroadcastProducer()
    private val consumer = broadcast.consume()
    private val legacy = MoqContainer.Legacy

    /**
     * Opens one subscription and calls next() count times; text() maps a null frame to null, so a
     * list ending in null shows that the track has ended.
     */
    private suspend fun texts(name: String, count: Int) =
        consumer.subscribeMedia(name, legacy, null).let { media -> List(count) { media.next().text() } }

    @Test
    fun mediaTracksAreListedInTheCatalogAndReadBack() = moqTest {
        val audio = broadcast.publishAudio(MoqAudioInit(MoqAudioFormat.OPUS, byteArrayOf(1), "en"))
        val video = broadcast.publishVideo(
            MoqVideoInit(MoqVideoFormat.AVC1, byteArrayOf(2, 3), hint = MoqVideoHint(coded = MoqDimensions(640u, 480u), framerate = 25.0)),
        )
        val catalogs = consumer.subscribeCatalog()
        val first = catalogs.next()!!
        // No track name is given in either init, and the catalog is expected to key them as
        // "audio" and "video".
        assertEquals(listOf("audio"), first.audio.keys.toList())
        assertEquals("en", first.audio["audio"]!!.label)
        val entry = first.video["video"]!!
        assertArrayEquals(byteArrayOf(2, 3), entry.description)
        assertEquals(MoqDimensions(640u, 480u) to 25.0, entry.coded to entry.framerate)

        broadcast.setCatalogSection("chat", """{"room": 7}""")
        // Each catalog change is expected to produce a further value from catalogs.next().
        assertEquals(mapOf("chat" to """{"room": 7}"""), catalogs.next()!!.sections)
        broadcast.setVideoProperties(MoqVideoProperties(rotation = 90.0))
        broadcast.removeCatalogSection("chat")
        // Both the property change and the section removal come before this single read, and it is
        // expected to show both.
        val latest = catalogs.next()!!
        assertEquals(90.0 to emptyMap<String, String>(), latest.properties!!.rotation to latest.sections)

        video.writeFrame(frame("k", 0u))
        video.writeFrame(frame("p", 40u))
        // cut closes group 0 after "k" and "p", so "k2" at 80 µs opens group 1, which the fetch
        // below asks for by sequence.
        video.cut()
        video.writeFrame(frame("k2", 80u))
        video.finish()
        assertEquals(listOf("k", "p", "k2", null), texts("video", 4))
        val group = consumer.fetchMediaGroup("video", 1u, MoqContainer.Cmaf(byteArrayOf()), null)
        assertEquals(1uL to 80uL, group.sequence() to group.next()!!.timestampUs)
        assertNull(group.next())
        // assertThrows takes a plain lambda, so the suspending call is wrapped in runBlocking.
        assertThrows<MoqException.NotFound> { runBlocking { consumer.subscribeMedia("missing", legacy, null) } }

        audio.writeFrame(frame("a"))
        broadcast.finish()
        // Finishing the broadcast ends the catalog stream, so next() returns null.
        assertNull(catalogs.next())
    }

    @Test
    fun mediaIsPublishedOnARequestedTrack() = moqTest {
        val dynamic = broadcast.dynamic()
        // The subscription to the unknown track "cam" starts first, and its request then arrives
        // at dynamic.requestedTrack().
        val pending = async { texts("cam", 1) }
        val request = dynamic.requestedTrack()
        // The published video takes its track name from the request, so the catalog lists it under
        // "cam".
        val video = broadcast.publishVideoOnTrack(request, MoqVideoInit(MoqVideoFormat.VP9, byteArrayOf()))
        video.writeFrame(frame("on demand"))
        assertEquals(listOf("on demand"), pending.await())
        assertEquals(setOf("cam"), consumer.subscribeCatalog().next()!!.video.keys)
    }

    @Test
    fun videoStreamsAndContainersPublishTheirBytesAsFrames() = moqTest {
        val stream = broadcast.publishVideoStream(MoqVideoInit(MoqVideoFormat.HVC1, byteArrayOf(), track = "screen"))
        stream.write("s0".encodeToByteArray())
        stream.write("s1".encodeToByteArray())
        val frames = consumer.subscribeMedia("screen", legacy, null)
        // The first frame is discarded; the second written chunk is expected to come back with
        // timestamp 1.
        assertEquals(1uL, frames.next().let { frames.next()!!.timestampUs })
        assertEquals(setOf("screen"), consumer.subscribeCatalog().next()!!.video.keys)

        val cmaf = broadcast.publishContainer(MoqContainerInit(MoqContainerFormat.CMAF, byteArrayOf(9)))
        cmaf.write("moof0".encodeToByteArray())
        cmaf.cut()
        cmaf.write("moof1".encodeToByteArray())
        // After cut moves "moof1" into group 1, seek jumps to group 10, so the fetch below finds
        // "moof10" at sequence 10.
        cmaf.seek(10u)
        cmaf.write("moof10".encodeToByteArray())
        cmaf.finish()
        assertEquals(listOf("moof0", "moof1", "moof10", null), texts("cmaf", 4))
        assertEquals("moof10", consumer.fetchMediaGroup("cmaf", 10u, legacy, null).next().text())

        // The track is expected under the name "loc", which texts reads.
        val loc = broadcast.publishContainerStream(MoqContainerFormat.LOC)
        loc.write("obj".encodeToByteArray())
        loc.finish()
        assertEquals(listOf("obj", null), texts("loc", 2))
    }

    @Test
    fun resolveFindsBroadcastsOfTheSameOrigin() = moqTest {
        val origin = MoqOriginProducer(MoqOriginConfig())
        val here = origin.createBroadcast("here").consume()
        origin.createBroadcast("there").publishTrack("t", null).writeFrame(frame("x"))
        // resolve with a path reaches a sibling broadcast created on the same origin.
        assertEquals("x", here.resolve("there").subscribeTrack("t", null).readFrame().text())
        // resolve(null) itself succeeds, but track "t" is not found through the broadcast it
        // returns; an unknown path fails earlier, inside resolve.
        assertThrows<MoqException.NotFound> { runBlocking { here.resolve(null).subscribeTrack("t", null) } }
        assertThrows<MoqException.UnresolvableBroadcast> { runBlocking { here.resolve("nowhere") } }
    }
}
