/*
 * Declares the writer side of a track. It appends or creates groups, writes frames and datagrams,
 * finishes or aborts the track, and hands out consumers, demand and dynamic views. Only used and
 * unused suspend, and every method declares MoqException.
 */
package uniffi.moq

interface MoqTrackProducerInterface {
    @Throws(MoqException::class)
    fun `abort`(`errorCode`: kotlin.UShort)

    @Throws(MoqException::class)
    fun `appendDatagram`(`frame`: MoqFrame): kotlin.ULong

    @Throws(MoqException::class)
    fun `appendGroup`(): MoqGroupProducer

    @Throws(MoqException::class)
    fun `consume`(`subscription`: MoqSubscription?): MoqTrackConsumer

    @Throws(MoqException::class)
    fun `createGroup`(`sequence`: kotlin.ULong): MoqGroupProducer

    @Throws(MoqException::class)
    fun `demand`(): MoqTrackDemand

    @Throws(MoqException::class)
    fun `dynamic`(): MoqTrackDynamic

    @Throws(MoqException::class)
    fun `finish`()

    @Throws(MoqException::class)
    fun `finishAt`(`finalSequence`: kotlin.ULong)

    @Throws(MoqException::class)
    fun `name`(): kotlin.String

    @Throws(MoqException::class)
    suspend fun `unused`()

    @Throws(MoqException::class)
    suspend fun `used`()

    @Throws(MoqException::class)
    fun `writeFrame`(`frame`: MoqFrame)

    companion object
}
