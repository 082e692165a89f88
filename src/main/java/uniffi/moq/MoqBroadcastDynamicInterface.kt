/*
 * Contract whose suspending call yields one MoqTrackRequest per call, plus cancel.
 */
package uniffi.moq

interface MoqBroadcastDynamicInterface {
    
    suspend fun requestedTrack(): MoqTrackRequest
    
    fun cancel()
    
    companion object
}
