package uniffi.moq

import java.util.concurrent.atomic.AtomicBoolean
import java.util.concurrent.atomic.AtomicLong

// Wrapper around a native moq media producer handle.
public open class MoqMediaProducer: Disposable, AutoCloseable, MoqMediaProducerInterface
{

    @Suppress("UNUSED_PARAMETER")
    /**
     * @suppress
     * This constructor can be used to instantiate a fake object. Any attempt to actually
     * use an object constructed this way will fail as there is no connected Rust object.
     */
    constructor(noHandle: NoHandle) {
        // Handle 0 and no cleanable: nothing is registered, and uniffiCloneHandle() throws for
        // this instance.
        this.handle = 0
        this.cleanable = null
    }

    internal constructor(withHandle: UniffiWithHandle, handle: Long) {
        this.handle = handle
        this.cleanable =
            UniffiLib.CLEANER.register(this, UniffiCleanAction(handle))
    }

    protected val handle: UniffiHandle
    protected val cleanable: UniffiCleaner.Cleanable?

    private val wasDestroyed = AtomicBoolean(false)
    // Starts at 1 for the object's own reference, which destroy() drops. In-flight calls add to
    // it, and whichever decrement reaches 0 first runs the cleanup, so a destroy during a call
    // defers the free until that call ends.
    private val callCounter = AtomicLong(1)

    public val uniffiIsDestroyed: Boolean
        get() = wasDestroyed.get()

    override public fun destroy() {
        // Only allow a single call to this method.
        // TODO: maybe we should log a warning if called more than once?
        if (this.wasDestroyed.compareAndSet(false, true)) {
            // This decrement always matches the initial count of 1 given at creation time.
            if (this.callCounter.decrementAndGet() == 0L) {
                cleanable?.clean()
            }
        }
    }

    // destroy() already accepts only the first call via compare-and-set, so repeated close() calls
    // have no further effect.
    @Synchronized
    override fun close() {
        this.destroy()
    }

    internal inline fun <R> callWithHandle(block: (handle: UniffiHandle) -> R): R {
        // Check and increment the call counter, to keep the object alive.
        // This needs a compare-and-set retry loop in case of concurrent updates.
        do {
            val c = this.callCounter.get()
            // A count of 0 means destroy() has already dropped the last reference and the handle
            // may be freed, so no new call may start.
            if (c == 0L) {
                throw IllegalStateException("${this.javaClass.simpleName} object has already been destroyed")
            }
            // Stops the increment from wrapping around to a negative value.
            if (c == Long.MAX_VALUE) {
                throw IllegalStateException("${this.javaClass.simpleName} call counter would overflow")
            }
        } while (! this.callCounter.compareAndSet(c, c + 1L))
        // Now we can safely do the method call without the handle being freed concurrently.
        try {
            // The block gets a fresh handle from the native clone function, never the stored
            // handle itself.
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
            // A handle of 0 marks an object built through the NoHandle constructor, so there is no
            // native resource to free.
            if (handle == 0L) {
                // Fake object created with `NoHandle`, don't try to free.
                return
            }
            uniffiRustCall { status ->
                UniffiLib.uniffi_moq_ffi_fn_free_moqmediaproducer(handle, status)
            }
        }
    }

    /** @suppress */
    fun uniffiCloneHandle(): UniffiHandle {
        // Refuses the NoHandle marker rather than passing 0 to the native clone function.
        if (handle == 0L) {
            throw InternalException("uniffiCloneHandle() called on NoHandle object");
        }
        return uniffiRustCall() { status ->
            UniffiLib.uniffi_moq_ffi_fn_clone_moqmediaproducer(handle, status)
        }
    }

    
    @Throws(MoqException::class) override fun cut() {
        callWithHandle {
    uniffiRustCallWithError(MoqException) { _status ->
    UniffiLib.uniffi_moq_ffi_fn_method_moqmediaproducer_cut(it, _status)
}
        }
    }
    

    
    /**
     * Returns the current demand for this track.
     */
    @Throws(MoqException::class)override fun demand(): MoqTrackDemand {
            // The lift runs after callWithHandle has returned, so the counter is already released
            // during conversion.
            return FfiConverterTypeMoqTrackDemand.lift(
    callWithHandle {
    uniffiRustCallWithError(MoqException) { _status ->
    UniffiLib.uniffi_moq_ffi_fn_method_moqmediaproducer_demand(it,  _status)
}
    }
    )
    }
    

    
    @Throws(MoqException::class) override fun discontinuity() {
        callWithHandle {
    uniffiRustCallWithError(MoqException) { _status ->
    UniffiLib.uniffi_moq_ffi_fn_method_moqmediaproducer_discontinuity(it, _status)
}
        }
    }
    

    
    @Throws(MoqException::class) override fun finish() {
        callWithHandle {
    uniffiRustCallWithError(MoqException) { _status ->
    UniffiLib.uniffi_moq_ffi_fn_method_moqmediaproducer_finish(it, _status)
}
        }
    }
    

    
    // The unsigned timestamp is converted through FfiConverterULong before crossing the native
    // boundary.
    @Throws(MoqException::class) override fun flush(`timestampUs`: kotlin.ULong) {
        callWithHandle {
    uniffiRustCallWithError(MoqException) { _status ->
    UniffiLib.uniffi_moq_ffi_fn_method_moqmediaproducer_flush(it, FfiConverterULong.lower(`timestampUs`),  _status)
}
        }
    }
    

    
    /**
     * Get the track name.
     */
    @Throws(MoqException::class)override fun name(): kotlin.String {
            return FfiConverterString.lift(
    callWithHandle {
    uniffiRustCallWithError(MoqException) { _status ->
    UniffiLib.uniffi_moq_ffi_fn_method_moqmediaproducer_name(it,  _status)
}
    }
    )
    }
    

    
    @Throws(MoqException::class) override fun seek(`sequence`: kotlin.ULong) {
        callWithHandle {
    uniffiRustCallWithError(MoqException) { _status ->
    UniffiLib.uniffi_moq_ffi_fn_method_moqmediaproducer_seek(it, FfiConverterULong.lower(`sequence`),  _status)
}
        }
    }
    

    
    /**
     * Wait until the track loses its last subscriber.
     */
    @Throws(MoqException::class)
    @Suppress("UNCHECKED_CAST") override suspend fun unused() {
        // callWithHandle covers only the synchronous call that creates the future. The counter is
        // released before the future is polled, so destroy() while this waits does not block on
        // the await.
        return uniffiRustCallAsync(
            callWithHandle {
                UniffiLib.uniffi_moq_ffi_fn_method_moqmediaproducer_unused(
                    it,
                )
            },
            { future, callback, continuation -> UniffiLib.ffi_moq_ffi_rust_future_poll_void(future, callback, continuation) },
            { future, continuation -> UniffiLib.ffi_moq_ffi_rust_future_complete_void(future, continuation) },
            { future -> UniffiLib.ffi_moq_ffi_rust_future_free_void(future) },
            // lift function
            { Unit },
              
            // Error FFI converter
            MoqException.ErrorHandler,
        )
    }
            

    
    /**
     * Wait until the track has a subscriber.
     */
    @Throws(MoqException::class)
    @Suppress("UNCHECKED_CAST") override suspend fun used() {
        return uniffiRustCallAsync(
            callWithHandle {
                UniffiLib.uniffi_moq_ffi_fn_method_moqmediaproducer_used(
                    it,
                )
            },
            { future, callback, continuation -> UniffiLib.ffi_moq_ffi_rust_future_poll_void(future, callback, continuation) },
            { future, continuation -> UniffiLib.ffi_moq_ffi_rust_future_complete_void(future, continuation) },
            { future -> UniffiLib.ffi_moq_ffi_rust_future_free_void(future) },
            // lift function
            { Unit },
              
            // Error FFI converter
            MoqException.ErrorHandler,
        )
    }
            

    
    /**
     * Write a frame to the track.
     */
    @Throws(MoqException::class)override fun writeFrame(`frame`: MoqFrame) {
            
    callWithHandle {
    uniffiRustCallWithError(MoqException) { _status ->
    UniffiLib.uniffi_moq_ffi_fn_method_moqmediaproducer_write_frame(it, FfiConverterTypeMoqFrame.lower(`frame`),  _status)
}
    }
    
    }
    

    

    

    companion object
}
