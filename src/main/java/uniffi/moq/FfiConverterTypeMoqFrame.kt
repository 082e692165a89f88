/*
 * Serializes a MoqFrame as its payload bytes followed by timestampUs, delegating each field to its
 * own converter.
 */
package uniffi.moq

import java.nio.ByteBuffer

public object FfiConverterTypeMoqFrame: FfiConverterRustBuffer<MoqFrame> {
    override fun read(buf: ByteBuffer): MoqFrame {
        return MoqFrame(
            payload = FfiConverterByteArray.read(buf),
            timestampUs = FfiConverterULong.read(buf),
        )
    }

    override fun allocationSize(value: MoqFrame) = (
            FfiConverterByteArray.allocationSize(value.payload) +
            FfiConverterULong.allocationSize(value.timestampUs)
    )

    /**
     * Fields are written in the same order read takes them, payload then timestamp, so both sides
     * agree.
     */
    override fun write(value: MoqFrame, buf: ByteBuffer) {
        FfiConverterByteArray.write(value.payload, buf)
        FfiConverterULong.write(value.timestampUs, buf)
    }
}
