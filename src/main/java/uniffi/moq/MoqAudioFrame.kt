/*
 * Pairs a timestamp in microseconds with raw audio bytes, serialized as timestamp and then data.
 */
package uniffi.moq

import java.nio.ByteBuffer

/**
 * data is compared by reference in equals.
 */
data class MoqAudioFrame(
    var `timestampUs`: ULong,
    var `data`: ByteArray
) {
    companion object
}

public object FfiConverterTypeMoqAudioFrame : FfiConverterRustBuffer<MoqAudioFrame> {
    override fun read(buf: ByteBuffer): MoqAudioFrame = MoqAudioFrame(
        FfiConverterULong.read(buf),
        FfiConverterByteArray.read(buf),
    )

    /**
     * Only data varies in size, because the timestamp is a fixed 64-bit value.
     */
    override fun allocationSize(value: MoqAudioFrame) = (
        FfiConverterULong.allocationSize(value.`timestampUs`) +
        FfiConverterByteArray.allocationSize(value.`data`)
    )

    override fun write(value: MoqAudioFrame, buf: ByteBuffer) {
        FfiConverterULong.write(value.`timestampUs`, buf)
        FfiConverterByteArray.write(value.`data`, buf)
    }
}
