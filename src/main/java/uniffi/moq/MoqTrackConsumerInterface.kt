/*
 * Declares a track reader. Suspending calls return the next group, frame or datagram, or null,
 * while info, update and cancel are plain calls and only info declares MoqException.
 */
package uniffi.moq

interface MoqTrackConsumerInterface {
    fun `cancel`()

    @Throws(MoqException::class)
    fun `info`(): MoqTrackInfo

    @Throws(MoqException::class)
    suspend fun `nextGroup`(): MoqGroupConsumer?

    @Throws(MoqException::class)
    suspend fun `readFrame`(): MoqFrame?

    @Throws(MoqException::class)
    suspend fun `recvDatagram`(): MoqDatagram?

    @Throws(MoqException::class)
    suspend fun `recvGroup`(): MoqGroupConsumer?

    fun `update`(`subscription`: MoqSubscription)

    companion object
}
