/*
 * Carries a subscription priority as a UByte that defaults to 0, and converts it to and from a
 * RustBuffer through that one field.
 */
package uniffi.moq

import java.nio.ByteBuffer

data class MoqSubscription(
    var `priority`: UByte = 0u
) {
    companion object
}

public object FfiConverterTypeMoqSubscription : FfiConverterRustBuffer<MoqSubscription> {
    override fun read(buf: ByteBuffer): MoqSubscription = MoqSubscription(
        FfiConverterUByte.read(buf),
    )

    override fun allocationSize(value: MoqSubscription) = (
        FfiConverterUByte.allocationSize(value.`priority`)
    )

    override fun write(value: MoqSubscription, buf: ByteBuffer) {
        FfiConverterUByte.write(value.`priority`, buf)
    }
}
