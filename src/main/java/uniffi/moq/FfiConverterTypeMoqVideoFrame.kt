/*
 * Converts a video frame to and from a byte buffer as a timestamp followed by its byte array;
 * read, write and allocationSize must all keep this same field order.
 */
package uniffi.moq

import java.nio.ByteBuffer

public object FfiConverterTypeMoqVideoFrame: FfiConverterRustBuffer<MoqVideoFrame> {
    override fun read(buf: ByteBuffer): MoqVideoFrame {
        return MoqVideoFrame(
            FfiConverterULong.read(buf),
            FfiConverterByteArray.read(buf),
        )
    }

    override fun allocationSize(value: MoqVideoFrame) = (
            FfiConverterULong.allocationSize(value.`timestampUs`) +
            FfiConverterByteArray.allocationSize(value.`data`)
    )

    override fun write(value: MoqVideoFrame, buf: ByteBuffer) {
        FfiConverterULong.write(value.`timestampUs`, buf)
        FfiConverterByteArray.write(value.`data`, buf)
    }
}
