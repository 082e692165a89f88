package uniffi.moq

/**
 * Describes raw frames handed to an encoder; all dimensions and rate are unsigned, so negative
 * values cannot be expressed.
 */
data class MoqVideoEncoderInput (
    /**
     * Pixel layout of the supplied frames.
     */
    var `format`: MoqVideoPixelFormat, 
    /**
     * Frame width, in pixels.
     */
    var `width`: kotlin.UInt, 
    /**
     * Frame height, in pixels.
     */
    var `height`: kotlin.UInt, 
    /**
     * Target framerate, in frames per second.
     */
    var `framerate`: kotlin.UInt
)
{
    companion object
}
