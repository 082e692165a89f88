/*
 * Pairs a container format with its init bytes; equals compares data by array reference.
 */
package uniffi.moq

data class MoqContainerInit(
    var `format`: MoqContainerFormat,
    var `data`: ByteArray
) {
    companion object
}
