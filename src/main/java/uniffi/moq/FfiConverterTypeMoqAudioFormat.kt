/*
 * Converts MoqAudioFormat across the FFI boundary using its values() array.
 */
package uniffi.moq

public object FfiConverterTypeMoqAudioFormat : FfiConverterEnum<MoqAudioFormat>(MoqAudioFormat.values())
