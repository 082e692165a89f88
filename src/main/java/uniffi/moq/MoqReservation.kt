/*
 * Wraps a native reservation that exposes two synchronous calls. grant reads an optional ULong,
 * and update sends a new maxBps value. Both calls go through callWithHandle and report native
 * failures as MoqException. The wrapper keeps a count of 1 for itself and one per running call,
 * and frees the native object when that count falls to 0.
 */
package uniffi.moq

import java.util.concurrent.atomic.AtomicBoolean
import java.util.concurrent.atomic.AtomicLong

interface MoqReservationInterface {
    @Throws(MoqException::class)
    fun `grant`(): ULong?
    @Throws(MoqException::class)
    fun `update`(`maxBps`: ULong)

    companion object
}

open class MoqReservation : Disposable, AutoCloseable, MoqReservationInterface {
    @Suppress("UNUSED_PARAMETER")
    constructor(withHandle: UniffiWithHandle, handle: UniffiHandle) {
        this.handle = handle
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

    val uniffiIsDestroyed: Boolean get() = wasDestroyed.get()

    override fun destroy() {
        // With no calls running the counter goes from 1 to 0 and clean runs at once. A second
        // destroy or close does nothing, because wasDestroyed is already true.
        if (wasDestroyed.compareAndSet(false, true) && callCounter.decrementAndGet() == 0L) cleanable?.clean()
    }

    @Synchronized
    override fun close() = destroy()

    internal inline fun <R> callWithHandle(block: (handle: UniffiHandle) -> R): R {
        do {
            val c = callCounter.get()
            check(c != 0L) { "${javaClass.simpleName} object has already been destroyed" }
            // Refusing Long.MAX_VALUE keeps c + 1 from wrapping to a negative count.
            check(c != Long.MAX_VALUE) { "${javaClass.simpleName} call counter would overflow" }
        } while (!callCounter.compareAndSet(c, c + 1L))
        try {
            return block(uniffiCloneHandle())
        } finally {
            if (callCounter.decrementAndGet() == 0L) cleanable?.clean()
        }
    }

    private class UniffiCleanAction(private val handle: UniffiHandle) : Runnable {
        override fun run() {
            if (handle != 0L) uniffiRustCall { UniffiLib.uniffi_moq_ffi_fn_free_moqreservation(handle, it) }
        }
    }

    fun uniffiCloneHandle(): UniffiHandle {
        if (handle == 0L) throw InternalException("uniffiCloneHandle() called on NoHandle object")
        return uniffiRustCall { UniffiLib.uniffi_moq_ffi_fn_clone_moqreservation(handle, it) }
    }

    /**
     * FfiConverterOptionalULong lifts the result, so grant can return null and callers must handle
     * that case.
     */
    @Throws(MoqException::class)
    override fun `grant`(): ULong? = FfiConverterOptionalULong.lift(callWithHandle {
        uniffiRustCallWithError(MoqException) { status -> UniffiLib.uniffi_moq_ffi_fn_method_moqreservation_grant(it, status) }
    })

    /**
     * maxBps is lowered with FfiConverterULong before the native call, and the method returns
     * Unit.
     */
    @Throws(MoqException::class)
    override fun `update`(`maxBps`: ULong) = callWithHandle {
        uniffiRustCallWithError(MoqException) { status -> UniffiLib.uniffi_moq_ffi_fn_method_moqreservation_update(it, FfiConverterULong.lower(`maxBps`), status) }
    }

    companion object
}

public object FfiConverterTypeMoqReservation : FfiConverterObject<MoqReservation>({ MoqReservation(UniffiWithHandle, it) }, { it.uniffiCloneHandle() })
