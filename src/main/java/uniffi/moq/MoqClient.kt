/*
 * Wraps a native client object reached through a Long handle and forwards each call across the FFI
 * layer. Every method runs inside callWithHandle, which raises callCounter, passes a cloned handle
 * to the native function and lowers the counter afterwards. The native object is freed through the
 * cleanable once the counter reaches zero. callCounter starts at 1 for the wrapper's own
 * reference, which destroy or close drops once, so freeing waits for calls still in flight.
 * Setters lower Kotlin values through FfiConverter objects and raise native errors as
 * MoqException, while connect awaits a native future and lifts its u64 result into a MoqSession.
 */
package uniffi.moq

import java.util.concurrent.atomic.AtomicBoolean
import java.util.concurrent.atomic.AtomicLong

@Suppress("WRONG_MODIFIER_TARGET", "LEAKED_IN_PLACE_LAMBDA")
open class MoqClient :
    Disposable, AutoCloseable, MoqClientInterface
{

    // Native handle owned by this wrapper; it is 0 only for objects built with NoHandle.
    protected val handle: Long
    // Null for NoHandle objects, so the clean calls in destroy and callWithHandle do nothing for
    // them.
    protected val cleanable: UniffiCleaner.Cleanable?

    @Suppress("UNUSED_PARAMETER")
    constructor(withHandle: UniffiWithHandle, handle: Long) {
        this.handle = handle
        // Registers a UniffiCleanAction that holds only the handle, so the cleaner can free the
        // native object once this wrapper is unreachable, or earlier when destroy or the last call
        // invokes clean.
        this.cleanable = UniffiLib.CLEANER.register(
            this,
            UniffiCleanAction(handle),
        )
    }

    /**
     * @suppress
     */
    @Suppress("UNUSED_PARAMETER")
    constructor(noHandle: NoHandle) {
        // Zero marks an object with no native counterpart: UniffiCleanAction skips it and
        // uniffiCloneHandle rejects it.
        this.handle = 0L
        this.cleanable = null
    }

    // Creates the native object through the FFI constructor and hands the returned handle to the
    // primary constructor, which registers it with the cleaner.
    constructor() :
        this(
            UniffiWithHandle,
        uniffiRustCall() { _status ->
            UniffiLib.uniffi_moq_ffi_fn_constructor_moqclient_new(
                _status,)
        }
        )

    private val wasDestroyed = AtomicBoolean(false)
    // Starts at 1 for the wrapper's own reference, and each in-flight call adds one. Example: the
    // counter is 1, a call starts and it becomes 2, destroy lowers it to 1 with no free, and the
    // call ends at 0, so clean runs.
    private val callCounter = AtomicLong(1L)

    val uniffiIsDestroyed: Boolean
        get() = wasDestroyed.get()

    override fun destroy() {
        // The compare-and-set lets repeated destroy or close calls drop the wrapper's own
        // reference only once. Without it, a second call would consume the count held by an
        // in-flight call.
        if (this.wasDestroyed.compareAndSet(false, true)) {
            if (this.callCounter.decrementAndGet() == 0L) {
                cleanable?.clean()
            }
        }
    }

    @Synchronized
    override fun close() {
        this.destroy()
    }

    // Runs block with a freshly cloned handle while keeping callCounter above zero, so destroy
    // cannot free the native object during the call. It throws IllegalStateException once the
    // counter has reached zero.
    internal inline fun <R> callWithHandle(block: (handle: Long) -> R): R {
        // Check and increment the call counter, to keep the object alive.
        // This needs a compare-and-set retry loop in case of concurrent updates.
        do {
            val c = this.callCounter.get()
            if (c == 0L) {
                throw IllegalStateException("${this.javaClass.simpleName} object has already been destroyed")
            }
            // Refuses to increment at Long.MAX_VALUE so the counter cannot wrap to a negative
            // value.
            if (c == Long.MAX_VALUE) {
                throw IllegalStateException("${this.javaClass.simpleName} call counter would overflow")
            }
        } while (!this.callCounter.compareAndSet(c, c + 1L))
        // Now we can safely do the method call without the handle being freed concurrently.
        try {
            // If uniffiCloneHandle throws, as it does for NoHandle objects, the finally block
            // still undoes the increment.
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
                return;
            }
            // Frees the native object through this type's FFI free function.
            uniffiRustCall { status ->
                UniffiLib.uniffi_moq_ffi_fn_free_moqclient(handle, status)
            }
        }
    }

    // Asks the native side for a clone of the stored handle. Each wrapped method receives such a
    // clone and never the stored handle itself.
    fun uniffiCloneHandle(): Long {
        if (handle == 0L) {
            throw InternalException("uniffiCloneHandle() called on NoHandle object");
        }
        return uniffiRustCall() { status ->
            UniffiLib.uniffi_moq_ffi_fn_clone_moqclient(handle, status)
        }
    }

    // Uses uniffiRustCall without an error converter, so unlike the setters it declares no
    // MoqException.
    override fun cancel() =

        callWithHandle {
    uniffiRustCall() { _status ->
    UniffiLib.uniffi_moq_ffi_fn_method_moqclient_cancel(
        it, _status)
}
        }

    
    @Suppress("ASSIGNED_BUT_NEVER_ACCESSED_VARIABLE")
    @Throws(MoqException::class)
    override suspend fun connect(`url`: kotlin.String): MoqSession {
        // callWithHandle covers only the start of the native future, so the counter is released
        // before the await begins. uniffiRustCallAsync then polls, completes and frees that future
        // with the u64 functions.
        return uniffiRustCallAsync(
        callWithHandle {
            UniffiLib.uniffi_moq_ffi_fn_method_moqclient_connect(
                it,
                    FfiConverterString.lower(`url`),
                )
        },
    { future, callback, continuation -> UniffiLib.ffi_moq_ffi_rust_future_poll_u64(future, callback, continuation) },
    { future, continuation -> UniffiLib.ffi_moq_ffi_rust_future_complete_u64(future, continuation) },
    { future -> UniffiLib.ffi_moq_ffi_rust_future_free_u64(future) },
    // lift function
    { 
    // Turns the u64 result into a MoqSession; native errors are raised as MoqException through the
    // error handler.
    FfiConverterTypeMoqSession.lift(it)},
    // Error FFI converter
    MoqException.ErrorHandler,
)
        
    }

    
    // Like every setter below, lowers its argument with the matching FfiConverter and calls the
    // native method through uniffiRustCallWithError, which throws MoqException when the native
    // side reports an error.
    @Throws(MoqException::class)
    override fun `setBackoff`(`backoff`: uniffi.moq.MoqBackoff) =

        callWithHandle {
    uniffiRustCallWithError(MoqException) { _status ->
    UniffiLib.uniffi_moq_ffi_fn_method_moqclient_set_backoff(
        it, 
            FfiConverterTypeMoqBackoff.lower(`backoff`),
            _status)
}
        }

    
    @Throws(MoqException::class)
    override fun `setBind`(`addr`: kotlin.String) =

        callWithHandle {
    uniffiRustCallWithError(MoqException) { _status ->
    UniffiLib.uniffi_moq_ffi_fn_method_moqclient_set_bind(
        it, 
            FfiConverterString.lower(`addr`),
            _status)
}
        }

    
    // A null origin is lowered through the optional converter, so clearing the value is expressed
    // by passing null.
    @Throws(MoqException::class)
    override fun `setConsume`(`origin`: uniffi.moq.MoqOriginProducer?) =

        callWithHandle {
    uniffiRustCallWithError(MoqException) { _status ->
    UniffiLib.uniffi_moq_ffi_fn_method_moqclient_set_consume(
        it, 
            FfiConverterOptionalTypeMoqOriginProducer.lower(`origin`),
            _status)
}
        }

    
    @Throws(MoqException::class)
    override fun `setPublish`(`origin`: uniffi.moq.MoqOriginProducer?) =

        callWithHandle {
    uniffiRustCallWithError(MoqException) { _status ->
    UniffiLib.uniffi_moq_ffi_fn_method_moqclient_set_publish(
        it, 
            FfiConverterOptionalTypeMoqOriginProducer.lower(`origin`),
            _status)
}
        }

    
    @Throws(MoqException::class)
    override fun `setQuicMaxStreams`(`maxStreams`: kotlin.ULong) =

        callWithHandle {
    uniffiRustCallWithError(MoqException) { _status ->
    UniffiLib.uniffi_moq_ffi_fn_method_moqclient_set_quic_max_streams(
        it, 
            FfiConverterULong.lower(`maxStreams`),
            _status)
}
        }

    
    @Throws(MoqException::class)
    override fun `setReconnect`(`enabled`: kotlin.Boolean) =

        callWithHandle {
    uniffiRustCallWithError(MoqException) { _status ->
    UniffiLib.uniffi_moq_ffi_fn_method_moqclient_set_reconnect(
        it, 
            FfiConverterBoolean.lower(`enabled`),
            _status)
}
        }

    
    // Null is accepted and lowered through FfiConverterOptionalString, in the same way as in
    // setTlsKey.
    @Throws(MoqException::class)
    override fun `setTlsCert`(`path`: kotlin.String?) =

        callWithHandle {
    uniffiRustCallWithError(MoqException) { _status ->
    UniffiLib.uniffi_moq_ffi_fn_method_moqclient_set_tls_cert(
        it, 
            FfiConverterOptionalString.lower(`path`),
            _status)
}
        }

    
    @Throws(MoqException::class)
    override fun `setTlsFingerprints`(`fingerprints`: List<kotlin.String>) =

        callWithHandle {
    uniffiRustCallWithError(MoqException) { _status ->
    UniffiLib.uniffi_moq_ffi_fn_method_moqclient_set_tls_fingerprints(
        it, 
            FfiConverterSequenceString.lower(`fingerprints`),
            _status)
}
        }

    
    @Throws(MoqException::class)
    override fun `setTlsKey`(`path`: kotlin.String?) =

        callWithHandle {
    uniffiRustCallWithError(MoqException) { _status ->
    UniffiLib.uniffi_moq_ffi_fn_method_moqclient_set_tls_key(
        it, 
            FfiConverterOptionalString.lower(`path`),
            _status)
}
        }

    
    @Throws(MoqException::class)
    override fun `setTlsRoots`(`paths`: List<kotlin.String>) =

        callWithHandle {
    uniffiRustCallWithError(MoqException) { _status ->
    UniffiLib.uniffi_moq_ffi_fn_method_moqclient_set_tls_roots(
        it, 
            FfiConverterSequenceString.lower(`paths`),
            _status)
}
        }

    
    @Throws(MoqException::class)
    override fun `setTlsSystemRoots`(`systemRoots`: kotlin.Boolean) =

        callWithHandle {
    uniffiRustCallWithError(MoqException) { _status ->
    UniffiLib.uniffi_moq_ffi_fn_method_moqclient_set_tls_system_roots(
        it, 
            FfiConverterBoolean.lower(`systemRoots`),
            _status)
}
        }

    
    @Throws(MoqException::class)
    override fun `setTlsVerify`(`verify`: kotlin.Boolean) =

        callWithHandle {
    uniffiRustCallWithError(MoqException) { _status ->
    UniffiLib.uniffi_moq_ffi_fn_method_moqclient_set_tls_verify(
        it, 
            FfiConverterBoolean.lower(`verify`),
            _status)
}
        }

    
    // delayUs is passed on as given, with no range check on the Kotlin side before lowering.
    @Throws(MoqException::class)
    override fun `setWebsocketDelay`(`delayUs`: kotlin.ULong) =

        callWithHandle {
    uniffiRustCallWithError(MoqException) { _status ->
    UniffiLib.uniffi_moq_ffi_fn_method_moqclient_set_websocket_delay(
        it, 
            FfiConverterULong.lower(`delayUs`),
            _status)
}
        }

    
    @Throws(MoqException::class)
    override fun `setWebsocketEnabled`(`enabled`: kotlin.Boolean) =

        callWithHandle {
    uniffiRustCallWithError(MoqException) { _status ->
    UniffiLib.uniffi_moq_ffi_fn_method_moqclient_set_websocket_enabled(
        it, 
            FfiConverterBoolean.lower(`enabled`),
            _status)
}
        }

    

    
    companion object
    
}
