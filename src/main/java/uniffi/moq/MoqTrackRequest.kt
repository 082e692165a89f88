/*
 * Wraps a native track request. The request can be aborted with a UShort error code or accepted
 * with optional track info, which returns a MoqTrackProducer. dynamic returns a MoqTrackDynamic,
 * and name reads the requested track's name. Every method is synchronous and passes a cloned
 * handle through callWithHandle, whose counter delays cleanup until running calls end. The
 * returned producer and dynamic wrappers are built by their converters from handles sent back by
 * the native side.
 */
package uniffi.moq

import java.util.concurrent.atomic.AtomicBoolean
import java.util.concurrent.atomic.AtomicLong

interface MoqTrackRequestInterface {
    @Throws(MoqException::class)
    fun `abort`(`errorCode`: UShort)
    @Throws(MoqException::class)
    fun `accept`(`info`: MoqTrackInfo?): MoqTrackProducer
    @Throws(MoqException::class)
    fun `dynamic`(): MoqTrackDynamic
    @Throws(MoqException::class)
    fun `name`(): String

    companion object
}

open class MoqTrackRequest : Disposable, AutoCloseable, MoqTrackRequestInterface {
    @Suppress("UNUSED_PARAMETER")
    constructor(withHandle: UniffiWithHandle, handle: UniffiHandle) {
        this.handle = handle
        // UniffiCleanAction holds just the handle, so the cleanup never refers back to this
        // wrapper.
        this.cleanable = UniffiLib.CLEANER.register(this, UniffiCleanAction(handle))
    }

    @Suppress("UNUSED_PARAMETER")
    constructor(noHandle: NoHandle) {
        // With handle 0, uniffiCloneHandle throws InternalException, so every method on such an
        // instance fails.
        this.handle = 0L
        this.cleanable = null
    }

    protected val handle: UniffiHandle
    protected val cleanable: UniffiCleaner.Cleanable?
    private val wasDestroyed = AtomicBoolean(false)
    private val callCounter = AtomicLong(1L)

    val uniffiIsDestroyed: Boolean get() = wasDestroyed.get()

    override fun destroy() {
        // For example, if two calls are running the counter is 3, and this drops it to 2. The
        // cleanable then runs when the second of those calls finishes.
        if (wasDestroyed.compareAndSet(false, true) && callCounter.decrementAndGet() == 0L) cleanable?.clean()
    }

    @Synchronized
    override fun close() = destroy()

    internal inline fun <R> callWithHandle(block: (handle: UniffiHandle) -> R): R {
        do {
            val c = callCounter.get()
            check(c != 0L) { "${javaClass.simpleName} object has already been destroyed" }
            check(c != Long.MAX_VALUE) { "${javaClass.simpleName} call counter would overflow" }
        } while (!callCounter.compareAndSet(c, c + 1L))
        try {
            // The clone is taken after the counter has been raised, so the stored handle cannot be
            // freed between the check and the clone.
            return block(uniffiCloneHandle())
        } finally {
            if (callCounter.decrementAndGet() == 0L) cleanable?.clean()
        }
    }

    private class UniffiCleanAction(private val handle: UniffiHandle) : Runnable {
        override fun run() {
            if (handle != 0L) uniffiRustCall { UniffiLib.uniffi_moq_ffi_fn_free_moqtrackrequest(handle, it) }
        }
    }

    fun uniffiCloneHandle(): UniffiHandle {
        if (handle == 0L) throw InternalException("uniffiCloneHandle() called on NoHandle object")
        return uniffiRustCall { UniffiLib.uniffi_moq_ffi_fn_clone_moqtrackrequest(handle, it) }
    }

    /**
     * errorCode is lowered as a UShort, and native failures come back through the MoqException
     * handler.
     */
    @Throws(MoqException::class)
    override fun `abort`(`errorCode`: UShort) = callWithHandle {
        uniffiRustCallWithError(MoqException) { status -> UniffiLib.uniffi_moq_ffi_fn_method_moqtrackrequest_abort(it, FfiConverterUShort.lower(`errorCode`), status) }
    }

    /**
     * A null info is allowed and lowered by the optional converter. The returned handle becomes a
     * new MoqTrackProducer through FfiConverterTypeMoqTrackProducer.lift.
     */
    @Throws(MoqException::class)
    override fun `accept`(`info`: MoqTrackInfo?): MoqTrackProducer = FfiConverterTypeMoqTrackProducer.lift(callWithHandle {
        uniffiRustCallWithError(MoqException) { status -> UniffiLib.uniffi_moq_ffi_fn_method_moqtrackrequest_accept(it, FfiConverterOptionalTypeMoqTrackInfo.lower(`info`), status) }
    })

    /**
     * The native call returns a handle that FfiConverterTypeMoqTrackDynamic.lift wraps in a new
     * MoqTrackDynamic with its own counter and cleanup.
     */
    @Throws(MoqException::class)
    override fun `dynamic`(): MoqTrackDynamic = FfiConverterTypeMoqTrackDynamic.lift(callWithHandle {
        uniffiRustCallWithError(MoqException) { status -> UniffiLib.uniffi_moq_ffi_fn_method_moqtrackrequest_dynamic(it, status) }
    })

    @Throws(MoqException::class)
    override fun `name`(): String = FfiConverterString.lift(callWithHandle {
        uniffiRustCallWithError(MoqException) { status -> UniffiLib.uniffi_moq_ffi_fn_method_moqtrackrequest_name(it, status) }
    })

    companion object
}

public object FfiConverterTypeMoqTrackRequest : FfiConverterObject<MoqTrackRequest>({ MoqTrackRequest(UniffiWithHandle, it) }, { it.uniffiCloneHandle() })
