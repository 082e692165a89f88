/*
 * Declares a client that is configured through setter calls covering transport, TLS, reconnection
 * and origin choices, and then opened with the suspending connect. connect yields a MoqSession for
 * the given URL or throws MoqException. Only cancel is declared without an error.
 */
package uniffi.moq

interface MoqClientInterface {
    fun `cancel`()

    @Throws(MoqException::class)
    suspend fun `connect`(`url`: kotlin.String): MoqSession

    @Throws(MoqException::class)
    fun `setBackoff`(`backoff`: MoqBackoff)

    @Throws(MoqException::class)
    fun `setBind`(`addr`: kotlin.String)

    /**
     * A null origin is accepted here and in setPublish. The TLS certificate and key setters
     * likewise accept a null path.
     */
    @Throws(MoqException::class)
    fun `setConsume`(`origin`: MoqOriginProducer?)

    @Throws(MoqException::class)
    fun `setPublish`(`origin`: MoqOriginProducer?)

    @Throws(MoqException::class)
    fun `setQuicMaxStreams`(`maxStreams`: kotlin.ULong)

    @Throws(MoqException::class)
    fun `setReconnect`(`enabled`: kotlin.Boolean)

    @Throws(MoqException::class)
    fun `setTlsCert`(`path`: kotlin.String?)

    @Throws(MoqException::class)
    fun `setTlsFingerprints`(`fingerprints`: List<kotlin.String>)

    @Throws(MoqException::class)
    fun `setTlsKey`(`path`: kotlin.String?)

    @Throws(MoqException::class)
    fun `setTlsRoots`(`paths`: List<kotlin.String>)

    @Throws(MoqException::class)
    fun `setTlsSystemRoots`(`systemRoots`: kotlin.Boolean)

    @Throws(MoqException::class)
    fun `setTlsVerify`(`verify`: kotlin.Boolean)

    @Throws(MoqException::class)
    fun `setWebsocketDelay`(`delayUs`: kotlin.ULong)

    @Throws(MoqException::class)
    fun `setWebsocketEnabled`(`enabled`: kotlin.Boolean)

    companion object
}
