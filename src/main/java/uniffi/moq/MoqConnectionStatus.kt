/*
 * Lists three connection states and passes them to FfiConverterEnum in declaration order.
 */
package uniffi.moq

enum class MoqConnectionStatus {
    CONNECTING,
    CONNECTED,
    CLOSED;

    companion object
}

public object FfiConverterTypeMoqConnectionStatus : FfiConverterEnum<MoqConnectionStatus>(MoqConnectionStatus.values())
