/*
 * Encodes MoqVideoEncoderOutput to and from a RustBuffer by chaining each field's converter in a
 * fixed order: codec, optional track, optional bitrate, optional gop, then encoder kind. Kind
 * comes last and its size varies, since its Named variant carries a string.
 */
package uniffi.moq

import java.nio.ByteBuffer

public object FfiConverterTypeMoqVideoEncoderOutput: FfiConverterRustBuffer<MoqVideoEncoderOutput> {
    override fun read(buf: ByteBuffer): MoqVideoEncoderOutput {
        return MoqVideoEncoderOutput(
            FfiConverterTypeMoqVideoCodec.read(buf),
            FfiConverterOptionalString.read(buf),
            FfiConverterOptionalULong.read(buf),
            FfiConverterOptionalUInt.read(buf),
            FfiConverterTypeMoqVideoEncoderKind.read(buf),
        )
    }

    /**
     * Byte count needed before write; track and kind vary with content, so this is worked out
     * again for each value.
     */
    override fun allocationSize(value: MoqVideoEncoderOutput) = (
            FfiConverterTypeMoqVideoCodec.allocationSize(value.`codec`) +
            FfiConverterOptionalString.allocationSize(value.`track`) +
            FfiConverterOptionalULong.allocationSize(value.`bitrate`) +
            FfiConverterOptionalUInt.allocationSize(value.`gop`) +
            FfiConverterTypeMoqVideoEncoderKind.allocationSize(value.`kind`)
    )

    override fun write(value: MoqVideoEncoderOutput, buf: ByteBuffer) {
        FfiConverterTypeMoqVideoCodec.write(value.`codec`, buf)
        FfiConverterOptionalString.write(value.`track`, buf)
        FfiConverterOptionalULong.write(value.`bitrate`, buf)
        FfiConverterOptionalUInt.write(value.`gop`, buf)
        FfiConverterTypeMoqVideoEncoderKind.write(value.`kind`, buf)
    }
}
