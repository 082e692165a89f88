/*
 * Encodes MoqContainerFormat as a 4-byte Int holding its ordinal plus one.
 */
package uniffi.moq

import java.nio.ByteBuffer

public object FfiConverterTypeMoqContainerFormat : FfiConverterRustBuffer<MoqContainerFormat> {
    override fun read(buf: ByteBuffer) = try {
        // Wire value 1 maps to the first constant; zero, negatives or values past the count throw.
        MoqContainerFormat.values()[buf.getInt() - 1]
    } catch (e: IndexOutOfBoundsException) {
        throw RuntimeException("invalid enum value, something is very wrong!!", e)
    }

    override fun allocationSize(value: MoqContainerFormat) = 4UL

    override fun write(value: MoqContainerFormat, buf: ByteBuffer) {
        buf.putInt(value.ordinal + 1)
    }
}
