/*
 * Carries a video track's format and data bytes, plus an optional label, hint and track name that
 * are null by default.
 */
package uniffi.moq

data class MoqVideoInit(
    var `format`: MoqVideoFormat,
    var `data`: ByteArray,
    var `label`: String? = null,
    var `hint`: MoqVideoHint? = null,
    var `track`: String? = null
) {
    companion object
}
