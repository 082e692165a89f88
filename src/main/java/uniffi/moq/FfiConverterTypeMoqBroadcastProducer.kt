/*
 * Builds MoqBroadcastProducer wrappers from handles and returns cloned handles.
 */
package uniffi.moq

public object FfiConverterTypeMoqBroadcastProducer : FfiConverterObject<MoqBroadcastProducer>({ MoqBroadcastProducer(UniffiWithHandle, it) }, { it.uniffiCloneHandle() })
