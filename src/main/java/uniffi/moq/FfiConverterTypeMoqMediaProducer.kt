/*
 * Builds MoqMediaProducer wrappers from handles and returns cloned handles.
 */
package uniffi.moq

public object FfiConverterTypeMoqMediaProducer : FfiConverterObject<MoqMediaProducer>({ MoqMediaProducer(UniffiWithHandle, it) }, { it.uniffiCloneHandle() })
