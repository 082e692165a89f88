/*
 * Converts unsigned bytes to and from signed bytes by reinterpreting the bit pattern, storing each
 * value as one byte in the buffer.
 */
package uniffi.moq

import java.nio.ByteBuffer

/**
 * @suppress
 */
public object FfiConverterUByte: FfiConverter<UByte, Byte> {
    /**
     * A signed byte of -1 lifts to 255, and 255 lowers back to -1.
     */
    override fun lift(value: Byte): UByte {
        return value.toUByte()
    }

    // Truncates the Int to its low byte
    public fun lift(value: Int): UByte {
        return value.toUByte()
    }

    override fun read(buf: ByteBuffer): UByte {
        return lift(buf.get())
    }

    override fun lower(value: UByte): Byte {
        return value.toByte()
    }

    override fun allocationSize(value: UByte) = 1UL

    override fun write(value: UByte, buf: ByteBuffer) {
        buf.put(value.toByte())
    }
}
