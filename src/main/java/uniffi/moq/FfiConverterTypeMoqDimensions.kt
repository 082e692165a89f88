/*
 * Serializes MoqDimensions as width then height, each through FfiConverterUInt.
 */
package uniffi.moq

import java.nio.ByteBuffer

public object FfiConverterTypeMoqDimensions : FfiConverterRustBuffer<MoqDimensions> {
    /**
     * Arguments are positional, so they must follow the constructor's parameter order and match
     * write, which puts width before height.
     */
    override fun read(buf: ByteBuffer): MoqDimensions {
        return MoqDimensions(
            FfiConverterUInt.read(buf),
            FfiConverterUInt.read(buf),
        )
    }

    override fun allocationSize(value: MoqDimensions) = (
            FfiConverterUInt.allocationSize(value.`width`) +
            FfiConverterUInt.allocationSize(value.`height`)
    )

    override fun write(value: MoqDimensions, buf: ByteBuffer) {
        FfiConverterUInt.write(value.`width`, buf)
        FfiConverterUInt.write(value.`height`, buf)
    }
}
