/*
 * Builds MoqSession wrappers from handles and returns cloned handles.
 */
package uniffi.moq

public object FfiConverterTypeMoqSession : FfiConverterObject<MoqSession>({ MoqSession(UniffiWithHandle, it) }, { it.uniffiCloneHandle() })
