/*
 * Serializes a video hint as five optional fields in a fixed order: coded dimensions, display
 * aspect, bitrate, framerate and the latency flag. read rebuilds the hint from its position in the
 * buffer, allocationSize totals each field's encoded size, and write emits the fields in the same
 * order.
 */
package uniffi.moq

import java.nio.ByteBuffer

public object FfiConverterTypeMoqVideoHint: FfiConverterRustBuffer<MoqVideoHint> {
    override fun read(buf: ByteBuffer): MoqVideoHint {
        // Both dimension fields use the same converter, so only their position tells coded from
        // display aspect; swapping these two reads would silently exchange them.
        return MoqVideoHint(
            FfiConverterOptionalTypeMoqDimensions.read(buf),
            FfiConverterOptionalTypeMoqDimensions.read(buf),
            FfiConverterOptionalULong.read(buf),
            FfiConverterOptionalDouble.read(buf),
            FfiConverterOptionalBoolean.read(buf),
        )
    }

    override fun allocationSize(value: MoqVideoHint) = (
            FfiConverterOptionalTypeMoqDimensions.allocationSize(value.`coded`) +
            FfiConverterOptionalTypeMoqDimensions.allocationSize(value.`displayAspect`) +
            FfiConverterOptionalULong.allocationSize(value.`bitrate`) +
            FfiConverterOptionalDouble.allocationSize(value.`framerate`) +
            FfiConverterOptionalBoolean.allocationSize(value.`optimizeForLatency`)
    )

    override fun write(value: MoqVideoHint, buf: ByteBuffer) {
        FfiConverterOptionalTypeMoqDimensions.write(value.`coded`, buf)
        FfiConverterOptionalTypeMoqDimensions.write(value.`displayAspect`, buf)
        FfiConverterOptionalULong.write(value.`bitrate`, buf)
        FfiConverterOptionalDouble.write(value.`framerate`, buf)
        FfiConverterOptionalBoolean.write(value.`optimizeForLatency`, buf)
    }
}
