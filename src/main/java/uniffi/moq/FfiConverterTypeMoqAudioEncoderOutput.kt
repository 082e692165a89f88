/*
 * Serializes MoqAudioEncoderOutput as a codec, three optional counts (sample rate, channels,
 * bitrate) and a required frame duration in microseconds.
 */
package uniffi.moq

import java.nio.ByteBuffer

public object FfiConverterTypeMoqAudioEncoderOutput : FfiConverterRustBuffer<MoqAudioEncoderOutput> {
    /**
     * The codec goes through an object converter, so the decoded value wraps a native handle
     * rather than being a plain enum constant.
     */
    override fun read(buf: ByteBuffer): MoqAudioEncoderOutput = MoqAudioEncoderOutput(
        FfiConverterTypeMoqAudioCodec.read(buf),
        FfiConverterOptionalUInt.read(buf),
        FfiConverterOptionalUInt.read(buf),
        FfiConverterOptionalUInt.read(buf),
        FfiConverterUInt.read(buf),
    )

    override fun allocationSize(value: MoqAudioEncoderOutput) = (
        FfiConverterTypeMoqAudioCodec.allocationSize(value.`codec`) +
        FfiConverterOptionalUInt.allocationSize(value.`sampleRate`) +
        FfiConverterOptionalUInt.allocationSize(value.`channels`) +
        FfiConverterOptionalUInt.allocationSize(value.`bitrate`) +
        FfiConverterUInt.allocationSize(value.`frameDurationUs`)
    )

    /**
     * frameDurationUs is the only required number, and it is written last to match read.
     */
    override fun write(value: MoqAudioEncoderOutput, buf: ByteBuffer) {
        FfiConverterTypeMoqAudioCodec.write(value.`codec`, buf)
        FfiConverterOptionalUInt.write(value.`sampleRate`, buf)
        FfiConverterOptionalUInt.write(value.`channels`, buf)
        FfiConverterOptionalUInt.write(value.`bitrate`, buf)
        FfiConverterUInt.write(value.`frameDurationUs`, buf)
    }
}
