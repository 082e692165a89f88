/*
 * Helpers for the network tests. They build a server with a generated certificate for localhost
 * and a client that pins that server's fingerprints. Other helpers take the port from the listen
 * address and connect a client while the server accepts. failsWith is a suspend-friendly
 * assertThrows.
 */
package uniffi.moq

import kotlinx.coroutines.async
import kotlinx.coroutines.coroutineScope

internal fun tlsServer(): MoqServer = MoqServer().apply { setTlsGenerate(listOf("localhost")) }

internal fun pinnedClient(server: MoqServer): MoqClient = MoqClient().apply { setTlsFingerprints(server.certFingerprints()) }

internal suspend fun listenPort(server: MoqServer): String = server.listen().substringAfterLast(':')

// Connects the client while the server accepts the next request (after setup); gives the client's and the server's session.
internal suspend fun connectPair(
    server: MoqServer, client: MoqClient, url: String, setup: (MoqRequest) -> Unit = {},
): Pair<MoqSession, MoqSession> = coroutineScope {
    // connect starts in its own coroutine first, because it only completes once the server side
    // accepts the request below.
    val connecting = async { client.connect(url) }
    val request = server.accept()!!
    setup(request)
    val accepted = request.accept()!!
    connecting.await() to accepted
}

/**
 * Returns the throwable if it has type T and rethrows any other; if the block completes, it throws
 * AssertionError.
 */
internal suspend inline fun <reified T : Throwable> failsWith(crossinline block: suspend () -> Unit): T {
    try {
        block()
    } catch (e: Throwable) {
        if (e is T) return e
        throw e
    }
    throw AssertionError("expected ${T::class.simpleName}")
}
