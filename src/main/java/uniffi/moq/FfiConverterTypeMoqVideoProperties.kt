/*
 * Serializes video properties as three optional fields, display dimensions, rotation and flip, in
 * that fixed order. read, write and allocationSize walk the fields in the same sequence, since
 * nothing in the bytes names a field and a mismatch would misread every later value.
 */
package uniffi.moq

import java.nio.ByteBuffer

public object FfiConverterTypeMoqVideoProperties: FfiConverterRustBuffer<MoqVideoProperties> {
    override fun read(buf: ByteBuffer): MoqVideoProperties {
        return MoqVideoProperties(
            FfiConverterOptionalTypeMoqDimensions.read(buf),
            FfiConverterOptionalDouble.read(buf),
            FfiConverterOptionalBoolean.read(buf),
        )
    }

    override fun allocationSize(value: MoqVideoProperties) = (
            FfiConverterOptionalTypeMoqDimensions.allocationSize(value.`display`) +
            FfiConverterOptionalDouble.allocationSize(value.`rotation`) +
            FfiConverterOptionalBoolean.allocationSize(value.`flip`)
    )

    override fun write(value: MoqVideoProperties, buf: ByteBuffer) {
        FfiConverterOptionalTypeMoqDimensions.write(value.`display`, buf)
        FfiConverterOptionalDouble.write(value.`rotation`, buf)
        FfiConverterOptionalBoolean.write(value.`flip`, buf)
    }
}
