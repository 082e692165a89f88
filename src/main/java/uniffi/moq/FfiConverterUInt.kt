/*
 * Reinterprets an unsigned int as a signed Int with the same bits and stores it as four bytes; for
 * example UInt.MAX_VALUE lowers to -1 and lifts back.
 */
package uniffi.moq

import java.nio.ByteBuffer

/**
 * @suppress
 */
public object FfiConverterUInt: FfiConverter<UInt, Int> {
    override fun lift(value: Int): UInt {
        return value.toUInt()
    }

    override fun read(buf: ByteBuffer): UInt {
        return lift(buf.getInt())
    }

    override fun lower(value: UInt): Int {
        return value.toInt()
    }

    override fun allocationSize(value: UInt) = 4UL

    override fun write(value: UInt, buf: ByteBuffer) {
        buf.putInt(value.toInt())
    }
}
