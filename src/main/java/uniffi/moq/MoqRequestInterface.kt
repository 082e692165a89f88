package uniffi.moq

/**
 * A transport-agnostic inbound session request.
 */public interface MoqRequestInterface {
    
    /**
     * Completes the handshake and returns the established session.
     */
    suspend fun `accept`(): MoqSession?
    
    /**
     * Cancels the request.
     */
    fun `cancel`()
    
    /**
     * The request path as the requester spoke it.
     */
    fun `path`(): kotlin.String
    
    /**
     * The raw query string, if any.
     */
    fun `query`(): kotlin.String?
    
    /**
     * Rejects the request with the given code.
     */
    suspend fun `reject`(`code`: kotlin.UShort)
    
    /**
     * Sets the origin used for consuming.
     */
    fun `setConsume`(`origin`: MoqOriginProducer?)
    
    /**
     * Sets the origin used for publishing.
     */
    fun `setPublish`(`origin`: MoqOriginProducer?)
    
    /**
     * The transport the requester connected over.
     */
    fun `transport`(): MoqTransport
    
    /**
     * The request URL, or `null` when the transport carries none.
     */
    fun `url`(): kotlin.String?
    
    public companion object
    
}
