package uniffi.moq

import java.nio.ByteBuffer

public object FfiConverterTypeMoqVideoEncoderKind: FfiConverterRustBuffer<MoqVideoEncoderKind> {
    override fun read(buf: ByteBuffer): MoqVideoEncoderKind {
        // Tags start at 1 and must match those in write. Any other value, including 0, throws,
        // because the following bytes cannot be interpreted.
        return when(buf.getInt()) {
            1 -> MoqVideoEncoderKind.Auto
            2 -> MoqVideoEncoderKind.Hardware
            3 -> MoqVideoEncoderKind.Software
            4 -> MoqVideoEncoderKind.Named(
                FfiConverterString.read(buf),
                )
            else -> throw RuntimeException("invalid enum value, something is very wrong!!")
        }
    }

    /**
     * Only Named carries a payload, so it is the only variant larger than the 4-byte tag.
     */
    override fun allocationSize(value: MoqVideoEncoderKind) = when(value) {
        is MoqVideoEncoderKind.Auto -> {
            // Add the size for the Int that specifies the variant plus the size needed for all fields
            (
                4UL
            )
        }
        is MoqVideoEncoderKind.Hardware -> {
            // Add the size for the Int that specifies the variant plus the size needed for all fields
            (
                4UL
            )
        }
        is MoqVideoEncoderKind.Software -> {
            // Add the size for the Int that specifies the variant plus the size needed for all fields
            (
                4UL
            )
        }
        is MoqVideoEncoderKind.Named -> {
            // Add the size for the Int that specifies the variant plus the size needed for all fields
            (
                4UL + FfiConverterString.allocationSize(value.`name`)
            )
        }
    }

    override fun write(value: MoqVideoEncoderKind, buf: ByteBuffer) {
        when(value) {
            is MoqVideoEncoderKind.Auto -> {
                buf.putInt(1)
            }
            is MoqVideoEncoderKind.Hardware -> {
                buf.putInt(2)
            }
            is MoqVideoEncoderKind.Software -> {
                buf.putInt(3)
            }
            is MoqVideoEncoderKind.Named -> {
                // The name follows its tag directly; read expects the string right after tag 4.
                buf.putInt(4)
                FfiConverterString.write(value.`name`, buf)
                Unit
            }
        }.let { /* this makes the `when` an expression, which ensures it is exhaustive */ }
    }
}
