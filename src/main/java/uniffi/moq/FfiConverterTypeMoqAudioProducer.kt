/*
 * Builds MoqAudioProducer wrappers from handles and returns cloned handles.
 */
package uniffi.moq

public object FfiConverterTypeMoqAudioProducer : FfiConverterObject<MoqAudioProducer>({ MoqAudioProducer(UniffiWithHandle, it) }, { it.uniffiCloneHandle() })
