/*
 * Wraps a native track producer that is reached through an opaque Long handle, forwarding each
 * method to a matching Rust FFI function. Every method runs through callWithHandle, which raises a
 * shared call counter so the native object cannot be freed mid-call, passes a cloned handle, and
 * lifts any result with an FfiConverter. destroy or close releases the counter's initial 1, and
 * whichever of destroy or the last in-flight call brings it to zero runs the cleanable, which
 * frees the native object.
 */
package uniffi.moq

import java.util.concurrent.atomic.AtomicBoolean
import java.util.concurrent.atomic.AtomicLong

open class MoqTrackProducer: Disposable, AutoCloseable, MoqTrackProducerInterface
{

    // Registers a clean action that holds only the handle value, so the native object is freed
    // through cleanable.clean() once the counter reaches zero.
    constructor(withHandle: UniffiWithHandle,handle: Long) {
        this.handle = handle
        this.cleanable = UniffiLib.CLEANER.register(this, UniffiCleanAction(handle))
    }

    /**
     * @suppress
     * This constructor can be used to instantiate a fake object. Any
     * attempt to actually use an object constructed this way will fail as there is no
     * connected Rust object.
     */
    @Suppress("UNUSED_PARAMETER")
    constructor(noHandle: NoHandle) {
        // Handle 0 marks a fake object: the clean action skips freeing it, and uniffiCloneHandle
        // throws, so every method call on it fails.
        this.handle = 0
        this.cleanable = null
    }

    protected val handle: Long
    protected val cleanable: UniffiCleaner.Cleanable?

    private val wasDestroyed = AtomicBoolean(false)
    // Starts at 1 for the object's own reference, and each running call adds 1. For example, with
    // one call in flight the counter is 2; destroy drops it to 1 and the call's finally block
    // drops it to 0 and cleans.
    private val callCounter = AtomicLong(1)

    val uniffiIsDestroyed: Boolean
        get() = this.wasDestroyed.get()

    // Repeated calls are no-ops because compareAndSet succeeds only once, so the initial reference
    // is released exactly once even from several threads.
    override fun destroy() {
        // Only allow a single call to this method.
        if (this.wasDestroyed.compareAndSet(false, true)) {
            // This decrement always matches the initial count of 1 given at creation time.
            if (this.callCounter.decrementAndGet() == 0L) {
                cleanable?.clean()
            }
        }
    }

    // close delegates to destroy, so Kotlin use blocks and try-with-resources release the native
    // object on exit.
    @Synchronized
    override fun close() {
        this.destroy()
    }

    // Refuses to start once the counter is 0, meaning destroyed and cleaned, and refuses at
    // Long.MAX_VALUE so c + 1 cannot wrap. The compare-and-set loop rereads the counter when
    // another thread changed it between get and set.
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
        } while (! this.callCounter.compareAndSet(c, c + 1L))
        // Now we can safely do the method call without the handle being freed concurrently.
        try {
            // The block receives a freshly cloned handle from the native side, not the stored
            // handle itself; the finally block releases the counter even when the block throws.
            return block(this.uniffiCloneHandle())
        } finally {
            // This decrement always matches the increment we performed above.
            if (this.callCounter.decrementAndGet() == 0L) {
                cleanable?.clean()
            }
        }
    }

    // A static nested class, so the cleanable's action does not capture `this`.
    private class UniffiCleanAction(private val handle: Long) : Runnable {
        override fun run() {
            // No native object exists behind handle 0, so there is nothing to free.
            if (handle == 0L) {
                // Fake object created with `NoHandle`, don't try to free.
                return;
            }
            uniffiRustCall { status ->
                UniffiLib.uniffi_moq_ffi_fn_free_moqtrackproducer(handle, status)
            }
        }
    }

    // Asks the native side for a new handle to the same object, keeping the stored handle
    // unchanged.
    fun uniffiCloneHandle(): Long {
        if (handle == 0L) {
            throw InternalException("uniffiCloneHandle() called on NoHandle object");
        }
        return uniffiRustCall() { status ->
    UniffiLib.uniffi_moq_ffi_fn_clone_moqtrackproducer(handle, status)
}
    }

    
    @Throws(MoqException::class) override fun abort(errorCode: kotlin.UShort)
        = callWithHandle {
    uniffiRustCallWithError(MoqException) { status ->
    UniffiLib.uniffi_moq_ffi_fn_method_moqtrackproducer_abort(it, FfiConverterUShort.lower(errorCode),status)
}
}
        
    
    // The native result comes back as a raw value and is lifted into a ULong after callWithHandle
    // returns.
    @Throws(MoqException::class) override fun appendDatagram(frame: MoqFrame): kotlin.ULong
        = callWithHandle {
    uniffiRustCallWithError(MoqException) { status ->
    UniffiLib.uniffi_moq_ffi_fn_method_moqtrackproducer_append_datagram(it, FfiConverterTypeMoqFrame.lower(frame),status)
}
}
        .let {
            FfiConverterULong.lift(it)
        }
    
    
    // The returned group producer wraps its own native handle, so it needs its own destroy or
    // close.
    @Throws(MoqException::class) override fun appendGroup(): MoqGroupProducer
        = callWithHandle {
    uniffiRustCallWithError(MoqException) { status ->
    UniffiLib.uniffi_moq_ffi_fn_method_moqtrackproducer_append_group(it, status)
}
}
        .let {
            FfiConverterTypeMoqGroupProducer.lift(it)
        }
    
    
    // A null subscription is passed through the optional converter rather than rejected.
    @Throws(MoqException::class) override fun consume(subscription: MoqSubscription?): MoqTrackConsumer
        = callWithHandle {
    uniffiRustCallWithError(MoqException) { status ->
    UniffiLib.uniffi_moq_ffi_fn_method_moqtrackproducer_consume(it, FfiConverterOptionalTypeMoqSubscription.lower(subscription),status)
}
}
        .let {
            FfiConverterTypeMoqTrackConsumer.lift(it)
        }
    
    
    @Throws(MoqException::class) override fun createGroup(sequence: kotlin.ULong): MoqGroupProducer
        = callWithHandle {
    uniffiRustCallWithError(MoqException) { status ->
    UniffiLib.uniffi_moq_ffi_fn_method_moqtrackproducer_create_group(it, FfiConverterULong.lower(sequence),status)
}
}
        .let {
            FfiConverterTypeMoqGroupProducer.lift(it)
        }
    
    
    @Throws(MoqException::class) override fun demand(): MoqTrackDemand
        = callWithHandle {
    uniffiRustCallWithError(MoqException) { status ->
    UniffiLib.uniffi_moq_ffi_fn_method_moqtrackproducer_demand(it, status)
}
}
        .let {
            FfiConverterTypeMoqTrackDemand.lift(it)
        }
    
    
    @Throws(MoqException::class) override fun dynamic(): MoqTrackDynamic
        = callWithHandle {
    uniffiRustCallWithError(MoqException) { status ->
    UniffiLib.uniffi_moq_ffi_fn_method_moqtrackproducer_dynamic(it, status)
}
}
        .let {
            FfiConverterTypeMoqTrackDynamic.lift(it)
        }
    
    
    @Throws(MoqException::class) override fun finish()
        = callWithHandle {
    uniffiRustCallWithError(MoqException) { status ->
    UniffiLib.uniffi_moq_ffi_fn_method_moqtrackproducer_finish(it, status)
}
}
        
    
    @Throws(MoqException::class) override fun finishAt(finalSequence: kotlin.ULong)
        = callWithHandle {
    uniffiRustCallWithError(MoqException) { status ->
    UniffiLib.uniffi_moq_ffi_fn_method_moqtrackproducer_finish_at(it, FfiConverterULong.lower(finalSequence),status)
}
}
        
    
    @Throws(MoqException::class) override fun name(): String
        = callWithHandle {
    uniffiRustCallWithError(MoqException) { status ->
    UniffiLib.uniffi_moq_ffi_fn_method_moqtrackproducer_name(it, status)
}
}
        .let {
            FfiConverterString.lift(it)
        }
    
    
    // callWithHandle holds the counter only while the native call creates the future. The void
    // poll, complete and free functions drive it, the empty lambda lifts nothing, and errors are
    // mapped through MoqException.
    @Throws(MoqException::class) override suspend fun unused()
        = uniffiRustCallAsync(
    callWithHandle {
        UniffiLib.uniffi_moq_ffi_fn_method_moqtrackproducer_unused(
            it
        )
    },
    { future, callback, continuation -> UniffiLib.ffi_moq_ffi_rust_future_poll_void(future, callback, continuation) },
    { future, continuation -> UniffiLib.ffi_moq_ffi_rust_future_complete_void(future, continuation) },
    { future -> UniffiLib.ffi_moq_ffi_rust_future_free_void(future) },
    {
        
    },
    MoqException)
        
    
    // Works like unused: the object is kept alive by the counter only during future creation, not
    // while the future is awaited.
    @Throws(MoqException::class) override suspend fun used()
        = uniffiRustCallAsync(
    callWithHandle {
        UniffiLib.uniffi_moq_ffi_fn_method_moqtrackproducer_used(
            it
        )
    },
    { future, callback, continuation -> UniffiLib.ffi_moq_ffi_rust_future_poll_void(future, callback, continuation) },
    { future, continuation -> UniffiLib.ffi_moq_ffi_rust_future_complete_void(future, continuation) },
    { future -> UniffiLib.ffi_moq_ffi_rust_future_free_void(future) },
    {
        
    },
    MoqException)
        
    
    // The frame is lowered into FFI form before the native write; native errors surface as
    // MoqException.
    @Throws(MoqException::class) override fun writeFrame(frame: MoqFrame)
        = callWithHandle {
    uniffiRustCallWithError(MoqException) { status ->
    UniffiLib.uniffi_moq_ffi_fn_method_moqtrackproducer_write_frame(it, FfiConverterTypeMoqFrame.lower(frame),status)
}
}
        
    

    

    
    companion object
}
