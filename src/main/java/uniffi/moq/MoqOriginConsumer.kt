/*
 * Wraps a native origin consumer from which Kotlin code obtains announcement and broadcast
 * objects. announced returns a MoqAnnounceConsumer for a config, announcedBroadcast returns a
 * MoqAnnouncedBroadcast for a path, and requestBroadcast suspends until the native side produces a
 * MoqBroadcastConsumer for a path. Synchronous methods run under callWithHandle and lift the
 * native result into a new wrapper; the suspending one holds a count only while starting the
 * native future. The native origin consumer is freed once destroy has run and no call holds a
 * count.
 */
package uniffi.moq

import java.util.concurrent.atomic.AtomicBoolean
import java.util.concurrent.atomic.AtomicLong

interface MoqOriginConsumerInterface {
    @Throws(MoqException::class)
    fun `announced`(`config`: MoqAnnounceConfig): MoqAnnounceConsumer
    @Throws(MoqException::class)
    fun `announcedBroadcast`(`path`: String): MoqAnnouncedBroadcast
    @Throws(MoqException::class)
    suspend fun `requestBroadcast`(`path`: String): MoqBroadcastConsumer

    companion object
}

open class MoqOriginConsumer : Disposable, AutoCloseable, MoqOriginConsumerInterface {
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
    /**
     * Counts the wrapper's own reference plus one per call inside callWithHandle; for example, two
     * overlapping announced calls hold it at 3 until they return.
     */
    private val callCounter = AtomicLong(1L)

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
            // Guards the increment below: a value of Long.MAX_VALUE would overflow to a negative
            // count.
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
            if (handle != 0L) uniffiRustCall { UniffiLib.uniffi_moq_ffi_fn_free_moqoriginconsumer(handle, it) }
        }
    }

    fun uniffiCloneHandle(): UniffiHandle {
        if (handle == 0L) throw InternalException("uniffiCloneHandle() called on NoHandle object")
        return uniffiRustCall { UniffiLib.uniffi_moq_ffi_fn_clone_moqoriginconsumer(handle, it) }
    }

    /**
     * The config is lowered with FfiConverterTypeMoqAnnounceConfig, and the returned raw value is
     * lifted into a new MoqAnnounceConsumer after the count is released.
     */
    @Throws(MoqException::class)
    override fun `announced`(`config`: MoqAnnounceConfig): MoqAnnounceConsumer = FfiConverterTypeMoqAnnounceConsumer.lift(callWithHandle {
        uniffiRustCallWithError(MoqException) { status -> UniffiLib.uniffi_moq_ffi_fn_method_moqoriginconsumer_announced(it, FfiConverterTypeMoqAnnounceConfig.lower(`config`), status) }
    })

    @Throws(MoqException::class)
    override fun `announcedBroadcast`(`path`: String): MoqAnnouncedBroadcast = FfiConverterTypeMoqAnnouncedBroadcast.lift(callWithHandle {
        uniffiRustCallWithError(MoqException) { status -> UniffiLib.uniffi_moq_ffi_fn_method_moqoriginconsumer_announced_broadcast(it, FfiConverterString.lower(`path`), status) }
    })

    /**
     * The future completes with a u64 value, handled by the u64 poll, complete and free functions
     * and lifted into a MoqBroadcastConsumer; the path is lowered before the future starts.
     */
    @Throws(MoqException::class)
    override suspend fun `requestBroadcast`(`path`: String): MoqBroadcastConsumer = uniffiRustCallAsync(
        callWithHandle { UniffiLib.uniffi_moq_ffi_fn_method_moqoriginconsumer_request_broadcast(it, FfiConverterString.lower(`path`)) },
        UniffiLib::ffi_moq_ffi_rust_future_poll_u64,
        UniffiLib::ffi_moq_ffi_rust_future_complete_u64,
        UniffiLib::ffi_moq_ffi_rust_future_free_u64,
        { FfiConverterTypeMoqBroadcastConsumer.lift(it) },
        MoqException.ErrorHandler,
    )

    companion object
}

public object FfiConverterTypeMoqOriginConsumer : FfiConverterObject<MoqOriginConsumer>({ MoqOriginConsumer(UniffiWithHandle, it) }, { it.uniffiCloneHandle() })
