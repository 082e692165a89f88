package uniffi.moq

/**
 * Protocol-state failure, as opposed to a transport malfunction.
 */public data class MoqProtocolError (
    /**
     * The scope of the failure (`Stream` or `Session`).
     */
    var `scope`: MoqErrorScope, 
    /**
     * The on-the-wire payload value (impl detail; treat as opaque).
     */
    var `code`: kotlin.UInt, 
    /**
     * Which structured variant this reports.
     */
    var `kind`: MoqProtocolKind, 
    /**
     * The error message.
     */
    var `message`: kotlin.String) {
    /**
     * Equality compares all four fields, so errors of the same kind with different messages are
     * unequal.
     */
    public companion object
}
