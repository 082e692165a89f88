package uniffi.moq

/**
 * This is the contract for MoqAudioProducer. demand() and write() block the calling thread. used()
 * and unused() suspend instead of blocking. reservation() is the only method not declared to throw
 * MoqException.
 */
interface MoqAudioProducerInterface {
    
    /**
     * Block until the consumer wants this track.
     */
    @Throws(MoqException::class)
    fun `demand`(): MoqTrackDemand
    
    /**
     * Cleanly close the track.
     */
    @Throws(MoqException::class)
    fun `finish`()
    
    /**
     * Get the broadcast-relative track name.
     */
    @Throws(MoqException::class)
    fun `name`(): kotlin.String
    
    /**
     * Fast-path check for a consumer reservation.
     */
    fun `reservation`(): MoqReservation?
    
    /**
     * Reset random -> wall epoch tracking.
     */
    @Throws(MoqException::class)
    fun `resetEpoch`()
    
    /**
     * Block until there are no consumers.
     */
    @Throws(MoqException::class)@Suppress("ASSIGNED_BUT_NEVER_ACCESSED_VARIABLE")
    suspend fun `unused`()
    
    /**
     * Block until at least one consumer exists.
     */
    @Throws(MoqException::class)@Suppress("ASSIGNED_BUT_NEVER_ACCESSED_VARIABLE")
    suspend fun `used`()
    
    /**
     * Encode one audio frame into the track.
     */
    @Throws(MoqException::class)
    fun `write`(`frame`: MoqAudioFrame)
    
    companion object

}
