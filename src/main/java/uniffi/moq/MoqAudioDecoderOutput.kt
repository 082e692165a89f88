/*
 * Holds three optional audio output settings (sample rate, channels, sample format), all
 * defaulting to null, and serializes them in that order.
 */
package uniffi.moq

import java.nio.ByteBuffer

/**
 * The default arguments make MoqAudioDecoderOutput() a valid value with every field null.
 */
data class MoqAudioDecoderOutput(
    var `sampleRate`: UInt? = null,
    var `channels`: UInt? = null,
    var `format`: MoqAudioSampleFormat? = null
) {
    companion object
}

public object FfiConverterTypeMoqAudioDecoderOutput : FfiConverterRustBuffer<MoqAudioDecoderOutput> {
    override fun read(buf: ByteBuffer): MoqAudioDecoderOutput = MoqAudioDecoderOutput(
        FfiConverterOptionalUInt.read(buf),
        FfiConverterOptionalUInt.read(buf),
        FfiConverterOptionalTypeMoqAudioSampleFormat.read(buf),
    )

    override fun allocationSize(value: MoqAudioDecoderOutput) = (
        FfiConverterOptionalUInt.allocationSize(value.`sampleRate`) +
        FfiConverterOptionalUInt.allocationSize(value.`channels`) +
        FfiConverterOptionalTypeMoqAudioSampleFormat.allocationSize(value.`format`)
    )

    /**
     * Each field goes through an optional converter, so null values are written rather than
     * skipped.
     */
    override fun write(value: MoqAudioDecoderOutput, buf: ByteBuffer) {
        FfiConverterOptionalUInt.write(value.`sampleRate`, buf)
        FfiConverterOptionalUInt.write(value.`channels`, buf)
        FfiConverterOptionalTypeMoqAudioSampleFormat.write(value.`format`, buf)
    }
}
