/*
 * Carries one decoded audio frame from native code: a timestamp in microseconds, the sample rate,
 * the channel count, the raw sample bytes and their sample format.
 */
package uniffi.moq

import java.nio.ByteBuffer

/**
 * data is a ByteArray, so equality between frames compares the array reference, not its bytes.
 */
data class MoqAudioDecodedFrame(
    var `timestampUs`: ULong,
    var `sampleRate`: UInt,
    var `channels`: UInt,
    var `data`: ByteArray,
    var `format`: MoqAudioSampleFormat
) {
    companion object
}

public object FfiConverterTypeMoqAudioDecodedFrame : FfiConverterRustBuffer<MoqAudioDecodedFrame> {
    /**
     * Decodes the fields in declaration order; allocationSize and write must use the same order,
     * or frames decode with shifted fields.
     */
    override fun read(buf: ByteBuffer): MoqAudioDecodedFrame = MoqAudioDecodedFrame(
        FfiConverterULong.read(buf),
        FfiConverterUInt.read(buf),
        FfiConverterUInt.read(buf),
        FfiConverterByteArray.read(buf),
        FfiConverterTypeMoqAudioSampleFormat.read(buf),
    )

    /**
     * The size grows with the length of data.
     */
    override fun allocationSize(value: MoqAudioDecodedFrame) = (
        FfiConverterULong.allocationSize(value.`timestampUs`) +
        FfiConverterUInt.allocationSize(value.`sampleRate`) +
        FfiConverterUInt.allocationSize(value.`channels`) +
        FfiConverterByteArray.allocationSize(value.`data`) +
        FfiConverterTypeMoqAudioSampleFormat.allocationSize(value.`format`)
    )

    override fun write(value: MoqAudioDecodedFrame, buf: ByteBuffer) {
        FfiConverterULong.write(value.`timestampUs`, buf)
        FfiConverterUInt.write(value.`sampleRate`, buf)
        FfiConverterUInt.write(value.`channels`, buf)
        FfiConverterByteArray.write(value.`data`, buf)
        FfiConverterTypeMoqAudioSampleFormat.write(value.`format`, buf)
    }
}
