/*
 * Optional display size, rotation and flip for a video, each null when not set.
 */
package uniffi.moq

data class MoqVideoProperties(
    var `display`: MoqDimensions? = null,
    var `rotation`: Double? = null,
    var `flip`: Boolean? = null
) {
    companion object
}
