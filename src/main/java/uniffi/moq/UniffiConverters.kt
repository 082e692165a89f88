/*
 * Converts Kotlin values to and from the byte layout used across the native boundary. Primitives
 * cross directly through lift and lower, while compound values are serialized into a big-endian
 * ByteBuffer through read and write. allocationSize gives an upper bound on what write needs.
 * Lowering sizes the value, allocates a RustBuffer, writes into it and records the written length.
 * Lifting reads the whole buffer and then frees it. The generic optional, sequence and map
 * converters wrap an inner converter, and the objects at the end bind them to concrete element
 * types.
 */
package uniffi.moq

import java.nio.ByteBuffer
import java.nio.ByteOrder
import java.nio.CharBuffer
import java.nio.charset.CodingErrorAction

/**
 * Contract for every converter: lift and lower map a value to its native-call form, read and write
 * move it through a ByteBuffer at the current position, and allocationSize must never be smaller
 * than what write produces.
 */
interface FfiConverter<KotlinType, FfiType> {
    fun lift(value: FfiType): KotlinType
    fun lower(value: KotlinType): FfiType
    fun read(buf: ByteBuffer): KotlinType
    fun allocationSize(value: KotlinType): ULong
    fun write(value: KotlinType, buf: ByteBuffer)

    /**
     * Ownership of the returned buffer passes to the caller; if writing throws, the buffer is
     * freed here so the native memory does not leak.
     */
    fun lowerIntoRustBuffer(value: KotlinType): RustBuffer.ByValue {
        val rbuf = RustBuffer.alloc(allocationSize(value))
        try {
            // The view spans the full capacity rather than len, because len is still zero before
            // writing; the order is set explicitly so multi-byte numbers match what read expects.
            val bbuf = rbuf.data!!.getByteBuffer(0, rbuf.capacity).also { it.order(ByteOrder.BIG_ENDIAN) }
            write(value, bbuf)
            // Only the bytes actually written count, which can be fewer than the capacity because
            // allocationSize may overestimate, as it does for strings.
            rbuf.len = bbuf.position().toLong()
            return rbuf
        } catch (e: Throwable) {
            RustBuffer.free(rbuf)
            throw e
        }
    }

    /**
     * Consumes the buffer: it is freed in every case, so the caller must not use rbuf afterwards.
     */
    fun liftFromRustBuffer(rbuf: RustBuffer.ByValue): KotlinType {
        // A null data pointer becomes an empty buffer, so any read that needs bytes fails with an
        // underflow instead of a null dereference.
        val byteBuf = rbuf.asByteBuffer() ?: ByteBuffer.allocate(0)
        try {
            val item = read(byteBuf)
            // Leftover bytes mean read and the native writer disagree on the layout, so the value
            // is rejected instead of being returned half-parsed.
            if (byteBuf.hasRemaining()) {
                throw RuntimeException("junk remaining in buffer after lifting, something is very wrong!!")
            }
            return item
        } finally {
            RustBuffer.free(rbuf)
        }
    }
}

/**
 * For types that always cross the boundary as a serialized RustBuffer; lift and lower simply route
 * through the buffer helpers above.
 */
interface FfiConverterRustBuffer<KotlinType> : FfiConverter<KotlinType, RustBuffer.ByValue> {
    override fun lift(value: RustBuffer.ByValue) = liftFromRustBuffer(value)
    override fun lower(value: KotlinType) = lowerIntoRustBuffer(value)
}

public object FfiConverterULong : FfiConverter<ULong, Long> {
    /**
     * Reinterprets the 64 bits instead of converting the number, so Long -1 lifts to
     * 18446744073709551615 and lowers back to -1.
     */
    override fun lift(value: Long): ULong = value.toULong()
    override fun read(buf: ByteBuffer): ULong = lift(buf.getLong())
    override fun lower(value: ULong): Long = value.toLong()
    override fun allocationSize(value: ULong) = 8UL
    override fun write(value: ULong, buf: ByteBuffer) {
        buf.putLong(value.toLong())
    }
}

public object FfiConverterUShort : FfiConverter<UShort, Short> {
    /**
     * Same bit reinterpretation in 16 bits: Short -1 lifts to 65535.
     */
    override fun lift(value: Short): UShort = value.toUShort()
    override fun read(buf: ByteBuffer): UShort = lift(buf.getShort())
    override fun lower(value: UShort): Short = value.toShort()
    override fun allocationSize(value: UShort) = 2UL
    override fun write(value: UShort, buf: ByteBuffer) {
        buf.putShort(value.toShort())
    }
}

public object FfiConverterBoolean : FfiConverter<Boolean, Byte> {
    /**
     * Any nonzero byte lifts to true, while lower only ever produces 1 or 0.
     */
    override fun lift(value: Byte): Boolean = value.toInt() != 0
    override fun read(buf: ByteBuffer): Boolean = lift(buf.get())
    override fun lower(value: Boolean): Byte = if (value) 1.toByte() else 0.toByte()
    override fun allocationSize(value: Boolean) = 1UL
    override fun write(value: Boolean, buf: ByteBuffer) {
        buf.put(lower(value))
    }
}

public object FfiConverterDouble : FfiConverter<Double, Double> {
    override fun lift(value: Double): Double = value
    override fun read(buf: ByteBuffer): Double = buf.getDouble()
    override fun lower(value: Double): Double = value
    override fun allocationSize(value: Double) = 8UL
    override fun write(value: Double, buf: ByteBuffer) {
        buf.putDouble(value)
    }
}

public object FfiConverterString : FfiConverter<String, RustBuffer.ByValue> {
    /**
     * A top-level string arrives as a RustBuffer holding only UTF-8 bytes, with no length prefix;
     * the buffer is freed even if copying or decoding fails.
     */
    override fun lift(value: RustBuffer.ByValue): String {
        try {
            val bytes = ByteArray(value.len.toInt())
            value.asByteBuffer()?.get(bytes)
            return bytes.toString(Charsets.UTF_8)
        } finally {
            RustBuffer.free(value)
        }
    }

    /**
     * Inside a compound buffer, a string is an i32 byte count followed by that many UTF-8 bytes.
     */
    override fun read(buf: ByteBuffer): String {
        val bytes = ByteArray(buf.getInt())
        buf.get(bytes)
        return bytes.toString(Charsets.UTF_8)
    }

    /**
     * A fresh encoder set to REPORT makes encode throw CharacterCodingException on malformed
     * input, such as a lone surrogate, instead of substituting a character. The encoded length is
     * the result's limit, not its capacity.
     */
    private fun toUtf8(value: String): ByteBuffer = Charsets.UTF_8.newEncoder().run {
        onMalformedInput(CodingErrorAction.REPORT)
        encode(CharBuffer.wrap(value))
    }

    /**
     * Allocates exactly the encoded length and sets len to match, so the buffer holds the bare
     * bytes that lift expects.
     */
    override fun lower(value: String): RustBuffer.ByValue {
        val bytes = toUtf8(value)
        val rbuf = RustBuffer.alloc(bytes.limit().toULong())
        rbuf.len = bytes.limit().toLong()
        rbuf.asByteBuffer()?.put(bytes)
        return rbuf
    }

    /**
     * Worst-case bound of 3 UTF-8 bytes per UTF-16 unit plus a 4-byte prefix. For example, "héllo"
     * reserves 4 + 5×3 = 19 bytes, while write uses only 4 + 6 = 10.
     */
    override fun allocationSize(value: String): ULong = 4UL + value.length.toULong() * 3UL

    override fun write(value: String, buf: ByteBuffer) {
        val bytes = toUtf8(value)
        // The prefix is the encoded byte count, not value.length, so multi-byte characters are
        // measured correctly.
        buf.putInt(bytes.limit())
        buf.put(bytes)
    }
}

public object FfiConverterByteArray : FfiConverterRustBuffer<ByteArray> {
    /**
     * Same layout as strings: an i32 length, then raw bytes. A length larger than the remaining
     * bytes makes get throw.
     */
    override fun read(buf: ByteBuffer): ByteArray {
        val bytes = ByteArray(buf.getInt())
        buf.get(bytes)
        return bytes
    }

    /**
     * Exact size, so a 3-byte array needs 4 + 3 = 7 bytes.
     */
    override fun allocationSize(value: ByteArray): ULong = 4UL + value.size.toULong()

    override fun write(value: ByteArray, buf: ByteBuffer) {
        buf.putInt(value.size)
        buf.put(value)
    }
}

/** Object handle: lower/write send a fresh clone, lift/read wrap a received handle. */
public open class FfiConverterObject<T : Any>(
    private val wrap: (Long) -> T,
    private val clone: (T) -> Long,
) : FfiConverter<T, Long> {
    /**
     * Because lower clones, the handle sent out is separate from the one this object keeps.
     */
    override fun lower(value: T): Long = clone(value)
    override fun lift(value: Long): T = wrap(value)
    /**
     * In buffers a handle is a plain 8-byte value, which is why allocationSize is fixed at 8.
     */
    override fun read(buf: ByteBuffer): T = lift(buf.getLong())
    override fun allocationSize(value: T) = 8UL
    override fun write(value: T, buf: ByteBuffer) {
        buf.putLong(lower(value))
    }
}

/** Enum: i32 ordinal + 1. */
public open class FfiConverterEnum<E : Enum<E>>(private val values: Array<E>) : FfiConverterRustBuffer<E> {
    override fun read(buf: ByteBuffer): E = try {
        // Zero, or any value past the last constant, indexes outside the array, and that exception
        // is caught below. For MoqVideoPixelFormat, reading 4 gives BGRA and reading 0 fails.
        values[buf.getInt() - 1]
    } catch (e: IndexOutOfBoundsException) {
        throw RuntimeException("invalid enum value, something is very wrong!!", e)
    }

    override fun allocationSize(value: E) = 4UL
    override fun write(value: E, buf: ByteBuffer) {
        // With the +1, MoqVideoPixelFormat.I420 is written as 1 and BGRA as 4.
        buf.putInt(value.ordinal + 1)
    }
}

/** Optional: i8 0, or i8 1 + value. */
public open class FfiConverterOptional<T : Any>(private val inner: FfiConverter<T, *>) : FfiConverterRustBuffer<T?> {
    /**
     * Any nonzero tag byte counts as present, and the inner converter then reads the value.
     */
    override fun read(buf: ByteBuffer): T? = if (buf.get().toInt() == 0) null else inner.read(buf)
    /**
     * Example: null takes 1 byte, and a Double takes 1 + 8 = 9 bytes.
     */
    override fun allocationSize(value: T?): ULong = if (value == null) 1UL else 1UL + inner.allocationSize(value)
    override fun write(value: T?, buf: ByteBuffer) {
        if (value == null) {
            buf.put(0)
        } else {
            buf.put(1)
            inner.write(value, buf)
        }
    }
}

/** Sequence: i32 count + items. */
public open class FfiConverterSequence<T>(private val inner: FfiConverter<T, *>) : FfiConverterRustBuffer<List<T>> {
    /**
     * Items are read in order, each one consuming its own bytes from the shared buffer position.
     */
    override fun read(buf: ByteBuffer): List<T> = List(buf.getInt()) { inner.read(buf) }
    /**
     * Example: the list of "a" and "bc" reserves 4 + (4 + 3) + (4 + 6) = 21 bytes.
     */
    override fun allocationSize(value: List<T>): ULong = value.fold(4UL) { acc, item -> acc + inner.allocationSize(item) }
    override fun write(value: List<T>, buf: ByteBuffer) {
        buf.putInt(value.size)
        value.forEach { inner.write(it, buf) }
    }
}

/** Map: i32 count + (key, value) pairs, in iteration order. */
public open class FfiConverterMap<K, V>(
    private val keyConverter: FfiConverter<K, *>,
    private val valueConverter: FfiConverter<V, *>,
) : FfiConverterRustBuffer<Map<K, V>> {
    override fun read(buf: ByteBuffer): Map<K, V> {
        val len = buf.getInt()
        // A key that appears twice in the buffer overwrites its earlier value, so the map can end
        // up with fewer entries than len.
        return buildMap(len) { repeat(len) { put(keyConverter.read(buf), valueConverter.read(buf)) } }
    }

    override fun allocationSize(value: Map<K, V>): ULong =
        value.entries.fold(4UL) { acc, (k, v) -> acc + keyConverter.allocationSize(k) + valueConverter.allocationSize(v) }

    override fun write(value: Map<K, V>, buf: ByteBuffer) {
        buf.putInt(value.size)
        value.forEach { (k, v) ->
            keyConverter.write(k, buf)
            valueConverter.write(v, buf)
        }
    }
}

/**
 * Each object fixes a generic converter to one element type, so call sites share a single
 * stateless instance.
 */
public object FfiConverterOptionalString : FfiConverterOptional<String>(FfiConverterString)
public object FfiConverterOptionalBoolean : FfiConverterOptional<Boolean>(FfiConverterBoolean)
public object FfiConverterOptionalDouble : FfiConverterOptional<Double>(FfiConverterDouble)
public object FfiConverterOptionalUInt : FfiConverterOptional<UInt>(FfiConverterUInt)
public object FfiConverterOptionalULong : FfiConverterOptional<ULong>(FfiConverterULong)
public object FfiConverterOptionalTypeMoqDimensions : FfiConverterOptional<MoqDimensions>(FfiConverterTypeMoqDimensions)
public object FfiConverterOptionalTypeMoqVideoHint : FfiConverterOptional<MoqVideoHint>(FfiConverterTypeMoqVideoHint)
public object FfiConverterOptionalTypeMoqVideoPixelFormat : FfiConverterOptional<MoqVideoPixelFormat>(FfiConverterTypeMoqVideoPixelFormat)
public object FfiConverterOptionalTypeMoqVideoProperties : FfiConverterOptional<MoqVideoProperties>(FfiConverterTypeMoqVideoProperties)
public object FfiConverterOptionalTypeMoqAudioSampleFormat : FfiConverterOptional<MoqAudioSampleFormat>(FfiConverterTypeMoqAudioSampleFormat)
public object FfiConverterOptionalTypeMoqFetchGroupOptions : FfiConverterOptional<MoqFetchGroupOptions>(FfiConverterTypeMoqFetchGroupOptions)
public object FfiConverterOptionalTypeMoqSubscription : FfiConverterOptional<MoqSubscription>(FfiConverterTypeMoqSubscription)
public object FfiConverterOptionalTypeMoqTrackInfo : FfiConverterOptional<MoqTrackInfo>(FfiConverterTypeMoqTrackInfo)
public object FfiConverterOptionalTypeMoqFrame : FfiConverterOptional<MoqFrame>(FfiConverterTypeMoqFrame)
public object FfiConverterOptionalTypeMoqDatagram : FfiConverterOptional<MoqDatagram>(FfiConverterTypeMoqDatagram)
public object FfiConverterOptionalTypeMoqCatalog : FfiConverterOptional<MoqCatalog>(FfiConverterTypeMoqCatalog)
public object FfiConverterOptionalTypeMoqAudioDecodedFrame : FfiConverterOptional<MoqAudioDecodedFrame>(FfiConverterTypeMoqAudioDecodedFrame)
public object FfiConverterOptionalTypeMoqVideoDecodedFrame : FfiConverterOptional<MoqVideoDecodedFrame>(FfiConverterTypeMoqVideoDecodedFrame)
public object FfiConverterOptionalTypeMoqBandwidth : FfiConverterOptional<MoqBandwidth>(FfiConverterTypeMoqBandwidth)
public object FfiConverterOptionalTypeMoqReservation : FfiConverterOptional<MoqReservation>(FfiConverterTypeMoqReservation)
public object FfiConverterOptionalTypeMoqGroupConsumer : FfiConverterOptional<MoqGroupConsumer>(FfiConverterTypeMoqGroupConsumer)
public object FfiConverterOptionalTypeMoqOriginProducer : FfiConverterOptional<MoqOriginProducer>(FfiConverterTypeMoqOriginProducer)
public object FfiConverterOptionalTypeMoqRequest : FfiConverterOptional<MoqRequest>(FfiConverterTypeMoqRequest)
public object FfiConverterOptionalTypeMoqSession : FfiConverterOptional<MoqSession>(FfiConverterTypeMoqSession)
public object FfiConverterOptionalTypeMoqAnnounceUpdate : FfiConverterOptional<MoqAnnounceUpdate>(FfiConverterTypeMoqAnnounceUpdate)
public object FfiConverterSequenceString : FfiConverterSequence<String>(FfiConverterString)
public object FfiConverterMapStringString : FfiConverterMap<String, String>(FfiConverterString, FfiConverterString)
public object FfiConverterMapStringTypeMoqVideo : FfiConverterMap<String, MoqVideo>(FfiConverterString, FfiConverterTypeMoqVideo)
public object FfiConverterMapStringTypeMoqAudio : FfiConverterMap<String, MoqAudio>(FfiConverterString, FfiConverterTypeMoqAudio)
