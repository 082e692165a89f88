/*
 * Builds MoqBroadcastDynamic wrappers from handles and returns cloned handles.
 */
package uniffi.moq

public object FfiConverterTypeMoqBroadcastDynamic : FfiConverterObject<MoqBroadcastDynamic>({ MoqBroadcastDynamic(UniffiWithHandle, it) }, { it.uniffiCloneHandle() })
