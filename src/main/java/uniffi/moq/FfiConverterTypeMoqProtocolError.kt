/*
 * Serializes MoqProtocolError as error scope, numeric code, protocol kind and message text, and
 * read, write and allocationSize use that same order.
 */
package uniffi.moq

import java.nio.ByteBuffer

public object FfiConverterTypeMoqProtocolError : FfiConverterRustBuffer<MoqProtocolError> {
    /**
     * Scope and kind use their own converters, while code is read as an unsigned 32-bit value.
     */
    override fun read(buf: ByteBuffer): MoqProtocolError = MoqProtocolError(
        FfiConverterTypeMoqErrorScope.read(buf),
        FfiConverterUInt.read(buf),
        FfiConverterTypeMoqProtocolKind.read(buf),
        FfiConverterString.read(buf),
    )

    override fun allocationSize(value: MoqProtocolError) = (
        FfiConverterTypeMoqErrorScope.allocationSize(value.`scope`) +
        FfiConverterUInt.allocationSize(value.`code`) +
        FfiConverterTypeMoqProtocolKind.allocationSize(value.`kind`) +
        FfiConverterString.allocationSize(value.`message`)
    )

    /**
     * message is written last because read expects it last.
     */
    override fun write(value: MoqProtocolError, buf: ByteBuffer) {
        FfiConverterTypeMoqErrorScope.write(value.`scope`, buf)
        FfiConverterUInt.write(value.`code`, buf)
        FfiConverterTypeMoqProtocolKind.write(value.`kind`, buf)
        FfiConverterString.write(value.`message`, buf)
    }
}
