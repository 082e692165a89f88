/*
 * Wraps a native incoming request. Its path, query, url and transport can be read, the origins it
 * will publish and consume can be chosen, and it can then be accepted into a nullable MoqSession
 * or rejected with a UShort code. Synchronous methods lift the native return value after
 * callWithHandle has finished. The suspending accept and reject only start their native futures
 * inside callWithHandle and wait for them afterwards. The wrapper keeps the same counted
 * lifecycle: a count of 1 for itself, one more per running call, and cleanup when the count
 * reaches 0.
 */
package uniffi.moq

import java.util.concurrent.atomic.AtomicBoolean
import java.util.concurrent.atomic.AtomicLong

open class MoqRequest : Disposable, AutoCloseable, MoqRequestInterface {
    @Suppress("UNUSED_PARAMETER")
    constructor(withHandle: UniffiWithHandle, handle: UniffiHandle) {
        this.handle = handle
        // UniffiCleanAction captures only the handle value, never this wrapper.
        this.cleanable = UniffiLib.CLEANER.register(this, UniffiCleanAction(handle))
    }

    @Suppress("UNUSED_PARAMETER")
    constructor(noHandle: NoHandle) {
        // A NoHandle instance holds 0 and no cleanable. Every method therefore fails with
        // InternalException from uniffiCloneHandle after the counter has been raised and then
        // restored. destroy only brings the counter to 0.
        this.handle = 0L
        this.cleanable = null
    }

    protected val handle: UniffiHandle
    protected val cleanable: UniffiCleaner.Cleanable?
    private val wasDestroyed = AtomicBoolean(false)
    private val callCounter = AtomicLong(1L)

    val uniffiIsDestroyed: Boolean get() = wasDestroyed.get()

    override fun destroy() {
        if (wasDestroyed.compareAndSet(false, true) && callCounter.decrementAndGet() == 0L) cleanable?.clean()
    }

    @Synchronized
    override fun close() = destroy()

    internal inline fun <R> callWithHandle(block: (handle: UniffiHandle) -> R): R {
        do {
            val c = callCounter.get()
            check(c != 0L) { "${javaClass.simpleName} object has already been destroyed" }
            check(c != Long.MAX_VALUE) { "${javaClass.simpleName} call counter would overflow" }
        } while (!callCounter.compareAndSet(c, c + 1L))
        try {
            return block(uniffiCloneHandle())
        } finally {
            if (callCounter.decrementAndGet() == 0L) cleanable?.clean()
        }
    }

    private class UniffiCleanAction(private val handle: UniffiHandle) : Runnable {
        override fun run() {
            // The zero check means the free function is never given a 0 handle.
            if (handle != 0L) uniffiRustCall { UniffiLib.uniffi_moq_ffi_fn_free_moqrequest(handle, it) }
        }
    }

    fun uniffiCloneHandle(): UniffiHandle {
        if (handle == 0L) throw InternalException("uniffiCloneHandle() called on NoHandle object")
        return uniffiRustCall { UniffiLib.uniffi_moq_ffi_fn_clone_moqrequest(handle, it) }
    }

    /**
     * The future yields a RustBuffer, so the rust_buffer poll, complete and free functions are
     * used. FfiConverterOptionalTypeMoqSession lifts it, so callers must handle a null session.
     */
    @Throws(MoqException::class)
    override suspend fun `accept`(): MoqSession? = uniffiRustCallAsync(
        callWithHandle { UniffiLib.uniffi_moq_ffi_fn_method_moqrequest_accept(it) },
        UniffiLib::ffi_moq_ffi_rust_future_poll_rust_buffer,
        UniffiLib::ffi_moq_ffi_rust_future_complete_rust_buffer,
        UniffiLib::ffi_moq_ffi_rust_future_free_rust_buffer,
        { FfiConverterOptionalTypeMoqSession.lift(it) },
        MoqException.ErrorHandler,
    )

    override fun `cancel`() = callWithHandle {
        uniffiRustCall() { status -> UniffiLib.uniffi_moq_ffi_fn_method_moqrequest_cancel(it, status) }
    }

    /**
     * The string is lifted by FfiConverterString outside callWithHandle, after the counter has
     * already been lowered.
     */
    @Throws(MoqException::class)
    override fun `path`(): String = FfiConverterString.lift(callWithHandle {
        uniffiRustCallWithError(MoqException) { status -> UniffiLib.uniffi_moq_ffi_fn_method_moqrequest_path(it, status) }
    })

    @Throws(MoqException::class)
    override fun `query`(): String? = FfiConverterOptionalString.lift(callWithHandle {
        uniffiRustCallWithError(MoqException) { status -> UniffiLib.uniffi_moq_ffi_fn_method_moqrequest_query(it, status) }
    })

    /**
     * code is lowered as a UShort. The void future's completion lambda returns Unit, so success
     * carries no value and failures come through MoqException.ErrorHandler.
     */
    @Throws(MoqException::class)
    override suspend fun `reject`(`code`: UShort): Unit = uniffiRustCallAsync(
        callWithHandle { UniffiLib.uniffi_moq_ffi_fn_method_moqrequest_reject(it, FfiConverterUShort.lower(`code`)) },
        UniffiLib::ffi_moq_ffi_rust_future_poll_void,
        UniffiLib::ffi_moq_ffi_rust_future_complete_void,
        UniffiLib::ffi_moq_ffi_rust_future_free_void,
        { },
        MoqException.ErrorHandler,
    )

    /**
     * null is a valid argument here; the optional converter lowers it along with any non-null
     * origin.
     */
    @Throws(MoqException::class)
    override fun `setConsume`(`origin`: MoqOriginProducer?) = callWithHandle {
        uniffiRustCallWithError(MoqException) { status -> UniffiLib.uniffi_moq_ffi_fn_method_moqrequest_set_consume(it, FfiConverterOptionalTypeMoqOriginProducer.lower(`origin`), status) }
    }

    @Throws(MoqException::class)
    override fun `setPublish`(`origin`: MoqOriginProducer?) = callWithHandle {
        uniffiRustCallWithError(MoqException) { status -> UniffiLib.uniffi_moq_ffi_fn_method_moqrequest_set_publish(it, FfiConverterOptionalTypeMoqOriginProducer.lower(`origin`), status) }
    }

    /**
     * The native value is lifted into one of the MoqTransport constants.
     */
    @Throws(MoqException::class)
    override fun `transport`(): MoqTransport = FfiConverterTypeMoqTransport.lift(callWithHandle {
        uniffiRustCallWithError(MoqException) { status -> UniffiLib.uniffi_moq_ffi_fn_method_moqrequest_transport(it, status) }
    })

    /**
     * url and query both return String?, so an absent value arrives as null rather than an empty
     * string.
     */
    @Throws(MoqException::class)
    override fun `url`(): String? = FfiConverterOptionalString.lift(callWithHandle {
        uniffiRustCallWithError(MoqException) { status -> UniffiLib.uniffi_moq_ffi_fn_method_moqrequest_url(it, status) }
    })

    companion object
}

public object FfiConverterTypeMoqRequest : FfiConverterObject<MoqRequest>({ MoqRequest(UniffiWithHandle, it) }, { it.uniffiCloneHandle() })
