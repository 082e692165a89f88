package uniffi.moq

import java.util.concurrent.atomic.AtomicBoolean
import java.util.concurrent.atomic.AtomicLong

open class MoqServer: Disposable, AutoCloseable, MoqServerInterface
{

    @Suppress("UNUSED_PARAMETER")
    constructor(withHandle: UniffiWithHandle, handle: Long) {
        this.handle = handle
        // The clean action holds only the handle, so this registration adds no reference to the
        // object.
        this.cleanable = UniffiLib.CLEANER.register(this, UniffiCleanAction(handle))
    }

    /**
     * This constructor can be used to instantiate a fake object. Any
     * attempt to actually use an object constructed this way will fail as there is no
     * connected Rust object.
     */
    @Suppress("UNUSED_PARAMETER")
    constructor(noHandle: NoHandle) {
        // A zero handle marks a fake object; UniffiCleanAction skips it and uniffiCloneHandle()
        // rejects it.
        this.handle = 0
        // With no cleanable, reaching a count of 0 frees nothing.
        this.cleanable = null
    }

    // The handle comes from the native constructor; an error in uniffiRustCall throws before a
    // cleanable is registered.
    constructor(): this(UniffiWithHandle, uniffiRustCall() { _status ->
        UniffiLib.uniffi_moq_ffi_fn_constructor_moqserver_new(_status)
    })

    protected val handle: Long
    protected val cleanable: UniffiCleaner.Cleanable?

    private val wasDestroyed: AtomicBoolean = AtomicBoolean(false)
    // Starts at 1 for the reference the object holds on itself; destroy() gives it up, and the
    // native handle is freed only when the count reaches 0.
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

    // destroy() already tolerates repeated calls through its compare-and-set, so close() may be
    // called more than once.
    @Synchronized
    override fun close() {
        this.destroy()
    }

    // Throws IllegalStateException once the count is 0, so no call can start after the handle has
    // been released.
    internal inline fun <R> callWithHandle(block: (handle: Long) -> R): R {
        // Check and increment the call counter, to keep the object alive.
        // This needs a compare-and-set retry loop in case of concurrent updates.
        do {
            val c = this.callCounter.get()
            if (c == 0L) {
                throw IllegalStateException("${this.javaClass.simpleName} object has already been destroyed")
            }
            // Refuses to increment past Long.MAX_VALUE so the count never wraps negative and
            // misses the zero check.
            if (c == Long.MAX_VALUE) {
                throw IllegalStateException("${this.javaClass.simpleName} call counter would overflow")
            }
        } while (! this.callCounter.compareAndSet(c, c + 1L))
        // Now we can safely do the method call without the handle being freed concurrently.
        try {
            // The block gets a fresh clone of the handle from uniffiCloneHandle(), not the stored
            // handle itself.
            return block(this.uniffiCloneHandle())
        } finally {
            // This decrement always matches the increment we performed above.
            if (this.callCounter.decrementAndGet() == 0L) {
                // When destroy() ran during this call, the last caller to finish performs the free
                // instead of destroy().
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
            // Frees the stored handle, never a clone.
            uniffiRustCall { status ->
                UniffiLib.uniffi_moq_ffi_fn_free_moqserver(handle, status)
            }
        }
    }

    // Every method call goes through here, so any method on a NoHandle object throws
    // InternalException.
    fun uniffiCloneHandle(): Long =
        if (handle == 0L) {
            throw InternalException("uniffiCloneHandle() called on NoHandle object");
        } else {
            uniffiRustCall() { status ->
                UniffiLib.uniffi_moq_ffi_fn_clone_moqserver(handle, status)
            }
        }

    /**
     * Accept the next incoming request.
     */
    @Throws(MoqException::class) @Suppress("ASSIGNED_BUT_NEVER_ACCESSED_VARIABLE")
    override suspend fun `accept`(): MoqRequest? {
        // callWithHandle covers only the call that creates the future; the count is released
        // before the future is polled or completed.
        return uniffiRustCallAsync(
            callWithHandle { uniffiHandle ->
                UniffiLib.uniffi_moq_ffi_fn_method_moqserver_accept(
                    uniffiHandle,
                )
            },
            { future, callback, continuation -> UniffiLib.ffi_moq_ffi_rust_future_poll_rust_buffer(future, callback, continuation) },
            { future, continuation -> UniffiLib.ffi_moq_ffi_rust_future_complete_rust_buffer(future, continuation) },
            { future -> UniffiLib.ffi_moq_ffi_rust_future_free_rust_buffer(future) },
            // lift function
            { FfiConverterOptionalTypeMoqRequest.lift(it) },
            // Error FFI converter
            MoqException.ErrorHandler,
        )
    }
    

    /**
     * Cancel the server.
     */override fun `cancel`() =
        callWithHandle {
            uniffiRustCall() { status ->
                UniffiLib.uniffi_moq_ffi_fn_method_moqserver_cancel(
                    it,
                     status)
            }
        }
    

    /**
     * Fingerprints of the TLS certificates.
     */
    @Throws(MoqException::class)override fun `certFingerprints`(): List<String> =
        callWithHandle {
            uniffiRustCall(MoqException.ErrorHandler) { status ->
                UniffiLib.uniffi_moq_ffi_fn_method_moqserver_cert_fingerprints(
                    it,
                     status)
            }
        }.let {
            // Lifting runs after callWithHandle has returned, so the count is already decremented
            // here.
            FfiConverterSequenceString.lift(it)
        }
    

    /**
     * The address this server is listening on.
     */
    @Throws(MoqException::class) @Suppress("ASSIGNED_BUT_NEVER_ACCESSED_VARIABLE")
    override suspend fun `listen`(): String {
        // As in accept(), the object's count is released once the future exists, not when it
        // finishes.
        return uniffiRustCallAsync(
            callWithHandle { uniffiHandle ->
                UniffiLib.uniffi_moq_ffi_fn_method_moqserver_listen(
                    uniffiHandle,
                )
            },
            { future, callback, continuation -> UniffiLib.ffi_moq_ffi_rust_future_poll_rust_buffer(future, callback, continuation) },
            { future, continuation -> UniffiLib.ffi_moq_ffi_rust_future_complete_rust_buffer(future, continuation) },
            { future -> UniffiLib.ffi_moq_ffi_rust_future_free_rust_buffer(future) },
            // lift function
            { FfiConverterString.lift(it) },
            // Error FFI converter
            MoqException.ErrorHandler,
        )
    }
    

    /**
     * Set the listen address.
     */
    @Throws(MoqException::class)override fun `setBind`(`addr`: String) =
        callWithHandle {
            uniffiRustCall(MoqException.ErrorHandler) { status ->
                UniffiLib.uniffi_moq_ffi_fn_method_moqserver_set_bind(
                    it,
                    FfiConverterString.lower(`addr`),
                     status)
            }
        }
    

    /**
     * Set the origin for consuming announced broadcasts.
     */
    @Throws(MoqException::class)override fun `setConsume`(`origin`: MoqOriginProducer?) =
        callWithHandle {
            // A null origin is lowered as an empty optional rather than rejected.
            uniffiRustCall(MoqException.ErrorHandler) { status ->
                UniffiLib.uniffi_moq_ffi_fn_method_moqserver_set_consume(
                    it,
                    FfiConverterOptionalTypeMoqOriginProducer.lower(`origin`),
                     status)
            }
        }
    

    /**
     * Set the origin for publishing broadcasts to connected clients.
     */
    @Throws(MoqException::class)override fun `setPublish`(`origin`: MoqOriginProducer?) =
        callWithHandle {
            // Same optional lowering as setConsume.
            uniffiRustCall(MoqException.ErrorHandler) { status ->
                UniffiLib.uniffi_moq_ffi_fn_method_moqserver_set_publish(
                    it,
                    FfiConverterOptionalTypeMoqOriginProducer.lower(`origin`),
                     status)
            }
        }
    

    /**
     * Set the TLS certificate file paths.
     */
    @Throws(MoqException::class)override fun `setTlsCert`(`paths`: List<String>) =
        callWithHandle {
            uniffiRustCall(MoqException.ErrorHandler) { status ->
                UniffiLib.uniffi_moq_ffi_fn_method_moqserver_set_tls_cert(
                    it,
                    FfiConverterSequenceString.lower(`paths`),
                     status)
            }
        }
    

    /**
     * Generate a self-signed certificate for the given hostnames.
     */
    @Throws(MoqException::class)override fun `setTlsGenerate`(`hostnames`: List<String>) =
        callWithHandle {
            uniffiRustCall(MoqException.ErrorHandler) { status ->
                UniffiLib.uniffi_moq_ffi_fn_method_moqserver_set_tls_generate(
                    it,
                    FfiConverterSequenceString.lower(`hostnames`),
                     status)
            }
        }
    

    /**
     * Set the TLS private key file paths.
     */
    @Throws(MoqException::class)override fun `setTlsKey`(`paths`: List<String>) =
        callWithHandle {
            uniffiRustCall(MoqException.ErrorHandler) { status ->
                UniffiLib.uniffi_moq_ffi_fn_method_moqserver_set_tls_key(
                    it,
                    FfiConverterSequenceString.lower(`paths`),
                     status)
            }
        }
    
    companion object {
        
    }
}
