/*
 * Stores a pixel format as a four-byte integer equal to its ordinal plus one; read subtracts one,
 * so a stored 0 or an out-of-range value throws.
 */
package uniffi.moq

import java.nio.ByteBuffer

public object FfiConverterTypeMoqVideoPixelFormat: FfiConverterRustBuffer<MoqVideoPixelFormat> {
    override fun read(buf: ByteBuffer) = try {
        MoqVideoPixelFormat.values()[buf.getInt() - 1]
    } catch (e: IndexOutOfBoundsException) {
        throw RuntimeException("invalid enum value, something is very wrong!!", e)
    }

    override fun allocationSize(value: MoqVideoPixelFormat) = 4UL

    override fun write(value: MoqVideoPixelFormat, buf: ByteBuffer) {
        buf.putInt(value.ordinal + 1)
    }
}
