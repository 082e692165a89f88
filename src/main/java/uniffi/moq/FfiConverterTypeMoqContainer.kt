package uniffi.moq

import java.nio.ByteBuffer

/**
 * Tagged by a 4-byte Int: 1 Legacy, 2 Cmaf followed by its init bytes, 3 Loc. read, allocationSize
 * and write must use the same tags and field order.
 */
public object FfiConverterTypeMoqContainer : FfiConverterRustBuffer<MoqContainer> {
    override fun read(buf: ByteBuffer): MoqContainer {
        // Any other tag throws, leaving the buffer position already past the tag.
        return when(buf.getInt()) {
            1 -> MoqContainer.Legacy
            2 -> MoqContainer.Cmaf(
                FfiConverterByteArray.read(buf),
                )
            3 -> MoqContainer.Loc
            else -> throw RuntimeException("invalid enum value, something is very wrong!!")
        }
    }

    /**
     * Legacy and Loc take only the 4-byte tag. Cmaf adds whatever its byte array needs.
     */
    override fun allocationSize(value: MoqContainer): ULong {
        return when(value) {
            is MoqContainer.Legacy -> (
                // Add the size for the Int that specifies the variant plus the size needed for all fields
                4UL
                )
            is MoqContainer.Cmaf -> {
                // Add the size for the Int that specifies the variant plus the size needed for all fields
                (
                    4UL
                    + FfiConverterByteArray.allocationSize(value.init)
                )
            }
            is MoqContainer.Loc -> (
                // Add the size for the Int that specifies the variant plus the size needed for all fields
                4UL
                )
        }
    }

    override fun write(value: MoqContainer, buf: ByteBuffer) {
        when(value) {
            is MoqContainer.Legacy -> {
                buf.putInt(1)
                Unit
            }
            is MoqContainer.Cmaf -> {
                buf.putInt(2)
                FfiConverterByteArray.write(value.init, buf)
                Unit
            }
            is MoqContainer.Loc -> {
                buf.putInt(3)
                Unit
            }
        }.let { /* this makes the `when` an expression, which ensures it is exhaustive */ }
    }
}
