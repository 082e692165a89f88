package uniffi.moq

import java.util.concurrent.atomic.AtomicBoolean
import java.util.concurrent.atomic.AtomicLong

/**
 * The producer side of [`MoqOrigin`]: it publishes broadcasts.
 *
 * - To publish broadcasts the origin knows about, construct ([`MoqOriginProducer::new`])
 *   and [`create_broadcast`] each one.
 * - To serve subscriptions on demand, call [`dynamic`].
 * - To get a consumer side of the same origin, call [`MoqOriginProducer::consume`].
 *
 * [`create_broadcast`]: MoqOriginProducer::create_broadcast
 * [`dynamic`]: MoqOriginProducer::dynamic
 */
public open class MoqOriginProducer: Disposable, AutoCloseable, MoqOriginProducerInterface {

    @Suppress("UNUSED_PARAMETER")
    /**
     * @suppress
     */
    constructor(withHandle: UniffiWithHandle, handle: Long) {
        this.handle = handle
        // If close() is never called, the cleaner frees the handle once this object is
        // unreachable. The action holds only the handle, so it does not keep the object alive.
        this.cleanable = UniffiLib.CLEANER.register(this, UniffiCleanAction(handle))
    }

    /**
     * @suppress
     */
    constructor(noHandle: NoHandle) {
        // A handle of 0 means nothing is ever freed, and uniffiCloneHandle() throws, so every
        // method call fails.
        this.handle = 0L
        this.cleanable = null
    }

    /**
     * Constructs a new origin from configuration.
     */
    constructor(
        `config`: MoqOriginConfig) : this(UniffiWithHandle, 
    uniffiRustCall() { _status ->
        UniffiLib.uniffi_moq_ffi_fn_constructor_moqoriginproducer_new(
        FfiConverterTypeMoqOriginConfig.lower(`config`),
        _status
)
    }
    )

    protected val handle: Long
    protected val cleanable: UniffiCleaner.Cleanable?

    private val wasDestroyed = AtomicBoolean(false)
    /**
     * Starts at 1 for the object's own reference, which destroy() drops. Each in-flight call adds
     * 1, and the native object is freed when the count reaches 0.
     */
    private val callCounter = AtomicLong(1L)

    val uniffiIsDestroyed: Boolean
        get() = wasDestroyed.get()

    override fun destroy() {
        // Only allow a single call to this method.
        if (this.wasDestroyed.compareAndSet(false, true)) {
            // This decrement always matches the initial count of 1 given at creation time.
            if (this.callCounter.decrementAndGet() == 0L) {
                // The count reaches 0 here only when no call is in flight. Otherwise the last
                // finishing callWithHandle frees.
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
        while (true) {
            val c = this.callCounter.get()
            // A count of 0 means the native object is freed or being freed, so no new call may
            // start.
            check(c != 0L) {
                "${this.javaClass.simpleName} object has already been destroyed"
            }
            // Checked before c + 1 so the increment cannot wrap to a negative count.
            check(c != Long.MAX_VALUE) {
                "${this.javaClass.simpleName} call counter would overflow"
            }
            // Retries if another thread changed the count between get and compareAndSet.
            if (this.callCounter.compareAndSet(c, c + 1L)) {
                break
            }
        }

        try {
            // The block receives a fresh clone of the handle, not `handle` itself.
            return block(this.uniffiCloneHandle())
        } finally {
            // This decrement always matches the increment we performed above.
            if (this.callCounter.decrementAndGet() == 0L) {
                // If destroy() ran during this call, this decrement is the one that triggers the
                // free.
                cleanable?.clean()
            }
        }
    }

    // Use a static inner class instead of a closure so as not to accidentally
    // capture `this` as part of the cleanable's action.
    private class UniffiCleanAction(private val handle: Long) : Runnable {
        override fun run() {
            if (handle == 0L) {
                // Fake object optimization - nothing to do here.
                return
            }
            uniffiRustCall(UniffiNullRustCallStatusErrorHandler) { status ->
                UniffiLib.uniffi_moq_ffi_fn_free_moqoriginproducer(handle, status)
            }
        }
    }

    /**
     * @suppress
     */
    fun uniffiCloneHandle(): Long {
        if (handle == 0L) {
            throw InternalException("uniffiCloneHandle() called on NoHandle object");
        }
        return uniffiRustCall() { status ->
            UniffiLib.uniffi_moq_ffi_fn_clone_moqoriginproducer(handle, status)
        }
    }

    /**
     * Returns a [`MoqOriginConsumer`] side that shares this producer's broadcasts.
     */public override fun consume(): MoqOriginConsumer {
        return FfiConverterTypeMoqOriginConsumer.lift(
    callWithHandle {
    uniffiRustCall { _status ->
    UniffiLib.uniffi_moq_ffi_fn_method_moqoriginproducer_consume(it, _status)
}
}
    )
    }
    

    /**
     * Publishes a broadcast at `path`, returning its producer handle. Subscribers to
     * the origin observe this broadcast.
     */
    @Throws(MoqException::class)public override fun createBroadcast(`path`: kotlin.String): MoqBroadcastProducer {
        return FfiConverterTypeMoqBroadcastProducer.lift(
    callWithHandle {
    // Failures reported by the native call surface as MoqException.
    uniffiRustCallWithError(MoqException) { _status ->
    UniffiLib.uniffi_moq_ffi_fn_method_moqoriginproducer_create_broadcast(it,
        FfiConverterString.lower(`path`),_status)
}
}
    )
    }
    

    /**
     * Exposes a dynamic stream of subscription-requested broadcasts scoped under
     * `prefix`.
     *
     * Throws [`MoqException`] if the call fails.
     */
    @Throws(MoqException::class)public override fun dynamic(`prefix`: kotlin.String, `route`: MoqRoute): MoqOriginDynamic {
        return FfiConverterTypeMoqOriginDynamic.lift(
    callWithHandle {
    uniffiRustCallWithError(MoqException) { _status ->
    UniffiLib.uniffi_moq_ffi_fn_method_moqoriginproducer_dynamic(it,
        FfiConverterString.lower(`prefix`),FfiConverterTypeMoqRoute.lower(`route`),_status)
}
}
    )
    }
    



    public companion object
}
