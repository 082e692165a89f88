/*
 * Passes a video producer as a 64-bit handle: lower clones its handle, lift wraps a handle in a
 * new producer, and read and write carry it as eight bytes.
 */
package uniffi.moq

import java.nio.ByteBuffer

public object FfiConverterTypeMoqVideoProducer: FfiConverter<MoqVideoProducer, Long> {
    override fun lower(value: MoqVideoProducer): Long = value.uniffiCloneHandle()

    override fun lift(value: Long): MoqVideoProducer {
        return MoqVideoProducer(UniffiWithHandle, value)
    }

    override fun read(buf: ByteBuffer): MoqVideoProducer {
        return lift(buf.getLong())
    }

    override fun allocationSize(value: MoqVideoProducer) = 8UL

    override fun write(value: MoqVideoProducer, buf: ByteBuffer) {
        buf.putLong(lower(value))
    }
}
