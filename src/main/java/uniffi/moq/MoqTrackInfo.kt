/*
 * Carries a track's priority as a UByte that defaults to 0, and reads and writes that single field
 * for RustBuffer transfer.
 */
package uniffi.moq

import java.nio.ByteBuffer

data class MoqTrackInfo(
    var `priority`: UByte = 0u
) {
    companion object
}

public object FfiConverterTypeMoqTrackInfo : FfiConverterRustBuffer<MoqTrackInfo> {
    override fun read(buf: ByteBuffer): MoqTrackInfo = MoqTrackInfo(
        FfiConverterUByte.read(buf),
    )

    override fun allocationSize(value: MoqTrackInfo) = (
        FfiConverterUByte.allocationSize(value.`priority`)
    )

    override fun write(value: MoqTrackInfo, buf: ByteBuffer) {
        FfiConverterUByte.write(value.`priority`, buf)
    }
}
