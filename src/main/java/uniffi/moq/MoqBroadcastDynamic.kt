package uniffi.moq

import java.util.concurrent.atomic.AtomicBoolean
import java.util.concurrent.atomic.AtomicLong

/**
 * Wraps a native handle whose lifetime is tracked by callCounter: it starts at 1 for the owner,
 * and the native object is freed once destroy() has run and no call is in flight.
 */
open class MoqBroadcastDynamic : Disposable, AutoCloseable, MoqBroadcastDynamicInterface {

    @Suppress("UNUSED_PARAMETER", "UNREACHABLE_CODE", "UNUSED_VARIABLE")
    constructor(withHandle: UniffiWithHandle, handle: Long) {
        this.handle = handle
        // The cleaner frees the handle if this object is garbage collected without destroy() or
        // close().
        this.cleanable = UniffiLib.CLEANER.register(this, UniffiCleanAction(handle))
    }

    internal constructor(noHandle: NoHandle) {
        // Zero handle with no cleaner, so any method call fails in uniffiCloneHandle with
        // InternalException.
        this.handle = 0L
        this.cleanable = null
    }

    protected val handle: Long
    protected val cleanable: UniffiCleaner.Cleanable?

    private val wasDestroyed = AtomicBoolean(false)
    /**
     * Starts at 1 for the owner's reference; each running call adds one, so it reaches 0 only
     * after destroy() and the last call.
     */
    private val callCounter = AtomicLong(1)

    val uniffiIsDestroyed: Boolean
        get() = this.wasDestroyed.get()

    override fun destroy() {
        // Only allow a single call to this method.
        if (this.wasDestroyed.compareAndSet(false, true)) {
            // This decrement always matches the initial count of 1 given at creation time.
            if (this.callCounter.decrementAndGet() == 0L) {
                cleanable?.clean()
            }
        }
    }

    /**
     * destroy() is already idempotent through compareAndSet, so repeated close() calls do nothing.
     */
    @Synchronized
    override fun close() {
        this.destroy()
    }

    internal inline fun <R> callWithHandle(block: (handle: Long) -> R): R {
        // Check and increment the call counter, to keep the object alive.
        // This needs a compare-and-set retry loop in case of concurrent updates.
        do {
            val c = this.callCounter.get()
            if (c == 0L) {
                throw IllegalStateException("${this.javaClass.simpleName} object has already been destroyed")
            }
            if (c == Long.MAX_VALUE) {
                throw IllegalStateException("${this.javaClass.simpleName} call counter would overflow")
            }
        } while (!this.callCounter.compareAndSet(c, c + 1L))
        // Now we can safely do the method call without the handle being freed concurrently.
        try {
            // The block gets a fresh handle from the clone call, not this.handle itself.
            return block(this.uniffiCloneHandle())
        } finally {
            // This decrement always matches the increment we performed above.
            if (this.callCounter.decrementAndGet() == 0L) {
                cleanable?.clean()
            }
        }
    }

    // Frees the Rust object behind the handle when run by the cleaner.
    private class UniffiCleanAction(private val handle: Long) : Runnable {
        override fun run() {
            // Nothing to free for a zero handle.
            if (this.handle == 0L) {
                return
            }
            val status = UniffiRustCallStatus()
            UniffiLib.uniffi_moq_ffi_fn_free_moqbroadcastdynamic(this.handle, status)
            uniffiCheckCallStatus(UniffiNullRustCallStatusErrorHandler, status)
        }
    }

    fun uniffiCloneHandle(): Long {
        if (handle == 0L) {
            throw InternalException("uniffiCloneHandle() called on NoHandle object")
        }
        val status = UniffiRustCallStatus()
        val ret = UniffiLib.uniffi_moq_ffi_fn_clone_moqbroadcastdynamic(this.handle, status)
        uniffiCheckCallStatus(UniffiNullRustCallStatusErrorHandler, status)
        return ret
    }


    
override fun cancel() =
    
    callWithHandle {
        
    
    uniffiRustCall() { status ->
    UniffiLib.uniffi_moq_ffi_fn_method_moqbroadcastdynamic_cancel(it,  status)
}
}
    
    
    
@Throws(MoqException::class)
override suspend fun requestedTrack(): MoqTrackRequest {
    // The counter is held only while the future is created, not while it is awaited, so destroy()
    // may run during the await.
    return uniffiRustCallAsync(
        callWithHandle {
    UniffiLib.uniffi_moq_ffi_fn_method_moqbroadcastdynamic_requested_track(
        it
        
    )
},
    { future, callback, continuation -> UniffiLib.ffi_moq_ffi_rust_future_poll_u64(future, callback, continuation) },
    { future, continuation -> UniffiLib.ffi_moq_ffi_rust_future_complete_u64(future, continuation) },
    { future -> UniffiLib.ffi_moq_ffi_rust_future_free_u64(future) },
    // lift function
    { 
    FfiConverterTypeMoqTrackRequest.lift(it)
},
    // Error FFI converter
    MoqException.ErrorHandler,
        
        
    )
}
    
    
    companion object
    
}
