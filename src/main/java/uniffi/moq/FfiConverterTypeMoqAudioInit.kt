/*
 * Serializes MoqAudioInit as format, raw data bytes, optional label and optional track name, and
 * read, write and allocationSize keep one fixed order.
 */
package uniffi.moq

import java.nio.ByteBuffer

public object FfiConverterTypeMoqAudioInit : FfiConverterRustBuffer<MoqAudioInit> {
    override fun read(buf: ByteBuffer): MoqAudioInit = MoqAudioInit(
        FfiConverterTypeMoqAudioFormat.read(buf),
        FfiConverterByteArray.read(buf),
        FfiConverterOptionalString.read(buf),
        FfiConverterOptionalString.read(buf),
    )

    /**
     * The byte array's contribution depends on its length, so the total varies with data.
     */
    override fun allocationSize(value: MoqAudioInit) = (
        FfiConverterTypeMoqAudioFormat.allocationSize(value.`format`) +
        FfiConverterByteArray.allocationSize(value.`data`) +
        FfiConverterOptionalString.allocationSize(value.`label`) +
        FfiConverterOptionalString.allocationSize(value.`track`)
    )

    /**
     * label and track are both optional strings, so swapping their order here would swap them on
     * the other side.
     */
    override fun write(value: MoqAudioInit, buf: ByteBuffer) {
        FfiConverterTypeMoqAudioFormat.write(value.`format`, buf)
        FfiConverterByteArray.write(value.`data`, buf)
        FfiConverterOptionalString.write(value.`label`, buf)
        FfiConverterOptionalString.write(value.`track`, buf)
    }
}
