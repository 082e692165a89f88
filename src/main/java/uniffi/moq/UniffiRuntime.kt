/*
 * Provides the plumbing that native calls go through. A call allocates a UniffiRustCallStatus,
 * passes it to the native function, and then uniffiCheckCallStatus turns an error into an
 * exception lifted by the given handler, or a panic or unknown code into InternalException. Async
 * calls poll a native future, parking the coroutine in a handle map until a native callback
 * resumes it, and then complete, lift and free the future. RustBuffer and ForeignBytes mirror
 * native structs through JNA, and the cleaner and Disposable helpers run release tasks.
 */
package uniffi.moq

import com.sun.jna.Callback
import com.sun.jna.Pointer
import com.sun.jna.Structure
import java.nio.ByteBuffer
import java.nio.ByteOrder
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.atomic.AtomicLong
import kotlin.coroutines.resume
import kotlinx.coroutines.CancellableContinuation
import kotlinx.coroutines.suspendCancellableCoroutine

typealias UniffiHandle = Long

/**
 * JNA lays fields out in this declared order, which must match the native struct: capacity, len,
 * then the data pointer.
 */
@Structure.FieldOrder("capacity", "len", "data")
open class RustBuffer : Structure() {
    /**
     * capacity is the allocated size, and len is how many of those bytes hold data.
     */
    @JvmField var capacity: Long = 0
    @JvmField var len: Long = 0
    @JvmField var data: Pointer? = null

    class ByValue : RustBuffer(), Structure.ByValue

    /**
     * Views only the first len bytes, and returns null when no memory is attached.
     */
    fun asByteBuffer(): ByteBuffer? =
        data?.getByteBuffer(0, len)?.also { it.order(ByteOrder.BIG_ENDIAN) }

    companion object {
        /**
         * No custom error handler is given, so any native error from allocation surfaces as
         * InternalException.
         */
        internal fun alloc(size: ULong = 0UL): RustBuffer.ByValue = uniffiRustCall { status ->
            UniffiLib.ffi_moq_ffi_rustbuffer_alloc(size.toLong(), status)
        }.also {
            // A null pointer is accepted only for a zero-size request.
            if (it.data == null && size > 0UL) {
                throw RuntimeException("RustBuffer.alloc() returned null data pointer (size=$size)")
            }
        }

        /**
         * Callers free each buffer they own once, as the converters do after lifting and after a
         * failed write.
         */
        internal fun free(buf: RustBuffer.ByValue) = uniffiRustCall { status ->
            UniffiLib.ffi_moq_ffi_rustbuffer_free(buf, status)
        }
    }
}

/**
 * Bytes lent to native code, laid out as an i32 length and a pointer in this field order.
 */
@Structure.FieldOrder("len", "data")
open class ForeignBytes : Structure() {
    @JvmField var len: Int = 0
    @JvmField var data: Pointer? = null

    class ByValue : ForeignBytes(), Structure.ByValue
}

/**
 * Native functions fill this in: code says how the call ended, and error_buf holds a serialized
 * error or panic message.
 */
@Structure.FieldOrder("code", "error_buf")
open class UniffiRustCallStatus : Structure() {
    @JvmField var code: Byte = 0
    @JvmField var error_buf: RustBuffer.ByValue = RustBuffer.ByValue()

    /**
     * Codes 0, 1 and 2 mean success, expected error and panic; uniffiCheckCallStatus reports any
     * other code as unknown.
     */
    fun isSuccess(): Boolean = code == UNIFFI_CALL_SUCCESS
    fun isError(): Boolean = code == UNIFFI_CALL_ERROR
    fun isPanic(): Boolean = code == UNIFFI_CALL_UNEXPECTED_ERROR

    companion object {
        const val UNIFFI_CALL_SUCCESS: Byte = 0
        const val UNIFFI_CALL_ERROR: Byte = 1
        const val UNIFFI_CALL_UNEXPECTED_ERROR: Byte = 2
    }
}

class InternalException(message: String) : kotlin.Exception(message)

interface UniffiRustCallStatusErrorHandler<E> {
    fun lift(error_buf: RustBuffer.ByValue): E
}

/**
 * Used for calls that declare no error type: it frees the unexpected error buffer and reports a
 * generic InternalException.
 */
object UniffiNullRustCallStatusErrorHandler : UniffiRustCallStatusErrorHandler<InternalException> {
    override fun lift(error_buf: RustBuffer.ByValue): InternalException {
        RustBuffer.free(error_buf)
        return InternalException("Unexpected CALL_ERROR")
    }
}

/**
 * Throws for anything but success. For an error, the handler lifts error_buf; for a panic with a
 * message, lifting it as a string frees it.
 */
internal fun <E : kotlin.Exception> uniffiCheckCallStatus(
    errorHandler: UniffiRustCallStatusErrorHandler<E>,
    status: UniffiRustCallStatus,
) {
    when {
        status.isSuccess() -> return
        status.isError() -> throw errorHandler.lift(status.error_buf)
        status.isPanic() -> if (status.error_buf.len > 0) {
            throw InternalException(FfiConverterString.lift(status.error_buf))
        } else {
            throw InternalException("Rust panic")
        }
        else -> throw InternalException("Unknown rust call status: ${status.code}")
    }
}

/**
 * The callback's result is held back until the status has been checked, so on error it is dropped
 * and the exception is thrown instead.
 */
internal inline fun <U, E : kotlin.Exception> uniffiRustCallWithError(
    errorHandler: UniffiRustCallStatusErrorHandler<E>,
    callback: (UniffiRustCallStatus) -> U,
): U {
    val status = UniffiRustCallStatus()
    val returnValue = callback(status)
    uniffiCheckCallStatus(errorHandler, status)
    return returnValue
}

internal inline fun <U> uniffiRustCall(callback: (UniffiRustCallStatus) -> U): U =
    uniffiRustCallWithError(UniffiNullRustCallStatusErrorHandler, callback)

internal inline fun <U, E : kotlin.Exception> uniffiRustCall(
    errorHandler: UniffiRustCallStatusErrorHandler<E>,
    callback: (UniffiRustCallStatus) -> U,
): U = uniffiRustCallWithError(errorHandler, callback)

/**
 * A thread-safe registry that maps numeric handles to Kotlin objects while they wait on native
 * code.
 */
internal class UniffiHandleMap<T : Any> {
    private val map = ConcurrentHashMap<Long, T>()
    // Handles count up from 1 and are not reused, so 0 is never issued.
    private val counter = AtomicLong(1)

    fun insert(obj: T): Long {
        val handle = counter.getAndAdd(1)
        map[handle] = obj
        return handle
    }

    // An unknown or already removed handle throws, so each inserted object can be taken out at
    // most once.
    fun remove(handle: Long): T = map.remove(handle) ?: throw InternalException("UniffiHandleMap: Invalid handle")
}

internal const val UNIFFI_RUST_FUTURE_POLL_READY: Byte = 0

/**
 * Holds suspended coroutines between a poll and the native callback that wakes them.
 */
internal val uniffiContinuationHandleMap = UniffiHandleMap<CancellableContinuation<Byte>>()

interface UniffiRustFutureContinuationCallback : Callback {
    fun callback(data: Long, pollResult: Byte)
}

internal object UniffiRustFutureContinuationCallbackImpl : UniffiRustFutureContinuationCallback {
    override fun callback(data: Long, pollResult: Byte) {
        // Native code passes back the handle it was given; the continuation is removed and resumed
        // with the poll result.
        uniffiContinuationHandleMap.remove(data).resume(pollResult)
    }
}

/**
 * Drives a native future: pollFunc registers a wake-up, completeFunc yields the value or fills the
 * status with an error, and freeFunc releases the future.
 */
internal suspend fun <T, F, E : kotlin.Exception> uniffiRustCallAsync(
    rustFuture: Long,
    pollFunc: (Long, UniffiRustFutureContinuationCallback, Long) -> Unit,
    completeFunc: (Long, UniffiRustCallStatus) -> F,
    freeFunc: (Long) -> Unit,
    liftFunc: (F) -> T,
    errorHandler: UniffiRustCallStatusErrorHandler<E>,
): T {
    try {
        do {
            // Each poll gets a new handle for the current continuation. The loop repeats until the
            // poll result is 0 (ready); any other byte means poll again.
            val pollResult = suspendCancellableCoroutine<Byte> { continuation ->
                pollFunc(rustFuture, UniffiRustFutureContinuationCallbackImpl, uniffiContinuationHandleMap.insert(continuation))
            }
        } while (pollResult != UNIFFI_RUST_FUTURE_POLL_READY)
        // Completion runs only after a ready poll, and its status is checked before liftFunc
        // converts the raw value.
        return liftFunc(uniffiRustCallWithError(errorHandler) { status -> completeFunc(rustFuture, status) })
    } finally {
        // The future is freed whether the call returns, throws or is cancelled.
        freeFunc(rustFuture)
    }
}

interface UniffiCleaner {
    interface Cleanable {
        fun clean()
    }

    /**
     * The task runs once, either when value becomes unreachable or when clean is called, whichever
     * comes first.
     */
    fun register(value: Any, cleanUpTask: Runnable): UniffiCleaner.Cleanable

    companion object {
        /**
         * Each call creates a new java.lang.ref.Cleaner, which runs its own cleaning thread.
         */
        fun create(): UniffiCleaner = JavaLangRefCleaner()
    }
}

private class JavaLangRefCleaner : UniffiCleaner {
    val cleaner: java.lang.ref.Cleaner = java.lang.ref.Cleaner.create()

    override fun register(value: Any, cleanUpTask: Runnable): UniffiCleaner.Cleanable =
        JavaLangRefCleanable(cleaner.register(value, cleanUpTask))
}

private class JavaLangRefCleanable(val cleanable: java.lang.ref.Cleaner.Cleanable) : UniffiCleaner.Cleanable {
    override fun clean() = cleanable.clean()
}

interface Disposable {
    fun destroy()

    companion object {
        // Walks the arguments recursively, visiting list items and both keys and values of maps;
        // nulls and other values are skipped.
        fun destroy(vararg args: Any?) {
            for (arg in args) {
                when (arg) {
                    is Disposable -> arg.destroy()
                    is List<*> -> for (item in arg) destroy(item)
                    is Map<*, *> -> for ((k, v) in arg) destroy(k, v)
                    else -> {}
                }
            }
        }
    }
}

object NoHandle

object UniffiWithHandle

/**
 * Example: component "moq" is looked up as the property uniffi.component.moq.libraryOverride,
 * falling back to moq_ffi.
 */
internal fun findLibraryName(componentName: String): String =
    System.getProperty("uniffi.component.$componentName.libraryOverride") ?: "moq_ffi"

/**
 * Sets the native log level from a string, and native errors are lifted with MoqException as the
 * error handler.
 */
@Throws(MoqException::class)
fun moqLogLevel(level: String) =
    uniffiRustCallWithError(MoqException) { status ->
        UniffiLib.uniffi_moq_ffi_fn_func_moq_log_level(FfiConverterString.lower(level), status)
    }
