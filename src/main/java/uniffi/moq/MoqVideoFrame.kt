/*
 * Pairs a video frame's timestamp with its bytes; the generated equals compares the byte array by
 * reference.
 */
package uniffi.moq

data class MoqVideoFrame (
    var `timestampUs`: kotlin.ULong, 
    var `data`: kotlin.ByteArray
)
{
    companion object
}
