/*
 * Converts MoqProtocolKind across the FFI boundary using its values() array.
 */
package uniffi.moq

public object FfiConverterTypeMoqProtocolKind : FfiConverterEnum<MoqProtocolKind>(MoqProtocolKind.values())
