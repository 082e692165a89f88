/*
 * Lists five video codecs. The converter is given the constants in declaration order, so changing
 * that order changes the array it receives.
 */
package uniffi.moq

enum class MoqVideoCodec {
    H264,
    H265,
    AV1,
    VP8,
    VP9;

    companion object
}

public object FfiConverterTypeMoqVideoCodec : FfiConverterEnum<MoqVideoCodec>(MoqVideoCodec.values())
