/*
 * Encodes MoqAnnounceConfig for the FFI buffer as prefix, optional filter and hidden flag, and
 * read, write and allocationSize all walk the fields in that one fixed order.
 */
package uniffi.moq

import java.nio.ByteBuffer

public object FfiConverterTypeMoqAnnounceConfig : FfiConverterRustBuffer<MoqAnnounceConfig> {
    override fun read(buf: ByteBuffer): MoqAnnounceConfig = MoqAnnounceConfig(
        FfiConverterString.read(buf),
        FfiConverterOptionalString.read(buf),
        FfiConverterBoolean.read(buf),
    )

    /**
     * The size is the sum of the three field sizes, so it must cover exactly what write puts in
     * the buffer.
     */
    override fun allocationSize(value: MoqAnnounceConfig) = (
        FfiConverterString.allocationSize(value.`prefix`) +
        FfiConverterOptionalString.allocationSize(value.`filter`) +
        FfiConverterBoolean.allocationSize(value.`hidden`)
    )

    override fun write(value: MoqAnnounceConfig, buf: ByteBuffer) {
        FfiConverterString.write(value.`prefix`, buf)
        FfiConverterOptionalString.write(value.`filter`, buf)
        FfiConverterBoolean.write(value.`hidden`, buf)
    }
}
