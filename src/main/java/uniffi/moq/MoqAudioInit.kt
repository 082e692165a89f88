/*
 * Pairs a byte payload with its MoqAudioFormat, plus optional label and track strings.
 */
package uniffi.moq

data class MoqAudioInit(
    var `format`: MoqAudioFormat, 
    var `data`: kotlin.ByteArray, 
    var `label`: kotlin.String? = null, 
    var `track`: kotlin.String? = null
) {
    public companion object
}
