/*
 * Holds one audio track's description as plain data and serializes it across the FFI boundary. The
 * fields are format, description bytes, an optional label, optional sample rate and channel count
 * as 32-bit values, and an optional bitrate as a 64-bit value.
 */
package uniffi.moq

import java.nio.ByteBuffer

/**
 * description is a ByteArray, so the equals and hashCode of this data class compare the array by
 * reference, not by content.
 */
data class MoqAudio(
    var `format`: MoqAudioFormat,
    var `description`: ByteArray,
    var `label`: String?,
    var `sampleRate`: UInt?,
    var `channels`: UInt?,
    var `bitrate`: ULong?
) {
    companion object
}

public object FfiConverterTypeMoqAudio : FfiConverterRustBuffer<MoqAudio> {
    override fun read(buf: ByteBuffer): MoqAudio = MoqAudio(
        FfiConverterTypeMoqAudioFormat.read(buf),
        FfiConverterByteArray.read(buf),
        FfiConverterOptionalString.read(buf),
        FfiConverterOptionalUInt.read(buf),
        FfiConverterOptionalUInt.read(buf),
        FfiConverterOptionalULong.read(buf),
    )

    override fun allocationSize(value: MoqAudio) = (
        FfiConverterTypeMoqAudioFormat.allocationSize(value.`format`) +
        FfiConverterByteArray.allocationSize(value.`description`) +
        FfiConverterOptionalString.allocationSize(value.`label`) +
        FfiConverterOptionalUInt.allocationSize(value.`sampleRate`) +
        FfiConverterOptionalUInt.allocationSize(value.`channels`) +
        FfiConverterOptionalULong.allocationSize(value.`bitrate`)
    )

    /**
     * Must follow read's field order exactly.
     */
    override fun write(value: MoqAudio, buf: ByteBuffer) {
        FfiConverterTypeMoqAudioFormat.write(value.`format`, buf)
        FfiConverterByteArray.write(value.`description`, buf)
        FfiConverterOptionalString.write(value.`label`, buf)
        FfiConverterOptionalUInt.write(value.`sampleRate`, buf)
        FfiConverterOptionalUInt.write(value.`channels`, buf)
        FfiConverterOptionalULong.write(value.`bitrate`, buf)
    }
}
