/*
 * Two sample encodings, S16 and F32, plus their FFI enum converter.
 */
package uniffi.moq

enum class MoqAudioSampleFormat {
    S16,
    F32;

    companion object
}

public object FfiConverterTypeMoqAudioSampleFormat : FfiConverterEnum<MoqAudioSampleFormat>(MoqAudioSampleFormat.values())
