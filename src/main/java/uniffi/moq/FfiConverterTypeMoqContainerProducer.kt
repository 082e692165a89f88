package uniffi.moq

import java.nio.ByteBuffer

public object FfiConverterTypeMoqContainerProducer: FfiConverter<MoqContainerProducer, Long> {
    /**
     * Sends the value from uniffiCloneHandle rather than the object itself. lift wraps each
     * incoming handle in a new object.
     */
    override fun lower(value: MoqContainerProducer): Long {
        return value.uniffiCloneHandle()
    }

    override fun lift(value: Long): MoqContainerProducer {
        return MoqContainerProducer(UniffiWithHandle, value)
    }

    override fun read(buf: ByteBuffer): MoqContainerProducer {
        // The Long integer here is the "handle" ID which
        // can be turned back into an `MoqContainerProducer`
        return lift(buf.getLong())
    }

    /**
     * The handle always travels as one Long.
     */
    override fun allocationSize(value: MoqContainerProducer) = 8UL

    override fun write(value: MoqContainerProducer, buf: ByteBuffer) {
        // The Long integer here is the "handle" ID which
        // can be turned back into an `MoqContainerProducer`
        buf.putLong(lower(value))
    }
}
