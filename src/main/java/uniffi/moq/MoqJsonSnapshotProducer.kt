/*
 * Wraps a native JSON snapshot producer: update passes a string to it, finish ends it, and demand
 * returns a MoqTrackDemand lifted from the native result. Each method lowers its argument, runs
 * the native function on a cloned handle inside callWithHandle and maps native errors to
 * MoqException. The counts in callCounter keep the native object alive until destroy has run and
 * every in-flight call has returned.
 */
package uniffi.moq

import java.util.concurrent.atomic.AtomicBoolean
import java.util.concurrent.atomic.AtomicLong

interface MoqJsonSnapshotProducerInterface {
    @Throws(MoqException::class)
    fun `demand`(): MoqTrackDemand
    @Throws(MoqException::class)
    fun `finish`()
    @Throws(MoqException::class)
    fun `update`(`value`: String)

    companion object
}

open class MoqJsonSnapshotProducer : Disposable, AutoCloseable, MoqJsonSnapshotProducerInterface {
    @Suppress("UNUSED_PARAMETER")
    constructor(withHandle: UniffiWithHandle, handle: UniffiHandle) {
        this.handle = handle
        // Ties the free action to this wrapper through UniffiLib.CLEANER; clean() on the returned
        // cleanable is what destroy and callWithHandle invoke when the count reaches 0.
        this.cleanable = UniffiLib.CLEANER.register(this, UniffiCleanAction(handle))
    }

    @Suppress("UNUSED_PARAMETER")
    constructor(noHandle: NoHandle) {
        this.handle = 0L
        this.cleanable = null
    }

    protected val handle: UniffiHandle
    protected val cleanable: UniffiCleaner.Cleanable?
    private val wasDestroyed = AtomicBoolean(false)
    private val callCounter = AtomicLong(1L)

    /**
     * Turns true on the first destroy and stays true; the native object may still be alive while
     * earlier calls hold counts.
     */
    val uniffiIsDestroyed: Boolean get() = wasDestroyed.get()

    override fun destroy() {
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
            return block(uniffiCloneHandle())
        } finally {
            // If destroy ran during this call, this decrement is the one that reaches 0 and frees
            // the native object.
            if (callCounter.decrementAndGet() == 0L) cleanable?.clean()
        }
    }

    private class UniffiCleanAction(private val handle: UniffiHandle) : Runnable {
        override fun run() {
            if (handle != 0L) uniffiRustCall { UniffiLib.uniffi_moq_ffi_fn_free_moqjsonsnapshotproducer(handle, it) }
        }
    }

    fun uniffiCloneHandle(): UniffiHandle {
        if (handle == 0L) throw InternalException("uniffiCloneHandle() called on NoHandle object")
        return uniffiRustCall { UniffiLib.uniffi_moq_ffi_fn_clone_moqjsonsnapshotproducer(handle, it) }
    }

    @Throws(MoqException::class)
    override fun `demand`(): MoqTrackDemand = FfiConverterTypeMoqTrackDemand.lift(callWithHandle {
        uniffiRustCallWithError(MoqException) { status -> UniffiLib.uniffi_moq_ffi_fn_method_moqjsonsnapshotproducer_demand(it, status) }
    })

    @Throws(MoqException::class)
    override fun `finish`() = callWithHandle {
        uniffiRustCallWithError(MoqException) { status -> UniffiLib.uniffi_moq_ffi_fn_method_moqjsonsnapshotproducer_finish(it, status) }
    }

    @Throws(MoqException::class)
    override fun `update`(`value`: String) = callWithHandle {
        // The string is lowered inside the block, so an exception from lowering or from the native
        // call still releases the count in the finally.
        uniffiRustCallWithError(MoqException) { status -> UniffiLib.uniffi_moq_ffi_fn_method_moqjsonsnapshotproducer_update(it, FfiConverterString.lower(`value`), status) }
    }

    companion object
}

public object FfiConverterTypeMoqJsonSnapshotProducer : FfiConverterObject<MoqJsonSnapshotProducer>({ MoqJsonSnapshotProducer(UniffiWithHandle, it) }, { it.uniffiCloneHandle() })
