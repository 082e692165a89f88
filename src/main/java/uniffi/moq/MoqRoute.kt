/*
 * Holds a route's hop count, defaulting to 0, and converts it to and from a RustBuffer by reading
 * and writing that single UInt.
 */
package uniffi.moq

import java.nio.ByteBuffer

data class MoqRoute(
    var `hops`: UInt = 0u
) {
    companion object
}

public object FfiConverterTypeMoqRoute : FfiConverterRustBuffer<MoqRoute> {
    override fun read(buf: ByteBuffer): MoqRoute = MoqRoute(
        FfiConverterUInt.read(buf),
    )

    override fun allocationSize(value: MoqRoute) = (
        FfiConverterUInt.allocationSize(value.`hops`)
    )

    override fun write(value: MoqRoute, buf: ByteBuffer) {
        FfiConverterUInt.write(value.`hops`, buf)
    }
}
