/*
 * Carries the priority for a JSON stream and converts it to and from a byte buffer for the native
 * side.
 */
package uniffi.moq

import java.nio.ByteBuffer

data class MoqJsonStreamConfig(
    var `priority`: UByte = 0u
) {
    companion object
}

public object FfiConverterTypeMoqJsonStreamConfig : FfiConverterRustBuffer<MoqJsonStreamConfig> {
    override fun read(buf: ByteBuffer): MoqJsonStreamConfig = MoqJsonStreamConfig(
        FfiConverterUByte.read(buf),
    )

    override fun allocationSize(value: MoqJsonStreamConfig) = (
        FfiConverterUByte.allocationSize(value.`priority`)
    )

    /**
     * Writes only priority, in the order read expects it.
     */
    override fun write(value: MoqJsonStreamConfig, buf: ByteBuffer) {
        FfiConverterUByte.write(value.`priority`, buf)
    }
}
