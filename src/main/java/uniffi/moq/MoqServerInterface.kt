/*
 * Declares the contract for a server object. Synchronous setters configure its bind address, TLS
 * material and origins, while the suspending listen and accept return a String and a nullable
 * MoqRequest. Every method except cancel declares MoqException.
 */
package uniffi.moq

interface MoqServerInterface {
    @Throws(MoqException::class)
    suspend fun `accept`(): MoqRequest?

    fun `cancel`()

    @Throws(MoqException::class)
    fun `certFingerprints`(): List<String>

    @Throws(MoqException::class)
    suspend fun `listen`(): String

    @Throws(MoqException::class)
    fun `setBind`(`addr`: String)

    @Throws(MoqException::class)
    fun `setConsume`(`origin`: MoqOriginProducer?)

    @Throws(MoqException::class)
    fun `setPublish`(`origin`: MoqOriginProducer?)

    @Throws(MoqException::class)
    fun `setTlsCert`(`paths`: List<String>)

    @Throws(MoqException::class)
    fun `setTlsGenerate`(`hostnames`: List<String>)

    @Throws(MoqException::class)
    fun `setTlsKey`(`paths`: List<String>)

    companion object
}
