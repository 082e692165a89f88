/*
 * Serializes MoqDatagram as sequence, then timestampUs, each through FfiConverterULong, then the
 * payload bytes through FfiConverterByteArray.
 */
package uniffi.moq

import java.nio.ByteBuffer

public object FfiConverterTypeMoqDatagram : FfiConverterRustBuffer<MoqDatagram> {
    override fun read(buf: ByteBuffer): MoqDatagram {
        return MoqDatagram(
            FfiConverterULong.read(buf),
            FfiConverterULong.read(buf),
            FfiConverterByteArray.read(buf),
        )
    }

    /**
     * The total is the sum of each field's encoded size, so a buffer sized with it fits exactly
     * what write puts in.
     */
    override fun allocationSize(value: MoqDatagram) = (
            FfiConverterULong.allocationSize(value.`sequence`) +
            FfiConverterULong.allocationSize(value.`timestampUs`) +
            FfiConverterByteArray.allocationSize(value.`payload`)
    )

    override fun write(value: MoqDatagram, buf: ByteBuffer) {
        FfiConverterULong.write(value.`sequence`, buf)
        FfiConverterULong.write(value.`timestampUs`, buf)
        FfiConverterByteArray.write(value.`payload`, buf)
    }
}
