package uniffi.moq

/**
 * Which backing engine the encoder must use.
 */
sealed class MoqVideoEncoderKind {
    /**
     * Let the platform choose.
     */
    object Auto : MoqVideoEncoderKind()
    
    /**
     * Use a hardware encoder.
     */
    object Hardware : MoqVideoEncoderKind()
    
    /**
     * Use a software encoder.
     */
    object Software : MoqVideoEncoderKind()
    
    /**
     * Use the encoder with the given name.
     */
    data class Named(val `name`: kotlin.String) : MoqVideoEncoderKind() {
        /**
         * Empty companion kept so callers can attach extension functions to Named; the other kinds
         * are singletons needing none.
         */
        companion object
    }
    
}
