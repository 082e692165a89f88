package uniffi.moq

import java.util.concurrent.atomic.AtomicBoolean
import java.util.concurrent.atomic.AtomicLong

/**
 * Wraps one Rust object handle and frees it only after the owner has released it and every call
 * already running has finished. callCounter starts at 1 for the owner's reference and goes up by
 * one for each call in flight.
 */
open class MoqAudioProducer: Disposable, AutoCloseable, MoqAudioProducerInterface {

    
    @Suppress("UNUSED_PARAMETER")
    /**
     * @suppress
     */
    constructor(withHandle: UniffiWithHandle, handle: Long) {
        this.handle = handle
        // The clean action holds only the handle and not this object, so the object can still be
        // collected and the handle freed without destroy().
        this.cleanable = UniffiLib.CLEANER.register(this, UniffiCleanAction(handle))
    }

    /**
     * @suppress
     *
     * This constructor can be used to instantiate a fake object. Any
     * attempt to actually use an object constructed this way will fail as there is no
     * connected Rust object.
     */
    @Suppress("UNUSED_PARAMETER")
    constructor(noHandle: NoHandle) {
        // A zero handle marks a fake object. Every call fails in uniffiCloneHandle, and the clean
        // action returns without freeing anything.
        this.handle = 0L
        this.cleanable = null
    }

    protected val handle: Long
    protected val cleanable: UniffiCleaner.Cleanable?

    private val wasDestroyed = AtomicBoolean(false)
    /**
     * Example: the counter is 2 while a call runs. If destroy() happens during that call, the
     * counter drops to 1, and it reaches 0 when the call ends, so the free happens after the call.
     */
    private val callCounter = AtomicLong(1)

    val uniffiIsDestroyed: Boolean
        get() = wasDestroyed.get()

    override fun destroy() {
        // Only allow a single call to this method.
        // TODO: maybe we should log a warning if called more than once?
        if (this.wasDestroyed.compareAndSet(false, true)) {
            // This decrement always matches the initial count of 1 given at creation time.
            if (this.callCounter.decrementAndGet() == 0L) {
                // This runs only if no call is in flight. Otherwise the last call to finish does
                // the free.
                cleanable?.clean()
            }
        }
    }

    @Synchronized
    override fun close() {
        this.destroy()
    }

    internal inline fun <R> callWithHandle(block: (handle: Long) -> R): R {
        // Check and increment the call counter, to keep the object alive.
        // This needs a compare-and-set retry loop in case of concurrent updates.
        do {
            val c = this.callCounter.get()
            // A count of 0 means destroy() has run and no call was in flight, so the handle may
            // already be freed.
            if (c == 0L) {
                throw IllegalStateException("${this::class.simpleName} object has already been destroyed")
            }
            if (c == Long.MAX_VALUE) {
                throw IllegalStateException("${this::class.simpleName} call counter would overflow")
            }
        } while (! this.callCounter.compareAndSet(c, c + 1L))
        // Now we can safely do the method call without the handle being freed concurrently.
        try {
            // Rust receives a cloned handle, never the stored one.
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
    private class UniffiCleanAction(private val handle: Long) : Runnable {
        override fun run() {
            if (handle == 0L) {
                // Fake object created with `NoHandle`, don't try to free.
                return
            }
            val status = UniffiRustCallStatus()
            UniffiLib.uniffi_moq_ffi_fn_free_moqaudioproducer(handle, status)
            uniffiCheckCallStatus(UniffiNullRustCallStatusErrorHandler, status)
        }
    }

    /**
     * @suppress
     */
    fun uniffiCloneHandle(): Long {
        // Throw an internal exception. If the handle is 0, then this is being called on a
        // fake object, which is not supported.
        if (handle == 0L) {
            throw InternalException("uniffiCloneHandle() called on NoHandle object")
        }
        return uniffiRustCall() { status ->
            UniffiLib.uniffi_moq_ffi_fn_clone_moqaudioproducer(handle, status)
        }
    }

    /**
     * Block until the consumer wants this track.
     */
    @Throws(MoqException::class) override fun `demand`(): MoqTrackDemand =
            callWithHandle {
    FfiConverterTypeMoqTrackDemand.lift(uniffiRustCallWithError(MoqException.ErrorHandler) { _status ->
    UniffiLib.uniffi_moq_ffi_fn_method_moqaudioproducer_demand(
        it, _status)
}
    )
    }
            

    /**
     * Cleanly close the track.
     */
    @Throws(MoqException::class) override fun `finish`() =
        callWithHandle {
    uniffiRustCallWithError(MoqException.ErrorHandler) { _status ->
    UniffiLib.uniffi_moq_ffi_fn_method_moqaudioproducer_finish(
        it, _status)
}
        }
    

    /**
     * Get the broadcast-relative track name.
     */
    @Throws(MoqException::class) override fun `name`(): kotlin.String =
            callWithHandle {
    FfiConverterString.lift(uniffiRustCallWithError(MoqException.ErrorHandler) { _status ->
    UniffiLib.uniffi_moq_ffi_fn_method_moqaudioproducer_name(
        it, _status)
}
    )
    }
            

    /**
     * Fast-path check for a consumer reservation.
     */
    override fun `reservation`(): MoqReservation? =
            callWithHandle {
    // This call does not use the MoqException error handler, which is why reservation() is not
    // declared to throw MoqException.
    FfiConverterOptionalTypeMoqReservation.lift(uniffiRustCall() { _status ->
    UniffiLib.uniffi_moq_ffi_fn_method_moqaudioproducer_reservation(
        it, _status)
}
    )
    }
            

    /**
     * Reset random -> wall epoch tracking.
     */
    @Throws(MoqException::class) override fun `resetEpoch`() =
        callWithHandle {
    uniffiRustCallWithError(MoqException.ErrorHandler) { _status ->
    UniffiLib.uniffi_moq_ffi_fn_method_moqaudioproducer_reset_epoch(
        it, _status)
}
        }
    

    /**
     * Block until there are no consumers.
     */
    @Throws(MoqException::class)@Suppress("ASSIGNED_BUT_NEVER_ACCESSED_VARIABLE")
    override suspend fun `unused`() {
        // Suspend here until we get a Rust result
        return uniffiRustCallAsync(
            callWithHandle {
                // callWithHandle covers only the call that creates the future. Polling and
                // completion run after the counter has been decremented again.
                UniffiLib.uniffi_moq_ffi_fn_method_moqaudioproducer_unused(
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
     * Block until at least one consumer exists.
     */
    @Throws(MoqException::class)@Suppress("ASSIGNED_BUT_NEVER_ACCESSED_VARIABLE")
    override suspend fun `used`() {
        // Suspend here until we get a Rust result
        return uniffiRustCallAsync(
            callWithHandle {
                // As in unused(), the counter protects only the creation of the future, not the
                // wait on it.
                UniffiLib.uniffi_moq_ffi_fn_method_moqaudioproducer_used(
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
     * Encode one audio frame into the track.
     */
    @Throws(MoqException::class) override fun `write`(`frame`: MoqAudioFrame) =
        callWithHandle {
    uniffiRustCallWithError(MoqException.ErrorHandler) { _status ->
    UniffiLib.uniffi_moq_ffi_fn_method_moqaudioproducer_write(
        it,
        FfiConverterTypeMoqAudioFrame.lower(`frame`),_status)
}
        }
    

    companion object

}
