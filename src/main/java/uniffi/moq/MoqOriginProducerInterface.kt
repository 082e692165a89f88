package uniffi.moq

/**
 * In MoqOriginProducer, createBroadcast and dynamic may throw MoqException, while consume declares
 * no checked error.
 */
public interface MoqOriginProducerInterface {

    /**
     * Returns a [`MoqOriginConsumer`] side that shares this producer's broadcasts.
     */fun `consume`(): MoqOriginConsumer

    /**
     * Publishes a broadcast at `path`, returning its producer handle. Subscribers to
     * the origin observe this broadcast.
     */fun `createBroadcast`(`path`: kotlin.String): MoqBroadcastProducer

    /**
     * Exposes a dynamic stream of subscription-requested broadcasts scoped under
     * `prefix`.
     */fun `dynamic`(`prefix`: kotlin.String, `route`: MoqRoute): MoqOriginDynamic

    public companion object
}
