/*
 * Options for fetching a group. priority is a mutable unsigned byte (0–255) and defaults to 0.
 */
package uniffi.moq

data class MoqFetchGroupOptions (
    var `priority`: kotlin.UByte = 0u
) {
    
    companion object
}
