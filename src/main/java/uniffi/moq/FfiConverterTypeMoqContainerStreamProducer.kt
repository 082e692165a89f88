package uniffi.moq

import java.nio.ByteBuffer

public object FfiConverterTypeMoqContainerStreamProducer: FfiConverter<MoqContainerStreamProducer, Long> {
    /**
     * Same handle scheme as MoqContainerProducer. lower passes uniffiCloneHandle's result, and
     * lift builds a fresh MoqContainerStreamProducer around the received Long.
     */
    override fun lower(value: MoqContainerStreamProducer): Long {
        return value.uniffiCloneHandle()
    }

    override fun lift(value: Long): MoqContainerStreamProducer {
        return MoqContainerStreamProducer(UniffiWithHandle, value)
    }

    override fun read(buf: ByteBuffer): MoqContainerStreamProducer {
        // The Long integer here is the "handle" ID which
        // can be turned back into an `MoqContainerStreamProducer`
        return lift(buf.getLong())
    }

    /**
     * The handle always travels as a single Long.
     */
    override fun allocationSize(value: MoqContainerStreamProducer) = 8UL

    override fun write(value: MoqContainerStreamProducer, buf: ByteBuffer) {
        // The Long integer here is the "handle" ID which
        // can be turned back into an `MoqContainerStreamProducer`
        buf.putLong(lower(value))
    }
}
