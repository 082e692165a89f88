package uniffi.moq

import java.util.concurrent.atomic.AtomicBoolean
import java.util.concurrent.atomic.AtomicLong

/**
 * Subscribe to a track and receive a stream of groups.
 */
open class MoqTrackConsumer: Disposable, AutoCloseable, MoqTrackConsumerInterface
{

    @Suppress("UNUSED_PARAMETER")
    constructor(withHandle: UniffiWithHandle, handle: UniffiHandle) {
        this.handle = handle
        // The action is built from the handle alone. This lets the cleaner run once this object is
        // unreachable, even if destroy() was never called.
        this.cleanable = UniffiLib.CLEANER.register(this, UniffiCleanAction(handle))
    }

    /**
     * This constructor can be used to instantiate a fake object. Any
     * attempt to actually use an object constructed this way will fail as there is no
     * connected Rust object.
     */
    @Suppress("UNUSED_PARAMETER")
    constructor(noHandle: NoHandle) {
        // A zero handle marks a fake object. UniffiCleanAction skips freeing it, and
        // uniffiCloneHandle() rejects it.
        this.handle = 0L
        this.cleanable = null
    }

    val uniffiIsDestroyed: Boolean
        get() = this.wasDestroyed.get()

    protected val handle: UniffiHandle
    protected val cleanable: UniffiCleaner.Cleanable?

    private val callCounter = java.util.concurrent.atomic.AtomicLong(1L)

    private val wasDestroyed: AtomicBoolean = AtomicBoolean(false)

    // Once the count reaches zero it stays zero. Any later callWithHandle that sees zero throws
    // instead of using a freed handle.
    override fun destroy() {
        // Only allow a single call to this method.
        if (this.wasDestroyed.compareAndSet(false, true)) {
            // This decrement always matches the initial count of 1 given at creation time.
            if (this.callCounter.decrementAndGet() == 0L) {
                // cleanable is null for NoHandle objects, so there is nothing to clean.
                cleanable?.clean()
            }
        }
    }

    // close() may run more than once. destroy() drops the initial count at most once because of
    // the compare-and-set.
    @Synchronized
    override fun close() {
        this.destroy()
    }

    // Every call holds one count for its duration; the object is freed only when the count reaches
    // zero. The count starts at 1 for the object itself, and destroy() gives that one back. So the
    // free happens on whichever comes last, destroy() or the final in-flight call.
    internal inline fun <R> callWithHandle(block: (handle: UniffiHandle) -> R): R {
        // Check and increment the call counter, to keep the object alive.
        // This needs a compare-and-set retry loop in case of concurrent updates.
        do {
            val c = this.callCounter.get()
            if (c == 0L) {
                throw IllegalStateException("${this.javaClass.simpleName} object has already been destroyed")
            }
            // The overflow check comes before the increment, so the counter never wraps past
            // Long.MAX_VALUE into negative values.
            if (c == Long.MAX_VALUE) {
                throw IllegalStateException("${this.javaClass.simpleName} call counter would overflow")
            }
        } while (! this.callCounter.compareAndSet(c, c + 1L))
        // Now we can safely do the method call without the handle being freed concurrently.
        try {
            // The block gets a fresh clone of the handle, not the stored one. The clone is taken
            // while the count is held, so the stored handle cannot be freed during cloning.
            return block(this.uniffiCloneHandle())
        } finally {
            // This decrement always matches the increment we performed above.
            if (this.callCounter.decrementAndGet() == 0L) {
                cleanable?.clean()
            }
        }
    }

    // Use a static inner class instead of a closure so as not to accidentally
    // capture `this` as part of the cleanable's action.
    private class UniffiCleanAction(private val handle: UniffiHandle) : Runnable {
        override fun run() {
            if (handle == 0L) {
                // Fake object created with `NoHandle`, don't try to free.
                return
            }
            uniffiRustCall { status ->
                UniffiLib.uniffi_moq_ffi_fn_free_moqtrackconsumer(handle, status)
            }
        }
    }

    // Each clone is a separate Rust-side reference, owned by whichever call receives it.
    fun uniffiCloneHandle(): UniffiHandle {
        if (handle == 0L) {
            throw InternalException("uniffiCloneHandle() called on NoHandle object");
        }
        return uniffiRustCall() { status ->
            UniffiLib.uniffi_moq_ffi_fn_clone_moqtrackconsumer(handle, status)
        }
    }

    override fun `cancel`() =
        callWithHandle {
            uniffiRustCall() { _status ->
                UniffiLib.uniffi_moq_ffi_fn_method_moqtrackconsumer_cancel(
                    it,
                    _status,
                )
            }
        }
    
    @Throws(MoqException::class)
    override fun `info`(): MoqTrackInfo = 
        FfiConverterTypeMoqTrackInfo.lift(
            callWithHandle {
                uniffiRustCallWithError(MoqException) { _status ->
                UniffiLib.uniffi_moq_ffi_fn_method_moqtrackconsumer_info(
                    it,
                    _status,
                )
                }
            }
        )
    

    // The result is lifted through an optional converter, so null is a normal return rather than
    // an error.
    @Throws(MoqException::class) @Suppress("ASSIGNED_BUT_NEVER_ACCESSED_VARIABLE") override suspend fun nextGroup(): MoqGroupConsumer? {
        // Here callWithHandle covers only creating the future, not the await. The count is given
        // back before the coroutine suspends.
        return uniffiRustCallAsync(
            callWithHandle {
                UniffiLib.uniffi_moq_ffi_fn_method_moqtrackconsumer_next_group(
                    it,
                )
            },
            { future, callback, continuation -> UniffiLib.ffi_moq_ffi_rust_future_poll_rust_buffer(future, callback, continuation) },
            { future, continuation -> UniffiLib.ffi_moq_ffi_rust_future_complete_rust_buffer(future, continuation) },
            { future -> UniffiLib.ffi_moq_ffi_rust_future_free_rust_buffer(future) },
            // lift function
            { FfiConverterOptionalTypeMoqGroupConsumer.lift(it) },
            // Error FFI converter
            MoqException.ErrorHandler,
        )
    }
    

    @Throws(MoqException::class) @Suppress("ASSIGNED_BUT_NEVER_ACCESSED_VARIABLE") override suspend fun readFrame(): MoqFrame? {
        return uniffiRustCallAsync(
            callWithHandle {
                UniffiLib.uniffi_moq_ffi_fn_method_moqtrackconsumer_read_frame(
                    it,
                )
            },
            { future, callback, continuation -> UniffiLib.ffi_moq_ffi_rust_future_poll_rust_buffer(future, callback, continuation) },
            { future, continuation -> UniffiLib.ffi_moq_ffi_rust_future_complete_rust_buffer(future, continuation) },
            { future -> UniffiLib.ffi_moq_ffi_rust_future_free_rust_buffer(future) },
            // lift function
            { FfiConverterOptionalTypeMoqFrame.lift(it) },
            // Error FFI converter
            MoqException.ErrorHandler,
        )
    }
    

    @Throws(MoqException::class) @Suppress("ASSIGNED_BUT_NEVER_ACCESSED_VARIABLE") override suspend fun recvDatagram(): MoqDatagram? {
        return uniffiRustCallAsync(
            callWithHandle {
                UniffiLib.uniffi_moq_ffi_fn_method_moqtrackconsumer_recv_datagram(
                    it,
                )
            },
            { future, callback, continuation -> UniffiLib.ffi_moq_ffi_rust_future_poll_rust_buffer(future, callback, continuation) },
            { future, continuation -> UniffiLib.ffi_moq_ffi_rust_future_complete_rust_buffer(future, continuation) },
            { future -> UniffiLib.ffi_moq_ffi_rust_future_free_rust_buffer(future) },
            // lift function
            { FfiConverterOptionalTypeMoqDatagram.lift(it) },
            // Error FFI converter
            MoqException.ErrorHandler,
        )
    }
    

    @Throws(MoqException::class) @Suppress("ASSIGNED_BUT_NEVER_ACCESSED_VARIABLE") override suspend fun recvGroup(): MoqGroupConsumer? {
        return uniffiRustCallAsync(
            callWithHandle {
                UniffiLib.uniffi_moq_ffi_fn_method_moqtrackconsumer_recv_group(
                    it,
                )
            },
            { future, callback, continuation -> UniffiLib.ffi_moq_ffi_rust_future_poll_rust_buffer(future, callback, continuation) },
            { future, continuation -> UniffiLib.ffi_moq_ffi_rust_future_complete_rust_buffer(future, continuation) },
            { future -> UniffiLib.ffi_moq_ffi_rust_future_free_rust_buffer(future) },
            // lift function
            { FfiConverterOptionalTypeMoqGroupConsumer.lift(it) },
            // Error FFI converter
            MoqException.ErrorHandler,
        )
    }
    

    // The subscription is lowered inside the counted block, right before the call.
    override fun `update`(`subscription`: MoqSubscription)  =
        callWithHandle {
            uniffiRustCall() { _status ->
                UniffiLib.uniffi_moq_ffi_fn_method_moqtrackconsumer_update(
                    it,
                    FfiConverterTypeMoqSubscription.lower(`subscription`),
                    _status,
                )
            }
        }
        
    companion object
    
}
