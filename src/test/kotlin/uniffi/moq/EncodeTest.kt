/*
 * Tests encoding into a local broadcast producer and reading back through its consumer, with no
 * network involved. Video is checked for its catalog entry, for group boundaries from gop and cut,
 * and for decoded frames. A second test covers decoder resize, pixel conversion and maxAgeUs
 * skipping. The audio test covers the catalog entry, demand that waits for a consumer, timestamps
 * counted by frame duration and restarted by resetEpoch, and the decoded sample format.
 */
package uniffi.moq

import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Assertions.assertFalse
import org.junit.jupiter.api.Assertions.assertNull
import org.junit.jupiter.api.Assertions.assertTrue
import org.junit.jupiter.api.Test
import org.junit.jupiter.api.assertThrows
import java.util.concurrent.CompletableFuture
import java.util.concurrent.ExecutionException
import java.util.concurrent.TimeUnit

class EncodeTest {
    /**
     * JUnit creates a new instance for each test, so every test gets its own broadcast and
     * consumer.
     */
    private val broadcast = MoqBroadcastProducer()
    private val consumer = broadcast.consume()

    /**
     * Payloads are "v" plus the timestamp, so decoded bytes can be checked as text.
     */
    private fun videoFrame(ts: ULong) = MoqVideoFrame(ts, "v$ts".encodeToByteArray())

    @Test
    fun encodedVideoIsCatalogedGroupedAndDecoded() = moqTest {
        val input = MoqVideoEncoderInput(MoqVideoPixelFormat.NV12, 320u, 240u, 30u)
        val video = broadcast.encodeVideo(input, MoqVideoEncoderOutput(MoqVideoCodec.AV1, bitrate = 1000uL, gop = 2u, kind = MoqVideoEncoderKind.Auto), null)
        // A null bandwidth argument means no reservation.
        assertNull(video.reservation())
        // The catalog read next shows this 2000, not the 1000 given at creation.
        video.setBitrate(2000u)
        val entry = consumer.subscribeCatalog().next()!!.video[video.name()]!!
        assertEquals(MoqVideo(MoqVideoFormat.AV01, entry.description, null, MoqDimensions(320u, 240u), 2000uL, 30.0), entry)
        // The AV1 encoder here yields an empty description.
        assertEquals(0, entry.description.size)

        val decoded = consumer.decodeVideo("video", entry, MoqVideoDecoderOutput())
        // With gop 2, frames 0 and 1 share a group and frame 2 opens the next. cut then forces
        // frame 3 into a third group, so groups 0, 1 and 2 start with frames 0, 2 and 3.
        listOf(0uL, 1uL, 2uL).forEach { video.write(videoFrame(it)) }
        video.cut()
        video.write(videoFrame(3u))
        video.finish()
        assertEquals(listOf(0uL, 2uL, 3uL), listOf(0uL, 1uL, 2uL).map { consumer.fetchMediaGroup("video", it, MoqContainer.Legacy, null).next()!!.timestampUs })
        val first = decoded.next()!!
        // The default decoder output keeps the 320×240 size but reports I420, even though the
        // input was NV12.
        assertEquals(listOf<Any>(0uL, 320u, 240u, "v0", MoqVideoPixelFormat.I420), listOf(first.timestampUs, first.width, first.height, first.data.decodeToString(), first.format))
    }

    @Test
    fun videoDecoderResizesConvertsAndSkipsFramesOlderThanMaxAge() = moqTest {
        val video = broadcast.encodeVideo(MoqVideoEncoderInput(MoqVideoPixelFormat.I420, 64u, 64u, 10u), MoqVideoEncoderOutput(MoqVideoCodec.H264, track = "cam", kind = MoqVideoEncoderKind.Software), null)
        listOf(0uL, 100_000uL, 200_000uL).forEach { video.write(videoFrame(it)) }
        val entry = consumer.subscribeCatalog().next()!!.video["cam"]!!
        assertEquals(MoqVideoFormat.AVC1, entry.format)
        // Resize to 16×9 in RGBA with a maximum age of 150 000 µs; the test expects frame 0 to be
        // skipped and the first decoded frame to be the one at 100 000.
        val output = MoqVideoDecoderOutput(MoqDimensions(16u, 9u), 150_000uL, MoqVideoPixelFormat.RGBA)
        val frame = consumer.decodeVideo("cam", entry, output).next()!!
        assertEquals(listOf<Any>(100_000uL, 16u, 9u, MoqVideoPixelFormat.RGBA), listOf(frame.timestampUs, frame.width, frame.height, frame.format))
    }

    @Test
    fun encodedAudioCountsFramesFromItsEpochAndIsDecoded() = moqTest {
        // The input is 48 kHz stereo S16, and the output is mono at 64 000 bit/s in 20 000 µs
        // frames.
        val output = MoqAudioEncoderOutput(MoqAudioCodec.opus(), channels = 1u, bitrate = 64_000u, frameDurationUs = 20_000u)
        val audio = broadcast.encodeAudio("mic", MoqAudioEncoderInput(MoqAudioSampleFormat.S16, 48_000u, 2u), output, null)
        assertNull(audio.reservation())
        val entry = consumer.subscribeCatalog().next()!!.audio["mic"]!!
        assertEquals(MoqAudio(MoqAudioFormat.OPUS, entry.description, null, 48_000u, 1u, 64_000uL), entry)

        // demand blocks on another thread and is still pending after 100 ms while no consumer
        // exists.
        val demand = CompletableFuture.supplyAsync { audio.demand() }
        Thread.sleep(100)
        assertFalse(demand.isDone)
        val decoded = consumer.decodeAudio("mic", entry, MoqAudioDecoderOutput(sampleRate = 16_000u))
        // Starting a decoder subscribes to the track, which completes the demand as used.
        assertTrue(demand.get(5, TimeUnit.SECONDS).isUsed())
        val unwanted = broadcast.encodeAudio("unwanted", MoqAudioEncoderInput(MoqAudioSampleFormat.S16, 48_000u, 2u), output, null)
        // A demand that no consumer meets fails with Closed once the producer finishes, and the
        // future wraps that error in ExecutionException.
        val refused = CompletableFuture.supplyAsync { unwanted.demand() }
        Thread.sleep(100)
        unwanted.finish()
        assertTrue(assertThrows<ExecutionException> { refused.get(5, TimeUnit.SECONDS) }.cause is MoqException.Closed)
        // Timestamps are expected to count frames from the epoch's first one: the second frame
        // comes out as 1 000 + 20 000 = 21 000 rather than 1 007. After resetEpoch, 5 000 starts a
        // new count.
        audio.write(MoqAudioFrame(1_000u, byteArrayOf(1)))
        audio.write(MoqAudioFrame(1_007u, byteArrayOf(2)))
        audio.resetEpoch()
        audio.write(MoqAudioFrame(5_000u, byteArrayOf(3)))
        audio.finish()
        val frames = List(4) { decoded.next() }
        assertEquals(listOf(1_000uL, 21_000uL, 5_000uL), frames.take(3).map { it!!.timestampUs })
        // The decoder output is 16 kHz mono F32, and the third frame keeps its first byte, 3.
        assertEquals(listOf<Any>(16_000u, 1u, MoqAudioSampleFormat.F32, 3.toByte()), frames[2]!!.let { listOf(it.sampleRate, it.channels, it.format, it.data[0]) })
        // After finish, the fourth read returns null.
        assertNull(frames[3])
        // Group 2 exists and reports sequence 2.
        assertEquals(2uL, consumer.fetchMediaGroup("mic", 2u, MoqContainer.Loc, null).sequence())
    }
}
