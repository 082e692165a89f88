/*
 * Serializes MoqVideoDecodedFrame records to and from RustBuffer bytes by handing each field to
 * its own converter. read, allocationSize and write must visit the fields in one order (timestamp,
 * width, height, pixel data, pixel format), because the byte stream carries no field names.
 */
package uniffi.moq

import java.nio.ByteBuffer

public object FfiConverterTypeMoqVideoDecodedFrame: FfiConverterRustBuffer<MoqVideoDecodedFrame> {
    override fun read(buf: ByteBuffer): MoqVideoDecodedFrame {
        return MoqVideoDecodedFrame(
            FfiConverterULong.read(buf),
            FfiConverterUInt.read(buf),
            FfiConverterUInt.read(buf),
            FfiConverterByteArray.read(buf),
            FfiConverterTypeMoqVideoPixelFormat.read(buf),
        )
    }

    /**
     * Total bytes write will emit, summed field by field; the pixel data term depends on the
     * frame's byte array, so the result differs per frame.
     */
    override fun allocationSize(value: MoqVideoDecodedFrame) = (
            FfiConverterULong.allocationSize(value.`timestampUs`) +
            FfiConverterUInt.allocationSize(value.`width`) +
            FfiConverterUInt.allocationSize(value.`height`) +
            FfiConverterByteArray.allocationSize(value.`data`) +
            FfiConverterTypeMoqVideoPixelFormat.allocationSize(value.`format`)
    )

    override fun write(value: MoqVideoDecodedFrame, buf: ByteBuffer) {
        FfiConverterULong.write(value.`timestampUs`, buf)
        FfiConverterUInt.write(value.`width`, buf)
        FfiConverterUInt.write(value.`height`, buf)
        FfiConverterByteArray.write(value.`data`, buf)
        FfiConverterTypeMoqVideoPixelFormat.write(value.`format`, buf)
    }
}
