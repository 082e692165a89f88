/*
 * Describes a catalog as maps of named video and audio entries, a map of string sections and
 * optional video properties. It converts the catalog to and from a byte buffer field by field.
 */
package uniffi.moq

import java.nio.ByteBuffer

data class MoqCatalog(
    var `video`: Map<String, MoqVideo>,
    var `audio`: Map<String, MoqAudio>,
    var `sections`: Map<String, String>,
    var `properties`: MoqVideoProperties?
) {
    companion object
}

public object FfiConverterTypeMoqCatalog : FfiConverterRustBuffer<MoqCatalog> {
    override fun read(buf: ByteBuffer): MoqCatalog = MoqCatalog(
        FfiConverterMapStringTypeMoqVideo.read(buf),
        FfiConverterMapStringTypeMoqAudio.read(buf),
        FfiConverterMapStringString.read(buf),
        FfiConverterOptionalTypeMoqVideoProperties.read(buf),
    )

    override fun allocationSize(value: MoqCatalog) = (
        FfiConverterMapStringTypeMoqVideo.allocationSize(value.`video`) +
        FfiConverterMapStringTypeMoqAudio.allocationSize(value.`audio`) +
        FfiConverterMapStringString.allocationSize(value.`sections`) +
        FfiConverterOptionalTypeMoqVideoProperties.allocationSize(value.`properties`)
    )

    /**
     * The write order must match read: video, audio, sections, then properties. allocationSize
     * sums the same four sizes, and a null properties value goes through the optional converter.
     */
    override fun write(value: MoqCatalog, buf: ByteBuffer) {
        FfiConverterMapStringTypeMoqVideo.write(value.`video`, buf)
        FfiConverterMapStringTypeMoqAudio.write(value.`audio`, buf)
        FfiConverterMapStringString.write(value.`sections`, buf)
        FfiConverterOptionalTypeMoqVideoProperties.write(value.`properties`, buf)
    }
}
