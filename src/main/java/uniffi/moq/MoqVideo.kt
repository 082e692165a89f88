/*
 * Describes a video track: its format, a description byte array, and an optional label, coded
 * dimensions, bitrate and framerate. FfiConverterTypeMoqVideo converts it to and from a RustBuffer
 * field by field. read, allocationSize and write must visit the fields in the same order, or the
 * reader would decode one field's bytes as the next. ByteArray uses reference equality in a data
 * class's equals, so two MoqVideo values with equal bytes in different arrays do not compare
 * equal.
 */
package uniffi.moq

import java.nio.ByteBuffer

data class MoqVideo(
    var `format`: MoqVideoFormat,
    var `description`: ByteArray,
    var `label`: String?,
    var `coded`: MoqDimensions?,
    var `bitrate`: ULong?,
    var `framerate`: Double?
) {
    companion object
}

public object FfiConverterTypeMoqVideo : FfiConverterRustBuffer<MoqVideo> {
    override fun read(buf: ByteBuffer): MoqVideo = MoqVideo(
        FfiConverterTypeMoqVideoFormat.read(buf),
        FfiConverterByteArray.read(buf),
        FfiConverterOptionalString.read(buf),
        FfiConverterOptionalTypeMoqDimensions.read(buf),
        FfiConverterOptionalULong.read(buf),
        FfiConverterOptionalDouble.read(buf),
    )

    /**
     * The buffer size is the sum of each field's own size. An absent optional still adds whatever
     * its optional converter reports.
     */
    override fun allocationSize(value: MoqVideo) = (
        FfiConverterTypeMoqVideoFormat.allocationSize(value.`format`) +
        FfiConverterByteArray.allocationSize(value.`description`) +
        FfiConverterOptionalString.allocationSize(value.`label`) +
        FfiConverterOptionalTypeMoqDimensions.allocationSize(value.`coded`) +
        FfiConverterOptionalULong.allocationSize(value.`bitrate`) +
        FfiConverterOptionalDouble.allocationSize(value.`framerate`)
    )

    override fun write(value: MoqVideo, buf: ByteBuffer) {
        FfiConverterTypeMoqVideoFormat.write(value.`format`, buf)
        FfiConverterByteArray.write(value.`description`, buf)
        FfiConverterOptionalString.write(value.`label`, buf)
        FfiConverterOptionalTypeMoqDimensions.write(value.`coded`, buf)
        FfiConverterOptionalULong.write(value.`bitrate`, buf)
        FfiConverterOptionalDouble.write(value.`framerate`, buf)
    }
}
