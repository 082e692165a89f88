/*
 * Pairs payload bytes with an unsigned timestampUs that defaults to 0. The generated equals
 * compares the payload array by reference.
 */
package uniffi.moq

data class MoqFrame (
    var `payload`: kotlin.ByteArray, 
    var `timestampUs`: kotlin.ULong = 0u
) {
    
    companion object
}
