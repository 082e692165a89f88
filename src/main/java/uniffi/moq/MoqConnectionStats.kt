/*
 * Carries two unsigned 64-bit counts, announces sent and announces received, and reads, sizes and
 * writes them as two ULongs in that order.
 */
package uniffi.moq

import java.nio.ByteBuffer

data class MoqConnectionStats(
    var `announcesSent`: ULong,
    var `announcesReceived`: ULong
) {
    companion object
}

public object FfiConverterTypeMoqConnectionStats : FfiConverterRustBuffer<MoqConnectionStats> {
    override fun read(buf: ByteBuffer): MoqConnectionStats = MoqConnectionStats(
        FfiConverterULong.read(buf),
        FfiConverterULong.read(buf),
    )

    override fun allocationSize(value: MoqConnectionStats) = (
        FfiConverterULong.allocationSize(value.`announcesSent`) +
        FfiConverterULong.allocationSize(value.`announcesReceived`)
    )

    /**
     * Sent is written before received, matching read, which fills the first constructor parameter
     * from the first value.
     */
    override fun write(value: MoqConnectionStats, buf: ByteBuffer) {
        FfiConverterULong.write(value.`announcesSent`, buf)
        FfiConverterULong.write(value.`announcesReceived`, buf)
    }
}
