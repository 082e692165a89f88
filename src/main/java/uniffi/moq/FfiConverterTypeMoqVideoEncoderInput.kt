/*
 * Moves MoqVideoEncoderInput records through a RustBuffer: pixel format first, then three UInt
 * fields for width, height and framerate. read depends only on position, so the three UInt reads
 * map to width, height and framerate by order alone; swapping any two write lines would mix these
 * values up without an error.
 */
package uniffi.moq

import java.nio.ByteBuffer

public object FfiConverterTypeMoqVideoEncoderInput: FfiConverterRustBuffer<MoqVideoEncoderInput> {
    override fun read(buf: ByteBuffer): MoqVideoEncoderInput {
        return MoqVideoEncoderInput(
            FfiConverterTypeMoqVideoPixelFormat.read(buf),
            FfiConverterUInt.read(buf),
            FfiConverterUInt.read(buf),
            FfiConverterUInt.read(buf),
        )
    }

    override fun allocationSize(value: MoqVideoEncoderInput) = (
            FfiConverterTypeMoqVideoPixelFormat.allocationSize(value.`format`) +
            FfiConverterUInt.allocationSize(value.`width`) +
            FfiConverterUInt.allocationSize(value.`height`) +
            FfiConverterUInt.allocationSize(value.`framerate`)
    )

    override fun write(value: MoqVideoEncoderInput, buf: ByteBuffer) {
        FfiConverterTypeMoqVideoPixelFormat.write(value.`format`, buf)
        FfiConverterUInt.write(value.`width`, buf)
        FfiConverterUInt.write(value.`height`, buf)
        FfiConverterUInt.write(value.`framerate`, buf)
    }
}
