/*
 * Encodes a video init record as its format, then raw data bytes, an optional label, an optional
 * nested hint and an optional track string. The nested hint goes through its own optional
 * converter, so its bytes sit inline between label and track.
 */
package uniffi.moq

import java.nio.ByteBuffer

public object FfiConverterTypeMoqVideoInit: FfiConverterRustBuffer<MoqVideoInit> {
    override fun read(buf: ByteBuffer): MoqVideoInit {
        // Label and track share the optional string converter, so their order here must match
        // write exactly or the two strings would trade places.
        return MoqVideoInit(
            FfiConverterTypeMoqVideoFormat.read(buf),
            FfiConverterByteArray.read(buf),
            FfiConverterOptionalString.read(buf),
            FfiConverterOptionalTypeMoqVideoHint.read(buf),
            FfiConverterOptionalString.read(buf),
        )
    }

    override fun allocationSize(value: MoqVideoInit) = (
            FfiConverterTypeMoqVideoFormat.allocationSize(value.`format`) +
            FfiConverterByteArray.allocationSize(value.`data`) +
            FfiConverterOptionalString.allocationSize(value.`label`) +
            FfiConverterOptionalTypeMoqVideoHint.allocationSize(value.`hint`) +
            FfiConverterOptionalString.allocationSize(value.`track`)
    )

    override fun write(value: MoqVideoInit, buf: ByteBuffer) {
        FfiConverterTypeMoqVideoFormat.write(value.`format`, buf)
        FfiConverterByteArray.write(value.`data`, buf)
        FfiConverterOptionalString.write(value.`label`, buf)
        FfiConverterOptionalTypeMoqVideoHint.write(value.`hint`, buf)
        FfiConverterOptionalString.write(value.`track`, buf)
    }
}
