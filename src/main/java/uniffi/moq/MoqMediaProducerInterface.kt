/*
 * Declares the operations of a media producer, each of which may raise MoqException.
 */
package uniffi.moq

interface MoqMediaProducerInterface {
    @Throws(MoqException::class)
    fun `cut`()

    @Throws(MoqException::class)
    fun `demand`(): MoqTrackDemand

    @Throws(MoqException::class)
    fun `discontinuity`()

    @Throws(MoqException::class)
    fun `finish`()

    @Throws(MoqException::class)
    fun `flush`(`timestampUs`: kotlin.ULong)

    @Throws(MoqException::class)
    fun `name`(): kotlin.String

    @Throws(MoqException::class)
    fun `seek`(`sequence`: kotlin.ULong)

    /**
     * unused and used are suspending, so implementations can wait and callers need a coroutine.
     */
    @Throws(MoqException::class)
    suspend fun `unused`()

    @Throws(MoqException::class)
    suspend fun `used`()

    @Throws(MoqException::class)
    fun `writeFrame`(`frame`: MoqFrame)

    companion object
}
