/*
 * Wraps a native JSON stream consumer whose next suspends for the next optional string and whose
 * cancel calls the native side synchronously. A call first wins a count in callCounter through a
 * compareAndSet loop, then passes a cloned handle to the native function. The count is dropped in
 * a finally block, and the native object is freed when destroy and all calls have dropped theirs.
 */
package uniffi.moq

import java.util.concurrent.atomic.AtomicBoolean
import java.util.concurrent.atomic.AtomicLong

interface MoqJsonStreamConsumerInterface {
    fun `cancel`()
    @Throws(MoqException::class)
    suspend fun `next`(): String?

    companion object
}

open class MoqJsonStreamConsumer : Disposable, AutoCloseable, MoqJsonStreamConsumerInterface {
    @Suppress("UNUSED_PARAMETER")
    constructor(withHandle: UniffiWithHandle, handle: UniffiHandle) {
        this.handle = handle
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
    private val callCounter = AtomicLong(1L)

    val uniffiIsDestroyed: Boolean get() = wasDestroyed.get()

    override fun destroy() {
        if (wasDestroyed.compareAndSet(false, true) && callCounter.decrementAndGet() == 0L) cleanable?.clean()
    }

    @Synchronized
    override fun close() = destroy()

    internal inline fun <R> callWithHandle(block: (handle: UniffiHandle) -> R): R {
        // Loops because another thread may change the count between get and compareAndSet; each
        // retry rechecks both limits on the fresh value.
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
            if (handle != 0L) uniffiRustCall { UniffiLib.uniffi_moq_ffi_fn_free_moqjsonstreamconsumer(handle, it) }
        }
    }

    fun uniffiCloneHandle(): UniffiHandle {
        if (handle == 0L) throw InternalException("uniffiCloneHandle() called on NoHandle object")
        return uniffiRustCall { UniffiLib.uniffi_moq_ffi_fn_clone_moqjsonstreamconsumer(handle, it) }
    }

    override fun `cancel`() = callWithHandle {
        // Called without an error converter, unlike next, which maps errors through
        // MoqException.ErrorHandler.
        uniffiRustCall() { status -> UniffiLib.uniffi_moq_ffi_fn_method_moqjsonstreamconsumer_cancel(it, status) }
    }

    /**
     * The future is created under callWithHandle and its count released at once. Awaiting uses the
     * RustBuffer poll, complete and free functions and lifts the result to a String, or null when
     * the native side returns none.
     */
    @Throws(MoqException::class)
    override suspend fun `next`(): String? = uniffiRustCallAsync(
        callWithHandle { UniffiLib.uniffi_moq_ffi_fn_method_moqjsonstreamconsumer_next(it) },
        UniffiLib::ffi_moq_ffi_rust_future_poll_rust_buffer,
        UniffiLib::ffi_moq_ffi_rust_future_complete_rust_buffer,
        UniffiLib::ffi_moq_ffi_rust_future_free_rust_buffer,
        { FfiConverterOptionalString.lift(it) },
        MoqException.ErrorHandler,
    )

    companion object
}

public object FfiConverterTypeMoqJsonStreamConsumer : FfiConverterObject<MoqJsonStreamConsumer>({ MoqJsonStreamConsumer(UniffiWithHandle, it) }, { it.uniffiCloneHandle() })
