/*
 * An origin configuration with no fields; its converter reserves zero bytes, writes nothing and
 * reads a fresh instance without consuming input.
 */
package uniffi.moq

import java.nio.ByteBuffer

class MoqOriginConfig {
    companion object
}

public object FfiConverterTypeMoqOriginConfig : FfiConverterRustBuffer<MoqOriginConfig> {
    override fun read(buf: ByteBuffer): MoqOriginConfig = MoqOriginConfig()

    override fun allocationSize(value: MoqOriginConfig) = 0UL

    override fun write(value: MoqOriginConfig, buf: ByteBuffer) {}
}
