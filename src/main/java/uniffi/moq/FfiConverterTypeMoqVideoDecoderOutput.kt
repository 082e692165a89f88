/*
 * Encodes the decoder output settings record, whose three fields are all nullable, to and from
 * RustBuffer bytes. Each field goes through its Optional converter, which deals with null for that
 * field; read, allocationSize and write must keep the order resize, maxAgeUs, format.
 */
package uniffi.moq

import java.nio.ByteBuffer

public object FfiConverterTypeMoqVideoDecoderOutput: FfiConverterRustBuffer<MoqVideoDecoderOutput> {
    override fun read(buf: ByteBuffer): MoqVideoDecoderOutput {
        return MoqVideoDecoderOutput(
            FfiConverterOptionalTypeMoqDimensions.read(buf),
            FfiConverterOptionalULong.read(buf),
            FfiConverterOptionalTypeMoqVideoPixelFormat.read(buf),
        )
    }

    override fun allocationSize(value: MoqVideoDecoderOutput) = (
            FfiConverterOptionalTypeMoqDimensions.allocationSize(value.`resize`) +
            FfiConverterOptionalULong.allocationSize(value.`maxAgeUs`) +
            FfiConverterOptionalTypeMoqVideoPixelFormat.allocationSize(value.`format`)
    )

    /**
     * Field order here must match read above.
     */
    override fun write(value: MoqVideoDecoderOutput, buf: ByteBuffer) {
        FfiConverterOptionalTypeMoqDimensions.write(value.`resize`, buf)
        FfiConverterOptionalULong.write(value.`maxAgeUs`, buf)
        FfiConverterOptionalTypeMoqVideoPixelFormat.write(value.`format`, buf)
    }
}
