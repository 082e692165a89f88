/*
 * Holds backoff settings, an initial and a maximum delay in microseconds plus a multiplier, and
 * serializes them in that order.
 */
package uniffi.moq

import java.nio.ByteBuffer

data class MoqBackoff(
    var `initialUs`: ULong,
    var `maxUs`: ULong,
    var `multiplier`: Double
) {
    companion object
}

public object FfiConverterTypeMoqBackoff : FfiConverterRustBuffer<MoqBackoff> {
    override fun read(buf: ByteBuffer): MoqBackoff = MoqBackoff(
        FfiConverterULong.read(buf),
        FfiConverterULong.read(buf),
        FfiConverterDouble.read(buf),
    )

    /**
     * All three fields are fixed-width numbers, so the size does not depend on their values.
     */
    override fun allocationSize(value: MoqBackoff) = (
        FfiConverterULong.allocationSize(value.`initialUs`) +
        FfiConverterULong.allocationSize(value.`maxUs`) +
        FfiConverterDouble.allocationSize(value.`multiplier`)
    )

    /**
     * Must keep read's order of initialUs, maxUs and multiplier, or the two delays would swap
     * without any error.
     */
    override fun write(value: MoqBackoff, buf: ByteBuffer) {
        FfiConverterULong.write(value.`initialUs`, buf)
        FfiConverterULong.write(value.`maxUs`, buf)
        FfiConverterDouble.write(value.`multiplier`, buf)
    }
}
