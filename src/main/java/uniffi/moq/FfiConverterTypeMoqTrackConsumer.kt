/*
 * Builds MoqTrackConsumer wrappers from handles and returns cloned handles.
 */
package uniffi.moq

public object FfiConverterTypeMoqTrackConsumer : FfiConverterObject<MoqTrackConsumer>({ MoqTrackConsumer(UniffiWithHandle, it) }, { it.uniffiCloneHandle() })
