/*
 * Holds an unsigned width and height as two UInt values.
 */
package uniffi.moq

data class MoqDimensions(
    var `width`: UInt,
    var `height`: UInt
) {
    companion object
}
