/*
 * Passes MoqVideoConsumer objects across the FFI as Long handles, stored as one 8-byte long inside
 * buffers.
 */
package uniffi.moq

import java.nio.ByteBuffer

public object FfiConverterTypeMoqVideoConsumer: FfiConverter<MoqVideoConsumer, Long> {
    override fun lower(value: MoqVideoConsumer): Long {
        return value.uniffiCloneHandle()
    }

    override fun lift(value: Long): MoqVideoConsumer {
        return MoqVideoConsumer(UniffiWithHandle, value)
    }

    override fun read(buf: ByteBuffer): MoqVideoConsumer {
        return lift(buf.getLong())
    }

    /**
     * Fixed at 8 bytes, matching the single putLong in write.
     */
    override fun allocationSize(value: MoqVideoConsumer) = 8UL

    override fun write(value: MoqVideoConsumer, buf: ByteBuffer) {
        buf.putLong(lower(value))
    }
}
