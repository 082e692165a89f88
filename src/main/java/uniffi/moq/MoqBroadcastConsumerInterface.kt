/*
 * Declares the operations of a broadcast consumer. They cover resolving a reference, subscribing
 * to the catalog, tracks, media and JSON snapshot or stream feeds, fetching a single group, and
 * decoding audio or video into an output the caller supplies. Every operation is a suspend
 * function that returns a new consumer object or throws MoqException, so callers await it inside a
 * coroutine.
 */
package uniffi.moq

interface MoqBroadcastConsumerInterface {
    @Throws(MoqException::class)
    suspend fun `decodeAudio`(`name`: kotlin.String, `catalogAudio`: MoqAudio, `output`: MoqAudioDecoderOutput): MoqAudioConsumer

    @Throws(MoqException::class)
    suspend fun `fetchGroup`(`name`: kotlin.String, `sequence`: kotlin.ULong, `options`: MoqFetchGroupOptions?): MoqGroupConsumer

    @Throws(MoqException::class)
    suspend fun `fetchMediaGroup`(`name`: kotlin.String, `sequence`: kotlin.ULong, `container`: MoqContainer, `options`: MoqFetchGroupOptions?): MoqMediaGroupConsumer

    /**
     * reference is nullable, so resolve can be called with no reference at all.
     */
    @Throws(MoqException::class)
    suspend fun `resolve`(`reference`: kotlin.String?): MoqBroadcastConsumer

    @Throws(MoqException::class)
    suspend fun `subscribeCatalog`(): MoqCatalogConsumer

    @Throws(MoqException::class)
    suspend fun `subscribeMedia`(`name`: kotlin.String, `container`: MoqContainer, `subscription`: MoqSubscription?): MoqMediaConsumer

    @Throws(MoqException::class)
    suspend fun `subscribeTrack`(`name`: kotlin.String, `subscription`: MoqSubscription?): MoqTrackConsumer

    @Throws(MoqException::class)
    suspend fun `subscribeJsonSnapshot`(`name`: kotlin.String, `config`: MoqJsonSnapshotConfig): MoqJsonSnapshotConsumer

    @Throws(MoqException::class)
    suspend fun `subscribeJsonStream`(`name`: kotlin.String, `config`: MoqJsonStreamConfig): MoqJsonStreamConsumer

    @Throws(MoqException::class)
    suspend fun `decodeVideo`(`name`: kotlin.String, `catalogVideo`: MoqVideo, `output`: MoqVideoDecoderOutput): MoqVideoConsumer

    companion object
}
