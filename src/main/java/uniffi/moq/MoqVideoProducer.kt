/*
 * Wraps a native video producer behind a Long handle and forwards each producer operation across
 * the FFI boundary. Every method goes through callWithHandle, which raises callCounter, clones the
 * handle through the FFI, runs the native call and then lowers the counter. When the counter
 * reaches zero, the cleanable frees the native object. destroy drops the initial count of 1, so
 * the free waits until the last in-flight call has finished. The NoHandle constructor creates an
 * instance whose handle is 0, and any method called on it fails.
 */
package uniffi.moq

import java.util.concurrent.atomic.AtomicBoolean
import java.util.concurrent.atomic.AtomicLong

public open class MoqVideoProducer: Disposable, AutoCloseable, MoqVideoProducerInterface
{

    constructor(withHandle: UniffiWithHandle, handle: Long) {
        this.handle = handle
        // The clean action holds only the handle value, so registering it does not keep this
        // wrapper reachable.
        this.cleanable = UniffiLib.CLEANER.register(this, UniffiCleanAction(handle))
    }

    constructor(noHandle: NoHandle) {
        // With no cleanable there is nothing to free, and uniffiCloneHandle rejects the zero
        // handle on every call.
        this.handle = 0L
        this.cleanable = null
    }

    protected val handle: Long
    protected val cleanable: UniffiCleaner.Cleanable?

    private val wasDestroyed: AtomicBoolean = AtomicBoolean(false)
    // The value 1 stands for the object's own reference, and each running call adds one more.
    // Example: one call in flight gives 2, destroy lowers it to 1, and the call ending lowers it
    // to 0, which triggers clean.
    private val callCounter: AtomicLong = AtomicLong(1)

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

    @Synchronized
    override fun close() {
        // Any number of close calls free the native object at most once, because destroy is
        // guarded by compareAndSet.
        this.destroy()
    }

    internal inline fun <R> callWithHandle(block: (handle: Long) -> R): R {
        // Check and increment the call counter, to keep the object alive.
        // This needs a compare-and-set retry loop in case of concurrent updates.
        do {
            val c = this.callCounter.get()
            // A zero count means destroy already released the last reference, so the counter is
            // never raised again from 0.
            if (c == 0L) {
                throw IllegalStateException("${this::class.simpleName} object has already been destroyed")
            }
            if (c == Long.MAX_VALUE) {
                throw IllegalStateException("${this::class.simpleName} call counter would overflow")
            }
        } while (! this.callCounter.compareAndSet(c, c + 1L))
        // Now we can safely do the method call without the handle being freed concurrently.
        try {
            // The block receives a handle cloned through the FFI rather than this.handle itself.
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
    private class UniffiCleanAction(
        private val handle: Long
    ) : Runnable {
        override fun run() {
            // A zero handle comes only from the NoHandle constructor, so there is nothing native
            // to free.
            if (handle == 0L) {
                return
            }
            uniffiRustCall(UniffiNullRustCallStatusErrorHandler) { status ->
                UniffiLib.uniffi_moq_ffi_fn_free_moqvideoproducer(handle, status)
            }
        }
    }

    fun uniffiCloneHandle(): Long {
        if (handle == 0L) {
            // Calls made through callWithHandle on a NoHandle instance end up here.
            throw InternalException("uniffiCloneHandle() called on NoHandle object");
        }
        return uniffiRustCall() { status ->
            UniffiLib.uniffi_moq_ffi_fn_clone_moqvideoproducer(handle, status)
        }
    }

    @Throws(MoqException::class)override fun cut()
        = 
    callWithHandle {
        // Native errors are raised as MoqException through MoqException.ErrorHandler.
        uniffiRustCallWithError(MoqException.ErrorHandler) { _status ->
    UniffiLib.uniffi_moq_ffi_fn_method_moqvideoproducer_cut(it,  _status)
}
    }
    @Throws(MoqException::class)override fun demand(): MoqTrackDemand
            = callWithHandle {
    // The raw native result is converted into a MoqTrackDemand by its FFI converter.
    FfiConverterTypeMoqTrackDemand.lift(
    uniffiRustCallWithError(MoqException.ErrorHandler) { _status ->
    UniffiLib.uniffi_moq_ffi_fn_method_moqvideoproducer_demand(it,  _status)
})
    }
    
        @Throws(MoqException::class)override fun finish()
        = 
    callWithHandle {
        uniffiRustCallWithError(MoqException.ErrorHandler) { _status ->
    UniffiLib.uniffi_moq_ffi_fn_method_moqvideoproducer_finish(it,  _status)
}
    }
    @Throws(MoqException::class)override fun name(): String
            = callWithHandle {
    FfiConverterString.lift(
    uniffiRustCallWithError(MoqException.ErrorHandler) { _status ->
    UniffiLib.uniffi_moq_ffi_fn_method_moqvideoproducer_name(it,  _status)
})
    }
    override fun reservation(): MoqReservation?
            = callWithHandle {
    // This uses uniffiRustCall without an error handler, so no MoqException is mapped here. The
    // optional converter lifts an absent value to null.
    FfiConverterOptionalTypeMoqReservation.lift(
    uniffiRustCall() { _status ->
    UniffiLib.uniffi_moq_ffi_fn_method_moqvideoproducer_reservation(it,  _status)
})
    }
    
        @Throws(MoqException::class)override fun setBitrate(`bitrate`: ULong)
        = 
    callWithHandle {
        // The unsigned bitrate is lowered to its FFI form before the call.
        uniffiRustCallWithError(MoqException.ErrorHandler) { _status ->
    UniffiLib.uniffi_moq_ffi_fn_method_moqvideoproducer_set_bitrate(it,  FfiConverterULong.lower(`bitrate`),  _status)
}
    }
    
    
        @Throws(MoqException::class)override suspend fun unused()
        {
            uniffiRustCallAsync(
            callWithHandle {
    UniffiLib.uniffi_moq_ffi_fn_method_moqvideoproducer_unused(
        it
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
    

        @Throws(MoqException::class)override suspend fun used()
        {
            uniffiRustCallAsync(
            callWithHandle {
    UniffiLib.uniffi_moq_ffi_fn_method_moqvideoproducer_used(
        it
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
    

        @Throws(MoqException::class)override fun write(`frame`: MoqVideoFrame)
        = 
    callWithHandle {
        uniffiRustCallWithError(MoqException.ErrorHandler) { _status ->
    UniffiLib.uniffi_moq_ffi_fn_method_moqvideoproducer_write(it, 
        FfiConverterTypeMoqVideoFrame.lower(`frame`),  _status)
}
    }
    

    

    companion object
    
}
