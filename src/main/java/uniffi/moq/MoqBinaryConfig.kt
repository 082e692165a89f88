/*
 * Holds a single unsigned-byte priority that defaults to 0, and converts it to and from a byte
 * buffer by reading, sizing and writing that one field through FfiConverterUByte.
 */
package uniffi.moq

import java.nio.ByteBuffer

data class MoqBinaryConfig(
    var `priority`: UByte = 0u
) {
    companion object
}

public object FfiConverterTypeMoqBinaryConfig : FfiConverterRustBuffer<MoqBinaryConfig> {
    override fun read(buf: ByteBuffer): MoqBinaryConfig = MoqBinaryConfig(
        FfiConverterUByte.read(buf),
    )

    override fun allocationSize(value: MoqBinaryConfig) = (
        FfiConverterUByte.allocationSize(value.`priority`)
    )

    override fun write(value: MoqBinaryConfig, buf: ByteBuffer) {
        FfiConverterUByte.write(value.`priority`, buf)
    }
}
