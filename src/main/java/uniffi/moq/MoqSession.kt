package uniffi.moq

import java.util.concurrent.atomic.AtomicBoolean
import java.util.concurrent.atomic.AtomicLong

interface MoqSessionInterface {
    /** Returns the current bandwidth estimate. */
    fun bandwidth(): MoqBandwidth
    /** Cancels the session with the given code. */
    fun cancel(code: UInt)
    /** Suspends until the session is closed. */
    suspend fun closed()
    /** Returns the consumer for the session. */
    fun consume(): MoqOriginConsumer
    /** Returns the current epoch. */
    fun epoch(): ULong
    /** Returns the producer for the session. */
    fun publish(): MoqOriginProducer
    /** Shuts down the session. */
    fun shutdown()
    /** Returns the connection statistics. */
    fun stats(): MoqConnectionStats
    /** Returns the current connection state. */
    suspend fun status(): MoqConnectionStatus
    
}

/**
 * A session backed by an object on the Rust side, referenced through a handle.
 */
open class MoqSession: Disposable, AutoCloseable, MoqSessionInterface
{

    @Suppress("UNUSED_PARAMETER")
    constructor(withHandle: UniffiWithHandle, handle: Long) {
        this.handle = handle
        // The clean action captures only the handle, not this instance, so the instance can still
        // become unreachable and be cleaned.
        this.cleanable = UniffiLib.CLEANER.register(this, UniffiCleanAction(handle))
    }

    /**
     * This constructor can be used to instantiate a fake object. Any
     * attempt to actually use an object constructed this way will fail as there is no
     * connected Rust object.
     */
    @Suppress("UNUSED_PARAMETER")
    constructor(noHandle: NoHandle) {
        // Handle 0 marks a fake object. uniffiCloneHandle() throws for it, so every method fails,
        // and the clean action frees nothing.
        this.handle = 0
        this.cleanable = null
    }

    protected val handle: Long
    
    protected val cleanable: UniffiCleaner.Cleanable?

    private val wasDestroyed = AtomicBoolean(false)
    // Starts at 1 for the instance's own reference. Each call in flight adds 1, and destroy()
    // removes the initial 1. Whichever decrement reaches 0 frees the Rust object. For example,
    // with two calls running when destroy() happens, the count goes 3 to 2, then each call
    // finishing takes it to 1 and then 0, and the last call to finish runs the clean.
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

    // Delegates to destroy(), so calling close() again does nothing.
    @Synchronized
    override fun close() {
        this.destroy()
    }

    internal inline fun <R> callWithHandle(block: (handle: Long) -> R): R {
        // Check and increment the call counter, to keep the object alive.
        // This needs a compare-and-set retry loop in case of concurrent updates.
        do {
            val c = this.callCounter.get()
            // Zero means the Rust object was already freed, so no call may raise the count back
            // up.
            if (c == 0L) {
                throw IllegalStateException("${this.javaClass.simpleName} object has already been destroyed")
            }
            // Stops c + 1 from wrapping to a negative count.
            if (c == Long.MAX_VALUE) {
                throw IllegalStateException("${this.javaClass.simpleName} call counter would overflow")
            }
        } while (! this.callCounter.compareAndSet(c, c + 1L))
        // Now we can safely do the method call without the handle being freed concurrently.
        try {
            // The block gets a fresh clone from the Rust side rather than the stored handle. The
            // stored handle is released only by the clean action.
            return block(this.uniffiCloneHandle())
        } finally {
            // This decrement always matches the increment we performed above.
            if (this.callCounter.decrementAndGet() == 0L) {
                cleanable?.clean()
            }
        }
    }

    // Frees the Rust object once this instance is cleaned up.
    private class UniffiCleanAction(private val handle: Long) : Runnable {
        override fun run() {
            if (handle == 0L) {
                // Fake object created with `NoHandle`, nothing to free.
                return
            }
            uniffiRustCall() { status ->
                UniffiLib.uniffi_moq_ffi_fn_free_moqsession(handle, status)
            }
        }
    }

    fun uniffiCloneHandle(): Long {
        if (handle == 0L) {
            throw InternalException("uniffiCloneHandle() called on NoHandle object")
        }
        return uniffiRustCall() { status ->
            UniffiLib.uniffi_moq_ffi_fn_clone_moqsession(handle, status)
        }
    }

    /**
     * Returns the current bandwidth estimate.
     */override fun bandwidth(): MoqBandwidth {
            return callWithHandle {
    FfiConverterTypeMoqBandwidth.lift(
    uniffiRustCall() { _status ->
    UniffiLib.uniffi_moq_ffi_fn_method_moqsession_bandwidth(
        it,  _status)
}
    )
    }
        }
        
    /**
     * Cancels the session with the given code.
     */override fun cancel(code: UInt)
        = 
    callWithHandle {
    uniffiRustCall() { _status ->
    UniffiLib.uniffi_moq_ffi_fn_method_moqsession_cancel(
        it,FfiConverterUInt.lower(code),_status)
}
    }
        

    /**
     * Suspends until the session is closed.
     */
    
    @Throws(MoqException::class, kotlin.coroutines.cancellation.CancellationException::class)
    
    override suspend fun closed() {
            return uniffiRustCallAsync(
        callWithHandle {
    UniffiLib.uniffi_moq_ffi_fn_method_moqsession_closed(
        it,
    )
}
            ,
        { future, callback, continuation -> UniffiLib.ffi_moq_ffi_rust_future_poll_void(future, callback, continuation) },
        { future, continuation -> UniffiLib.ffi_moq_ffi_rust_future_complete_void(future, continuation) },
        { future -> UniffiLib.ffi_moq_ffi_rust_future_free_void(future) },
        { },
        MoqException.ErrorHandler,
    )
    }
            
    

    /**
     * Returns the consumer for the session.
     */override fun consume(): MoqOriginConsumer {
            return callWithHandle {
    FfiConverterTypeMoqOriginConsumer.lift(
    uniffiRustCall() { _status ->
    UniffiLib.uniffi_moq_ffi_fn_method_moqsession_consume(
        it,  _status)
}
    )
    }
        }
        
    /**
     * Returns the current epoch.
     */override fun epoch(): ULong {
            return callWithHandle {
    FfiConverterULong.lift(
    uniffiRustCall() { _status ->
    UniffiLib.uniffi_moq_ffi_fn_method_moqsession_epoch(
        it,  _status)
}
    )
    }
        }
        
    /**
     * Returns the producer for the session.
     */override fun publish(): MoqOriginProducer {
            return callWithHandle {
    FfiConverterTypeMoqOriginProducer.lift(
    uniffiRustCall() { _status ->
    UniffiLib.uniffi_moq_ffi_fn_method_moqsession_publish(
        it,  _status)
}
    )
    }
        }
        
    /**
     * Shuts down the session.
     */override fun shutdown()
        = 
    callWithHandle {
    uniffiRustCall() { _status ->
    UniffiLib.uniffi_moq_ffi_fn_method_moqsession_shutdown(
        it,_status)
}
    }
        

    /**
     * Returns the connection statistics.
     */override fun stats(): MoqConnectionStats {
            return callWithHandle {
    FfiConverterTypeMoqConnectionStats.lift(
    uniffiRustCall() { _status ->
    UniffiLib.uniffi_moq_ffi_fn_method_moqsession_stats(
        it,  _status)
}
    )
    }
        }
        

    /**
     * Returns the current connection state.
     */
    
    @Throws(MoqException::class, kotlin.coroutines.cancellation.CancellationException::class)
    
    override suspend fun status(): MoqConnectionStatus {
            return uniffiRustCallAsync(
        callWithHandle {
    UniffiLib.uniffi_moq_ffi_fn_method_moqsession_status(
        it,
    )
}
            ,
        { future, callback, continuation -> UniffiLib.ffi_moq_ffi_rust_future_poll_rust_buffer(future, callback, continuation) },
        { future, continuation -> UniffiLib.ffi_moq_ffi_rust_future_complete_rust_buffer(future, continuation) },
        { future -> UniffiLib.ffi_moq_ffi_rust_future_free_rust_buffer(future) },
        { FfiConverterTypeMoqConnectionStatus.lift(it) },
        MoqException.ErrorHandler,
    )
    }
            
    

    companion object
    
}
