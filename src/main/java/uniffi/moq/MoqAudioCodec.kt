/*
 * Wraps a native codec object that has no methods of its own. Instances come from the companion's
 * aac and opus factories and are passed to native code by handle, for example as the codec field
 * of MoqAudioEncoderOutput. callCounter, destroy and uniffiCloneHandle keep the native object
 * alive while any wrapper or call still holds it.
 */
package uniffi.moq

import java.util.concurrent.atomic.AtomicBoolean
import java.util.concurrent.atomic.AtomicLong

interface MoqAudioCodecInterface {
    companion object
}

open class MoqAudioCodec : Disposable, AutoCloseable, MoqAudioCodecInterface {
    @Suppress("UNUSED_PARAMETER")
    constructor(withHandle: UniffiWithHandle, handle: UniffiHandle) {
        this.handle = handle
        this.cleanable = UniffiLib.CLEANER.register(this, UniffiCleanAction(handle))
    }

    @Suppress("UNUSED_PARAMETER")
    constructor(noHandle: NoHandle) {
        // NoHandle instances carry handle 0 and no cleanable, so destroy frees nothing and
        // uniffiCloneHandle throws.
        this.handle = 0L
        this.cleanable = null
    }

    protected val handle: UniffiHandle
    protected val cleanable: UniffiCleaner.Cleanable?
    private val wasDestroyed = AtomicBoolean(false)
    /**
     * Starts at 1 for the wrapper's own reference.
     */
    private val callCounter = AtomicLong(1L)

    val uniffiIsDestroyed: Boolean get() = wasDestroyed.get()

    /**
     * The first destroy drops the base count; with no calls running, the count goes from 1 to 0
     * and the object is freed at once.
     */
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
            if (callCounter.decrementAndGet() == 0L) cleanable?.clean()
        }
    }

    private class UniffiCleanAction(private val handle: UniffiHandle) : Runnable {
        override fun run() {
            if (handle != 0L) uniffiRustCall { UniffiLib.uniffi_moq_ffi_fn_free_moqaudiocodec(handle, it) }
        }
    }

    fun uniffiCloneHandle(): UniffiHandle {
        if (handle == 0L) throw InternalException("uniffiCloneHandle() called on NoHandle object")
        return uniffiRustCall { UniffiLib.uniffi_moq_ffi_fn_clone_moqaudiocodec(handle, it) }
    }

    /**
     * Each factory call creates a separate native codec, and the returned wrapper owns that handle
     * and frees it on destroy or close.
     */
    companion object {
        fun aac(): MoqAudioCodec = MoqAudioCodec(UniffiWithHandle, uniffiRustCall { status ->
            UniffiLib.uniffi_moq_ffi_fn_constructor_moqaudiocodec_aac(status)
        })

        fun opus(): MoqAudioCodec = MoqAudioCodec(UniffiWithHandle, uniffiRustCall { status ->
            UniffiLib.uniffi_moq_ffi_fn_constructor_moqaudiocodec_opus(status)
        })
    }
}

public object FfiConverterTypeMoqAudioCodec : FfiConverterObject<MoqAudioCodec>({ MoqAudioCodec(UniffiWithHandle, it) }, { it.uniffiCloneHandle() })
