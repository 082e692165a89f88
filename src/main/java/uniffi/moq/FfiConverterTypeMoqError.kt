package uniffi.moq

import java.nio.ByteBuffer

/**
 * Encodes each MoqException variant as an Int tag followed by that variant's fields in order. The
 * tag numbers 1 through 30 are shared by read, write and allocationSize. If a number changes in
 * only one of them, an error decodes as a different variant or fails to decode.
 */
public object FfiConverterTypeMoqError : FfiConverterRustBuffer<MoqException> {
    override fun read(buf: ByteBuffer): MoqException {
        
            // The tag is consumed first, so buf must be positioned at the start of an encoded
            // error. A tag outside 1..30, including 0 or a negative value, throws a plain
            // RuntimeException rather than returning a MoqException.
            return when(buf.getInt()) {
            // Protocol is the only variant whose payload is a structured value. Its own converter
            // decodes it, while most other variants carry a single string.
            1 -> MoqException.Protocol(
                FfiConverterTypeMoqProtocolError.read(buf),
                )
            // From here on, most variants hold one string field, read right after the tag. The
            // string converter consumes exactly its own bytes, leaving buf at the end of the
            // error.
            2 -> MoqException.Transport(
                FfiConverterString.read(buf),
                )
            3 -> MoqException.Internal(
                FfiConverterString.read(buf),
                )
            4 -> MoqException.Media(
                FfiConverterString.read(buf),
                )
            5 -> MoqException.Mux(
                FfiConverterString.read(buf),
                )
            6 -> MoqException.JsonTrack(
                FfiConverterString.read(buf),
                )
            7 -> MoqException.Audio(
                FfiConverterString.read(buf),
                )
            8 -> MoqException.Video(
                FfiConverterString.read(buf),
                )
            9 -> MoqException.Url(
                FfiConverterString.read(buf),
                )
            // Field-less variants like this one read only the 4-byte tag. Nothing else is taken
            // from buf, so any following bytes belong to the next value.
            10 -> MoqException.TimeOverflow(
                )
            11 -> MoqException.LogLevel(
                FfiConverterString.read(buf),
                )
            12 -> MoqException.Task(
                FfiConverterString.read(buf),
                )
            13 -> MoqException.Json(
                FfiConverterString.read(buf),
                )
            14 -> MoqException.Cancelled(
                )
            15 -> MoqException.Closed(
                )
            16 -> MoqException.Busy(
                )
            17 -> MoqException.Connect(
                FfiConverterString.read(buf),
                )
            18 -> MoqException.Bind(
                FfiConverterString.read(buf),
                )
            19 -> MoqException.Reject(
                FfiConverterString.read(buf),
                )
            20 -> MoqException.AlreadyResponded(
                )
            21 -> MoqException.Codec(
                FfiConverterString.read(buf),
                )
            22 -> MoqException.Unauthorized(
                )
            23 -> MoqException.Forbidden(
                )
            24 -> MoqException.NotFound(
                )
            25 -> MoqException.Unsupported(
                )
            26 -> MoqException.AlreadyCommitted(
                )
            27 -> MoqException.InvalidRoute(
                FfiConverterString.read(buf),
                )
            28 -> MoqException.InvalidPattern(
                FfiConverterString.read(buf),
                )
            29 -> MoqException.UnresolvableBroadcast(
                FfiConverterString.read(buf),
                )
            // Tag 30 is the highest accepted value. A new variant needs a new number here, a
            // matching write branch and a matching size branch.
            30 -> MoqException.Log(
                FfiConverterString.read(buf),
                )
            else -> throw RuntimeException("invalid error enum value, something is very wrong!!")
        }
        
    }

    /**
     * Must equal the number of bytes write produces for the same value, since the buffer is sized
     * from it. For example, Cancelled needs just 4 bytes for its tag. Transport needs 4 plus the
     * encoded size of its string, and Protocol needs 4 plus the size its own converter reports for
     * details.
     */
    override fun allocationSize(value: MoqException): ULong {
        return when(value) {
            
            is MoqException.Protocol -> (
                // Add the size for the Int that specifies the variant plus the size needed for all fields
                4UL
                + FfiConverterTypeMoqProtocolError.allocationSize(value.details)
            )
            is MoqException.Transport -> (
                // Add the size for the Int that specifies the variant plus the size needed for all fields
                4UL
                + FfiConverterString.allocationSize(value.v1)
            )
            is MoqException.Internal -> (
                // Add the size for the Int that specifies the variant plus the size needed for all fields
                4UL
                + FfiConverterString.allocationSize(value.v1)
            )
            is MoqException.Media -> (
                // Add the size for the Int that specifies the variant plus the size needed for all fields
                4UL
                + FfiConverterString.allocationSize(value.v1)
            )
            is MoqException.Mux -> (
                // Add the size for the Int that specifies the variant plus the size needed for all fields
                4UL
                + FfiConverterString.allocationSize(value.v1)
            )
            is MoqException.JsonTrack -> (
                // Add the size for the Int that specifies the variant plus the size needed for all fields
                4UL
                + FfiConverterString.allocationSize(value.v1)
            )
            is MoqException.Audio -> (
                // Add the size for the Int that specifies the variant plus the size needed for all fields
                4UL
                + FfiConverterString.allocationSize(value.v1)
            )
            is MoqException.Video -> (
                // Add the size for the Int that specifies the variant plus the size needed for all fields
                4UL
                + FfiConverterString.allocationSize(value.v1)
            )
            is MoqException.Url -> (
                // Add the size for the Int that specifies the variant plus the size needed for all fields
                4UL
                + FfiConverterString.allocationSize(value.v1)
            )
            is MoqException.TimeOverflow -> (
                // Add the size for the Int that specifies the variant plus the size needed for all fields
                4UL
            )
            is MoqException.LogLevel -> (
                // Add the size for the Int that specifies the variant plus the size needed for all fields
                4UL
                + FfiConverterString.allocationSize(value.v1)
            )
            is MoqException.Task -> (
                // Add the size for the Int that specifies the variant plus the size needed for all fields
                4UL
                + FfiConverterString.allocationSize(value.v1)
            )
            is MoqException.Json -> (
                // Add the size for the Int that specifies the variant plus the size needed for all fields
                4UL
                + FfiConverterString.allocationSize(value.v1)
            )
            is MoqException.Cancelled -> (
                // Add the size for the Int that specifies the variant plus the size needed for all fields
                4UL
            )
            is MoqException.Closed -> (
                // Add the size for the Int that specifies the variant plus the size needed for all fields
                4UL
            )
            is MoqException.Busy -> (
                // Add the size for the Int that specifies the variant plus the size needed for all fields
                4UL
            )
            is MoqException.Connect -> (
                // Add the size for the Int that specifies the variant plus the size needed for all fields
                4UL
                + FfiConverterString.allocationSize(value.v1)
            )
            is MoqException.Bind -> (
                // Add the size for the Int that specifies the variant plus the size needed for all fields
                4UL
                + FfiConverterString.allocationSize(value.v1)
            )
            is MoqException.Reject -> (
                // Add the size for the Int that specifies the variant plus the size needed for all fields
                4UL
                + FfiConverterString.allocationSize(value.v1)
            )
            is MoqException.AlreadyResponded -> (
                // Add the size for the Int that specifies the variant plus the size needed for all fields
                4UL
            )
            is MoqException.Codec -> (
                // Add the size for the Int that specifies the variant plus the size needed for all fields
                4UL
                + FfiConverterString.allocationSize(value.v1)
            )
            is MoqException.Unauthorized -> (
                // Add the size for the Int that specifies the variant plus the size needed for all fields
                4UL
            )
            is MoqException.Forbidden -> (
                // Add the size for the Int that specifies the variant plus the size needed for all fields
                4UL
            )
            is MoqException.NotFound -> (
                // Add the size for the Int that specifies the variant plus the size needed for all fields
                4UL
            )
            is MoqException.Unsupported -> (
                // Add the size for the Int that specifies the variant plus the size needed for all fields
                4UL
            )
            is MoqException.AlreadyCommitted -> (
                // Add the size for the Int that specifies the variant plus the size needed for all fields
                4UL
            )
            is MoqException.InvalidRoute -> (
                // Add the size for the Int that specifies the variant plus the size needed for all fields
                4UL
                + FfiConverterString.allocationSize(value.v1)
            )
            is MoqException.InvalidPattern -> (
                // Add the size for the Int that specifies the variant plus the size needed for all fields
                4UL
                + FfiConverterString.allocationSize(value.v1)
            )
            is MoqException.UnresolvableBroadcast -> (
                // Add the size for the Int that specifies the variant plus the size needed for all fields
                4UL
                + FfiConverterString.allocationSize(value.v1)
            )
            is MoqException.Log -> (
                // Add the size for the Int that specifies the variant plus the size needed for all fields
                4UL
                + FfiConverterString.allocationSize(value.v1)
            )}
    }

    /**
     * Writes the same tag that read maps back to this variant, then the fields in the order read
     * consumes them. Any mismatch with read shifts every later byte and corrupts the decoded
     * error.
     */
    override fun write(value: MoqException, buf: ByteBuffer) {
        when(value) {
            is MoqException.Protocol -> {
                buf.putInt(1)
                // Delegates to the Protocol error converter, mirroring the nested read. Its byte
                // count is the same amount allocationSize adds after the tag.
                FfiConverterTypeMoqProtocolError.write(value.details, buf)
                Unit
            }
            is MoqException.Transport -> {
                buf.putInt(2)
                FfiConverterString.write(value.v1, buf)
                Unit
            }
            is MoqException.Internal -> {
                buf.putInt(3)
                FfiConverterString.write(value.v1, buf)
                Unit
            }
            is MoqException.Media -> {
                buf.putInt(4)
                FfiConverterString.write(value.v1, buf)
                Unit
            }
            is MoqException.Mux -> {
                buf.putInt(5)
                FfiConverterString.write(value.v1, buf)
                Unit
            }
            is MoqException.JsonTrack -> {
                buf.putInt(6)
                FfiConverterString.write(value.v1, buf)
                Unit
            }
            is MoqException.Audio -> {
                buf.putInt(7)
                FfiConverterString.write(value.v1, buf)
                Unit
            }
            is MoqException.Video -> {
                buf.putInt(8)
                FfiConverterString.write(value.v1, buf)
                Unit
            }
            is MoqException.Url -> {
                buf.putInt(9)
                FfiConverterString.write(value.v1, buf)
                Unit
            }
            is MoqException.TimeOverflow -> {
                // Only the tag is written here, which matches the bare 4UL reported for this
                // variant in allocationSize.
                buf.putInt(10)
                Unit
            }
            is MoqException.LogLevel -> {
                buf.putInt(11)
                FfiConverterString.write(value.v1, buf)
                Unit
            }
            is MoqException.Task -> {
                buf.putInt(12)
                FfiConverterString.write(value.v1, buf)
                Unit
            }
            is MoqException.Json -> {
                buf.putInt(13)
                FfiConverterString.write(value.v1, buf)
                Unit
            }
            is MoqException.Cancelled -> {
                buf.putInt(14)
                Unit
            }
            is MoqException.Closed -> {
                buf.putInt(15)
                Unit
            }
            is MoqException.Busy -> {
                buf.putInt(16)
                Unit
            }
            is MoqException.Connect -> {
                buf.putInt(17)
                FfiConverterString.write(value.v1, buf)
                Unit
            }
            is MoqException.Bind -> {
                buf.putInt(18)
                FfiConverterString.write(value.v1, buf)
                Unit
            }
            is MoqException.Reject -> {
                buf.putInt(19)
                FfiConverterString.write(value.v1, buf)
                Unit
            }
            is MoqException.AlreadyResponded -> {
                buf.putInt(20)
                Unit
            }
            is MoqException.Codec -> {
                buf.putInt(21)
                FfiConverterString.write(value.v1, buf)
                Unit
            }
            is MoqException.Unauthorized -> {
                buf.putInt(22)
                Unit
            }
            is MoqException.Forbidden -> {
                buf.putInt(23)
                Unit
            }
            is MoqException.NotFound -> {
                buf.putInt(24)
                Unit
            }
            is MoqException.Unsupported -> {
                buf.putInt(25)
                Unit
            }
            is MoqException.AlreadyCommitted -> {
                buf.putInt(26)
                Unit
            }
            is MoqException.InvalidRoute -> {
                buf.putInt(27)
                FfiConverterString.write(value.v1, buf)
                Unit
            }
            is MoqException.InvalidPattern -> {
                buf.putInt(28)
                FfiConverterString.write(value.v1, buf)
                Unit
            }
            is MoqException.UnresolvableBroadcast -> {
                buf.putInt(29)
                FfiConverterString.write(value.v1, buf)
                Unit
            }
            is MoqException.Log -> {
                buf.putInt(30)
                FfiConverterString.write(value.v1, buf)
                Unit
            }
        }.let { /* this makes the `when` an expression which must be exhaustive */ }
    }
}
