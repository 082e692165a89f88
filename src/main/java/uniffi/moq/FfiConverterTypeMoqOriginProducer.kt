/*
 * Builds MoqOriginProducer wrappers from handles and returns cloned handles.
 */
package uniffi.moq

public object FfiConverterTypeMoqOriginProducer : FfiConverterObject<MoqOriginProducer>({ MoqOriginProducer(UniffiWithHandle, it) }, { it.uniffiCloneHandle() })
