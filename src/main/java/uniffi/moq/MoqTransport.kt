/*
 * Names three transports. The converter receives them in declaration order, so reordering the
 * constants changes that array.
 */
package uniffi.moq

enum class MoqTransport {
    QUIC,
    WEBTRANSPORT,
    WEBSOCKET;

    companion object
}

public object FfiConverterTypeMoqTransport : FfiConverterEnum<MoqTransport>(MoqTransport.values())
