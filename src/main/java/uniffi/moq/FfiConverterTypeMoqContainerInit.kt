/*
 * Serializes MoqContainerInit as its format's 4-byte Int followed by its data bytes, encoded by
 * FfiConverterByteArray.
 */
package uniffi.moq

import java.nio.ByteBuffer

public object FfiConverterTypeMoqContainerInit : FfiConverterRustBuffer<MoqContainerInit> {
    override fun read(buf: ByteBuffer): MoqContainerInit {
        return MoqContainerInit(
            FfiConverterTypeMoqContainerFormat.read(buf),
            FfiConverterByteArray.read(buf),
        )
    }

    override fun allocationSize(value: MoqContainerInit) = (
            FfiConverterTypeMoqContainerFormat.allocationSize(value.`format`) +
            FfiConverterByteArray.allocationSize(value.`data`)
    )

    /**
     * Field order must match read exactly, since the buffer carries no field tags; allocationSize
     * sums the same two sizes.
     */
    override fun write(value: MoqContainerInit, buf: ByteBuffer) {
        FfiConverterTypeMoqContainerFormat.write(value.`format`, buf)
        FfiConverterByteArray.write(value.`data`, buf)
    }
}
