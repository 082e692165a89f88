/*
 * Encodes a MoqErrorScope as a 4-byte Int holding its ordinal plus one, and decodes it back.
 */
package uniffi.moq

import java.nio.ByteBuffer

public object FfiConverterTypeMoqErrorScope : FfiConverterRustBuffer<MoqErrorScope> {
    override fun read(buf: ByteBuffer) = try {
        // Tag 1 gives the first constant; tag 0 or any tag past the last is out of range.
        MoqErrorScope.values()[buf.getInt() - 1]
    } catch (e: IndexOutOfBoundsException) {
        throw RuntimeException("invalid enum value, something is very wrong!!", e)
    }

    override fun allocationSize(value: MoqErrorScope) = 4UL

    override fun write(value: MoqErrorScope, buf: ByteBuffer) {
        buf.putInt(value.ordinal + 1)
    }
}
