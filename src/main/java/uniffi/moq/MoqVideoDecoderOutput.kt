/*
 * Optional settings for decoded video output: target size, maximum frame age in microseconds and
 * pixel format, all null by default.
 */
package uniffi.moq

data class MoqVideoDecoderOutput(
    var `resize`: MoqDimensions? = null,
    var `maxAgeUs`: ULong? = null,
    var `format`: MoqVideoPixelFormat? = null
) {
    companion object
}
