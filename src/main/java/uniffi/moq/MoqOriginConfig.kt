package uniffi.moq

import java.nio.ByteBuffer

data class MoqOriginConfig(
    var `prefix`: String = ""
) {
    companion object
}

public object FfiConverterTypeMoqOriginConfig : FfiConverterRustBuffer<MoqOriginConfig> {
    override fun read(buf: ByteBuffer): MoqOriginConfig = MoqOriginConfig(
        FfiConverterString.read(buf),
    )

    override fun allocationSize(value: MoqOriginConfig) = (
        FfiConverterString.allocationSize(value.`prefix`)
    )

    override fun write(value: MoqOriginConfig, buf: ByteBuffer) {
        FfiConverterString.write(value.`prefix`, buf)
    }
}
