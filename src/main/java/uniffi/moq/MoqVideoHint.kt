package uniffi.moq

/**
 * Every field is nullable and defaults to null, so an empty hint states no preferences at all.
 */
data class MoqVideoHint (
    var `coded`: MoqDimensions? = null, 
    /**
     * Display aspect ratio (e.g. 1920/1080).
     */
    var `displayAspect`: MoqDimensions? = null, 
    /**
     * Nominal bitrate in bits per second (e.g. 1000000 = 1Mbps).
     */
    var `bitrate`: kotlin.ULong? = null, 
    /**
     * Framerate in frames per second (e.g. 3 = 3fps, 0.25 = 1 frame every 4 seconds).
     */
    var `framerate`: kotlin.Double? = null, 
    var `optimizeForLatency`: kotlin.Boolean? = null
)
{
    companion object
}
