/*
 * Wraps a native track-demand object. isUsed and name are read synchronously, and the suspending
 * used and unused calls finish when their native void futures complete. Each call gets a cloned
 * handle through callWithHandle, which counts running calls so the native object is not freed
 * while a call is in progress. destroy drops the wrapper's own count, and the last decrement to
 * reach 0 runs the cleanable.
 */
package uniffi.moq

import java.util.concurrent.atomic.AtomicBoolean
import java.util.concurrent.atomic.AtomicLong

interface MoqTrackDemandInterface {
    @Throws(MoqException::class)
    fun `isUsed`(): Boolean
    @Throws(MoqException::class)
    fun `name`(): String
    @Throws(MoqException::class)
    suspend fun `unused`()
    @Throws(MoqException::class)
    suspend fun `used`()

    companion object
}

open class MoqTrackDemand : Disposable, AutoCloseable, MoqTrackDemandInterface {
    @Suppress("UNUSED_PARAMETER")
    constructor(withHandle: UniffiWithHandle, handle: UniffiHandle) {
        this.handle = handle
        // The action registered here frees this exact handle value when it runs.
        this.cleanable = UniffiLib.CLEANER.register(this, UniffiCleanAction(handle))
    }

    @Suppress("UNUSED_PARAMETER")
    constructor(noHandle: NoHandle) {
        this.handle = 0L
        this.cleanable = null
    }

    protected val handle: UniffiHandle
    protected val cleanable: UniffiCleaner.Cleanable?
    private val wasDestroyed = AtomicBoolean(false)
    /**
     * The counter equals 1 plus the number of running calls until destroy. After destroy it equals
     * only the number of running calls, and 0 means the cleanup has been triggered.
     */
    private val callCounter = AtomicLong(1L)

    /**
     * A true value only means destroy was called. If calls are still running, cleanup waits until
     * the last of them finishes.
     */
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
            // The block receives a handle from uniffiCloneHandle rather than the stored handle.
            return block(uniffiCloneHandle())
        } finally {
            // This decrement brings the count to 0 only after destroy, which is when the cleanable
            // runs.
            if (callCounter.decrementAndGet() == 0L) cleanable?.clean()
        }
    }

    private class UniffiCleanAction(private val handle: UniffiHandle) : Runnable {
        override fun run() {
            if (handle != 0L) uniffiRustCall { UniffiLib.uniffi_moq_ffi_fn_free_moqtrackdemand(handle, it) }
        }
    }

    fun uniffiCloneHandle(): UniffiHandle {
        if (handle == 0L) throw InternalException("uniffiCloneHandle() called on NoHandle object")
        return uniffiRustCall { UniffiLib.uniffi_moq_ffi_fn_clone_moqtrackdemand(handle, it) }
    }

    @Throws(MoqException::class)
    override fun `isUsed`(): Boolean = FfiConverterBoolean.lift(callWithHandle {
        uniffiRustCallWithError(MoqException) { status -> UniffiLib.uniffi_moq_ffi_fn_method_moqtrackdemand_is_used(it, status) }
    })

    @Throws(MoqException::class)
    override fun `name`(): String = FfiConverterString.lift(callWithHandle {
        uniffiRustCallWithError(MoqException) { status -> UniffiLib.uniffi_moq_ffi_fn_method_moqtrackdemand_name(it, status) }
    })

    /**
     * The counter is held only while the native future is created, not while it is awaited, so
     * destroy during the wait can take the count to 0 immediately.
     */
    @Throws(MoqException::class)
    override suspend fun `unused`(): Unit = uniffiRustCallAsync(
        callWithHandle { UniffiLib.uniffi_moq_ffi_fn_method_moqtrackdemand_unused(it) },
        UniffiLib::ffi_moq_ffi_rust_future_poll_void,
        UniffiLib::ffi_moq_ffi_rust_future_complete_void,
        UniffiLib::ffi_moq_ffi_rust_future_free_void,
        { },
        MoqException.ErrorHandler,
    )

    /**
     * used shares unused's void future functions and empty completion lambda, so it likewise
     * returns only once the native future finishes.
     */
    @Throws(MoqException::class)
    override suspend fun `used`(): Unit = uniffiRustCallAsync(
        callWithHandle { UniffiLib.uniffi_moq_ffi_fn_method_moqtrackdemand_used(it) },
        UniffiLib::ffi_moq_ffi_rust_future_poll_void,
        UniffiLib::ffi_moq_ffi_rust_future_complete_void,
        UniffiLib::ffi_moq_ffi_rust_future_free_void,
        { },
        MoqException.ErrorHandler,
    )

    companion object
}

public object FfiConverterTypeMoqTrackDemand : FfiConverterObject<MoqTrackDemand>({ MoqTrackDemand(UniffiWithHandle, it) }, { it.uniffiCloneHandle() })
