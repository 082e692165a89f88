/*
 * Builds MoqTrackProducer wrappers from handles and returns cloned handles.
 */
package uniffi.moq

public object FfiConverterTypeMoqTrackProducer : FfiConverterObject<MoqTrackProducer>({ MoqTrackProducer(UniffiWithHandle, it) }, { it.uniffiCloneHandle() })
