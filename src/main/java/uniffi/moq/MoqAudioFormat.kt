/*
 * Enumerates the four audio formats that MoqAudioInit can carry.
 */
package uniffi.moq

enum class MoqAudioFormat {
    AAC,
    OPUS,
    FLAC,
    MP3;
    companion object
}
