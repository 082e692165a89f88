/*
 * Builds MoqBroadcastConsumer wrappers from handles and returns cloned handles.
 */
package uniffi.moq

public object FfiConverterTypeMoqBroadcastConsumer : FfiConverterObject<MoqBroadcastConsumer>({ MoqBroadcastConsumer(UniffiWithHandle, it) }, { it.uniffiCloneHandle() })
