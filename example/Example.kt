/*
 * Runs one publish-and-read round trip through the uniffi.moq bindings inside runBlocking. The
 * server's accept is launched as a coroutine before the client connects, so both ends of the
 * handshake can proceed. All publishing finishes before the server starts reading, and each of the
 * server's read loops runs until its reader returns null.
 */
package example

import kotlinx.coroutines.async
import kotlinx.coroutines.runBlocking
import uniffi.moq.*

// A server on a loopback port, a client pinned to its generated certificate, a broadcast published by the
// client, and the server reading it back.
fun main() = runBlocking {
    val server = MoqServer()
    // Port 0 asks for any free port; listen returns the address actually bound.
    server.setBind("127.0.0.1:0")
    server.setTlsGenerate(listOf("localhost"))
    val address = server.listen()
    println("server listening on $address")
    val accepted = async { server.accept()!!.accept()!! }

    val client = MoqClient()
    // Trusts exactly the server's generated certificate by its fingerprints.
    client.setTlsFingerprints(server.certFingerprints())
    val published = MoqOriginProducer(MoqOriginConfig())
    client.setPublish(published)
    // Only the port is taken from the listen address; the host stays localhost to match the name
    // the certificate was generated for.
    val session = client.connect("https://localhost:${address.substringAfterLast(':')}/demo")
    val serverSession = accepted.await()

    val broadcast = published.createBroadcast("demo/camera")
    val chat = broadcast.publishTrack("chat", null)
    listOf("hello", "from", "the client").forEach { chat.writeFrame(MoqFrame(it.encodeToByteArray())) }
    chat.finish()
    val init = MoqVideoInit(MoqVideoFormat.AVC1, byteArrayOf(1, 100, 0, 31), label = "camera",
        hint = MoqVideoHint(coded = MoqDimensions(1280u, 720u), framerate = 30.0))
    val video = broadcast.publishVideo(init)
    // Writes three frames of 100, 200 and 300 bytes, at 0, 33333 and 66666 us.
    repeat(3) { video.writeFrame(MoqFrame(ByteArray(100 * (it + 1)), (it * 33_333).toULong())) }
    video.finish()

    val update = serverSession.consume().announced(MoqAnnounceConfig()).next()!!
    println("announced: ${update.prefix()}")
    val remote = serverSession.consume().requestBroadcast(update.prefix())
    val catalog = remote.subscribeCatalog().next()!!
    catalog.video.forEach { (name, v) ->
        println("catalog: video track '$name' ${v.format} ${v.coded?.width}x${v.coded?.height} label=${v.label}")
    }
    val track = remote.subscribeTrack("chat", null)
    while (true) println("chat: " + (track.readFrame() ?: break).payload.decodeToString())
    val media = remote.subscribeMedia(catalog.video.keys.first(), MoqContainer.Legacy, null)
    while (true) (media.next() ?: break).let { println("video frame at ${it.timestampUs} us: ${it.payload.size} bytes") }

    session.shutdown()
    server.cancel()
}
