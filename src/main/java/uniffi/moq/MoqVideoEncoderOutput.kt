package uniffi.moq

/**
 * Only codec and kind are required; track, bitrate and gop default to null, meaning no preference
 * is expressed.
 */
data class MoqVideoEncoderOutput (
    /**
     * Codec the caller wants produced.
     */
    var `codec`: MoqVideoCodec, 
    /**
     * Optional preferred rendition name (e.g. `"video/hd"`).
     */
    var `track`: kotlin.String? = null, 
    /**
     * Target bitrate, in bits per second.
     */
    var `bitrate`: kotlin.ULong? = null, 
    /**
     * Maximum distance between keyframes.
     */
    var `gop`: kotlin.UInt? = null, 
    /**
     * Which backing engine must produce these frames.
     */
    var `kind`: MoqVideoEncoderKind
)
{
    companion object
}
