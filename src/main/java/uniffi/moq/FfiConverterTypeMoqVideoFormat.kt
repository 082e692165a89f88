/*
 * Stores MoqVideoFormat as a 4-byte integer, its ordinal plus one.
 */
package uniffi.moq

import java.nio.ByteBuffer

public object FfiConverterTypeMoqVideoFormat: FfiConverterRustBuffer<MoqVideoFormat> {
    override fun read(buf: ByteBuffer) = try {
        // Undoes write's offset; 0, a negative value or any value past the last constant becomes a
        // RuntimeException.
        MoqVideoFormat.values()[buf.getInt() - 1]
    } catch (e: IndexOutOfBoundsException) {
        throw RuntimeException("invalid enum value, something is very wrong!!", e)
    }

    override fun allocationSize(value: MoqVideoFormat) = 4UL

    override fun write(value: MoqVideoFormat, buf: ByteBuffer) {
        buf.putInt(value.ordinal + 1)
    }
}
