/*
 * Holds the priority for a JSON snapshot and converts it to and from a byte buffer for the native
 * side through FfiConverterUByte.
 */
package uniffi.moq

import java.nio.ByteBuffer

data class MoqJsonSnapshotConfig(
    var `priority`: UByte = 0u
) {
    companion object
}

public object FfiConverterTypeMoqJsonSnapshotConfig : FfiConverterRustBuffer<MoqJsonSnapshotConfig> {
    /**
     * Reads fields in the same order write emits them.
     */
    override fun read(buf: ByteBuffer): MoqJsonSnapshotConfig = MoqJsonSnapshotConfig(
        FfiConverterUByte.read(buf),
    )

    override fun allocationSize(value: MoqJsonSnapshotConfig) = (
        FfiConverterUByte.allocationSize(value.`priority`)
    )

    override fun write(value: MoqJsonSnapshotConfig, buf: ByteBuffer) {
        FfiConverterUByte.write(value.`priority`, buf)
    }
}
