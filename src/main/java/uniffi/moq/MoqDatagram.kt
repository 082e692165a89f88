/*
 * Holds a sequence number, a timestamp and a payload byte array; equals compares the payload by
 * reference.
 */
package uniffi.moq

data class MoqDatagram(
    var `sequence`: ULong,
    var `timestampUs`: ULong,
    var `payload`: ByteArray
) {
    companion object
}
