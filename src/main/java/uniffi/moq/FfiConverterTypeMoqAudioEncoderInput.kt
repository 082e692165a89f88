/*
 * Serializes MoqAudioEncoderInput as sample format, sample rate and channel count, and read, write
 * and allocationSize must visit the fields in the same order.
 */
package uniffi.moq

import java.nio.ByteBuffer

public object FfiConverterTypeMoqAudioEncoderInput : FfiConverterRustBuffer<MoqAudioEncoderInput> {
    override fun read(buf: ByteBuffer): MoqAudioEncoderInput = MoqAudioEncoderInput(
        FfiConverterTypeMoqAudioSampleFormat.read(buf),
        FfiConverterUInt.read(buf),
        FfiConverterUInt.read(buf),
    )

    override fun allocationSize(value: MoqAudioEncoderInput) = (
        FfiConverterTypeMoqAudioSampleFormat.allocationSize(value.`format`) +
        FfiConverterUInt.allocationSize(value.`sampleRate`) +
        FfiConverterUInt.allocationSize(value.`channels`)
    )

    /**
     * Writes in the same order that read expects, so a written value decodes back field for field.
     */
    override fun write(value: MoqAudioEncoderInput, buf: ByteBuffer) {
        FfiConverterTypeMoqAudioSampleFormat.write(value.`format`, buf)
        FfiConverterUInt.write(value.`sampleRate`, buf)
        FfiConverterUInt.write(value.`channels`, buf)
    }
}
