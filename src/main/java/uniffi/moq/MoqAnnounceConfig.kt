/*
 * Every field has a default, so MoqAnnounceConfig() gives an empty prefix, a null filter and
 * hidden false.
 */
package uniffi.moq

data class MoqAnnounceConfig (
    var `prefix`: kotlin.String = "",
    var `filter`: kotlin.String? = null,
    var `hidden`: kotlin.Boolean = false
) {
    
    companion object
}
