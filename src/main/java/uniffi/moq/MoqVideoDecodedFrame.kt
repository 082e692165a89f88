/*
 * Holds one decoded video picture: its timestamp in microseconds, width, height, pixel bytes and
 * their layout.
 */
package uniffi.moq

data class MoqVideoDecodedFrame(
    var `timestampUs`: ULong,
    var `width`: UInt,
    var `height`: UInt,
    var `data`: ByteArray,
    var `format`: MoqVideoPixelFormat
) {
    companion object
}
