/*
 * Describes raw encoder input: sample format, sample rate and channel count.
 */
package uniffi.moq

data class MoqAudioEncoderInput(
    var `format`: MoqAudioSampleFormat, 
    var `sampleRate`: kotlin.UInt, 
    var `channels`: kotlin.UInt
) {
    public companion object
}
