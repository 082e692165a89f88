/*
 * Describes encoder output settings: a required codec, optional sample rate, channels and bitrate
 * left null by default, and frameDurationUs defaulting to 20000.
 */
package uniffi.moq

data class MoqAudioEncoderOutput(
    var `codec`: MoqAudioCodec, 
    var `sampleRate`: kotlin.UInt? = null, 
    var `channels`: kotlin.UInt? = null, 
    var `bitrate`: kotlin.UInt? = null, 
    var `frameDurationUs`: kotlin.UInt = 20000u
) : Disposable {
    /**
     * Hands all five fields to Disposable.destroy in one call, passing unset optional fields as
     * null.
     */
    override fun destroy() {
        Disposable.destroy(
            this.`codec`, 
            this.`sampleRate`, 
            this.`channels`, 
            this.`bitrate`, 
            this.`frameDurationUs`
        )
    }

    public companion object
}
