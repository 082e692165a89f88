/*
 * Serializes MoqFetchGroupOptions as only its priority, so read, write and allocationSize each
 * delegate to FfiConverterUByte.
 */
package uniffi.moq

import java.nio.ByteBuffer

public object FfiConverterTypeMoqFetchGroupOptions: FfiConverterRustBuffer<MoqFetchGroupOptions> {
    override fun read(buf: ByteBuffer): MoqFetchGroupOptions {
        return MoqFetchGroupOptions(
            priority = FfiConverterUByte.read(buf),
        )
    }

    /**
     * The size is the priority's own size, since no tag or length comes before it.
     */
    override fun allocationSize(value: MoqFetchGroupOptions) = (
            FfiConverterUByte.allocationSize(value.priority)
    )

    override fun write(value: MoqFetchGroupOptions, buf: ByteBuffer) {
        FfiConverterUByte.write(value.priority, buf)
    }
}
