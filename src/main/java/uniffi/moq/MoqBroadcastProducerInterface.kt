/*
 * Declares a broadcast producer's operations: making producers for binary, JSON, encoded or raw
 * media, container and plain tracks, editing named catalog sections, and announce, unannounce, end
 * and finish. dynamic() returns the source of the MoqTrackRequest values that the OnTrack publish
 * methods take.
 */
package uniffi.moq

interface MoqBroadcastProducerInterface {
    
    fun `announce`(`route`: MoqRoute)
    
    /**
     * Its suspending requestedTrack() yields one MoqTrackRequest per call.
     */
    fun `dynamic`(): MoqBroadcastDynamic
    
    fun `publishBinarySnapshot`(`name`: kotlin.String, `config`: MoqBinaryConfig): MoqBinarySnapshotProducer
    
    fun `publishBinaryStream`(`name`: kotlin.String, `config`: MoqBinaryConfig): MoqBinaryStreamProducer
    
    fun `publishJsonSnapshot`(`name`: kotlin.String, `config`: MoqJsonSnapshotConfig): MoqJsonSnapshotProducer
    
    fun `publishJsonStream`(`name`: kotlin.String, `config`: MoqJsonStreamConfig): MoqJsonStreamProducer
    
    fun `setVideoProperties`(`properties`: MoqVideoProperties)
    
    /**
     * Callers may omit bandwidth; it then defaults to null, as in encodeAudio.
     */
    fun `encodeVideo`(`input`: MoqVideoEncoderInput, `output`: MoqVideoEncoderOutput, `bandwidth`: MoqBandwidth? = null): MoqVideoProducer
    
    fun `encodeAudio`(`name`: kotlin.String, `input`: MoqAudioEncoderInput, `output`: MoqAudioEncoderOutput, `bandwidth`: MoqBandwidth? = null): MoqAudioProducer
    
    fun `publishContainer`(`init`: MoqContainerInit): MoqContainerProducer
    
    fun `publishContainerStream`(`format`: MoqContainerFormat): MoqContainerStreamProducer
    
    fun `consume`(): MoqBroadcastConsumer
    
    fun `end`()
    
    fun `finish`()
    
    fun `publishAudio`(`init`: MoqAudioInit): MoqMediaProducer
    
    /**
     * Takes the same init as publishAudio, plus a MoqTrackRequest such as one from
     * dynamic().requestedTrack().
     */
    fun `publishAudioOnTrack`(`request`: MoqTrackRequest, `init`: MoqAudioInit): MoqMediaProducer
    
    fun `publishVideo`(`init`: MoqVideoInit): MoqMediaProducer
    
    fun `publishVideoOnTrack`(`request`: MoqTrackRequest, `init`: MoqVideoInit): MoqMediaProducer
    
    fun `publishVideoStream`(`init`: MoqVideoInit): MoqMediaStreamProducer
    
    fun `publishTrack`(`name`: kotlin.String, `info`: MoqTrackInfo?): MoqTrackProducer
    
    fun `removeCatalogSection`(`name`: kotlin.String)
    
    /**
     * The json value is passed as plain text, and name is the same key that removeCatalogSection
     * takes.
     */
    fun `setCatalogSection`(`name`: kotlin.String, `json`: kotlin.String)
    
    fun `unannounce`()
    
    companion object
}
