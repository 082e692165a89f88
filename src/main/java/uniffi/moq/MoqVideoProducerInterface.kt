/*
 * Defines what a video producer exposes: write adds frames, cut makes the next written frame open
 * a new group, finish ends the track, and setBitrate changes the bitrate the catalog reports.
 * reservation returns null when the producer was built without a bandwidth handle. It is also the
 * only call here that declares no MoqException.
 */
package uniffi.moq

interface MoqVideoProducerInterface {
    @Throws(MoqException::class)
    fun `cut`()

    @Throws(MoqException::class)
    fun `demand`(): MoqTrackDemand

    @Throws(MoqException::class)
    fun `finish`()

    @Throws(MoqException::class)
    fun `name`(): kotlin.String

    fun `reservation`(): MoqReservation?

    @Throws(MoqException::class)
    fun `setBitrate`(`bitrate`: kotlin.ULong)

    @Throws(MoqException::class)
    suspend fun `unused`()

    @Throws(MoqException::class)
    suspend fun `used`()

    @Throws(MoqException::class)
    fun `write`(`frame`: MoqVideoFrame)

    companion object
}
