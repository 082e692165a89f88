/*
 * Wraps a Rust-side broadcast consumer, reached through a Long handle, and exposes its operations
 * as Kotlin suspend functions. callCounter is a reference count: 1 stands for the owner,
 * callWithHandle adds 1 for each call in flight, and destroy removes the owner's 1 once. The
 * registered clean action frees the native object when the count reaches 0. Each method lowers its
 * arguments, starts a native future with a cloned handle, and passes the u64 poll, complete and
 * free functions, a lift function and MoqException.ErrorHandler to uniffiRustCallAsync. Objects
 * built with NoHandle have handle 0 and no cleanable.
 */
package uniffi.moq

import java.util.concurrent.atomic.AtomicBoolean
import java.util.concurrent.atomic.AtomicLong

public open class MoqBroadcastConsumer: Disposable, AutoCloseable, MoqBroadcastConsumerInterface
{

    // Native handle for this object; 0 marks an object built with NoHandle, which
    // uniffiCloneHandle and UniffiCleanAction both check for.
    protected val handle: Long
    // Null only for NoHandle objects, so every clean() call goes through ?. and does nothing for
    // them.
    protected val cleanable: UniffiCleaner.Cleanable?

    private val wasDestroyed: AtomicBoolean = AtomicBoolean(false)
    // Starts at 1 for the owner's reference and reaches 0 only once the native object should be
    // freed. For example, with two calls in flight the count is 3; destroy makes it 2, and the
    // second call to finish takes it from 1 to 0 and cleans.
    private val callCounter: AtomicLong = AtomicLong(1)

    // The withHandle value is never read; it only selects this overload. The registered
    // UniffiCleanAction holds the same handle, so a later clean() frees this native object.
    constructor(withHandle: UniffiWithHandle, handle: Long) {
        this.handle = handle
        this.cleanable = UniffiLib.CLEANER.register(this, UniffiCleanAction(handle))
    }

    /**
     * This constructor can be used to instantiate a fake object. Any
     * attempt to actually use an object constructed this way will fail as there is no
     * connected Rust object.
     */
    @Suppress("UNUSED_PARAMETER")
    constructor(noHandle: NoHandle) {
        this.handle = 0
        this.cleanable = null
    }

    // Becomes true on the first destroy, even while calls in flight still keep the native object
    // alive.
    val uniffiIsDestroyed: Boolean
        get() = wasDestroyed.get()

    override fun destroy() {
        // Only the first destroy or close wins this compare-and-set, so the owner's reference is
        // dropped exactly once and repeated calls cannot push the count below the calls still
        // running.
        wasDestroyed.compareAndSet(false, true).let { isFirstDestroy ->
            if (isFirstDestroy) {
                // With no call in flight the count goes from 1 to 0 and the object is freed here;
                // otherwise the last finishing call frees it.
                if (callCounter.decrementAndGet() == 0L) {
                    cleanable?.clean()
                }
            }
        }
    }

    // close only delegates to destroy, so a Kotlin use block releases the native object the same
    // way an explicit destroy does.
    @Synchronized
    override fun close() {
        this.destroy()
    }

    // Runs block with a cloned handle while holding a reference. After destroy has run and all
    // calls have finished, every further call fails with IllegalStateException instead of touching
    // freed memory.
    internal inline fun <R> callWithHandle(block: (handle: Long) -> R): R {
        // Check and increment the call counter, to keep the object alive.
        // This needs a compare-and-set retry loop in case of concurrent updates.
        do {
            val c = callCounter.get()
            // A count of 0 means the owner's reference is gone and no call holds one, so the
            // native object has already been freed.
            if (c == 0L) {
                throw IllegalStateException("${this.javaClass.simpleName} object has already been destroyed")
            }
            // Refuses to increment past Long.MAX_VALUE rather than wrapping to a negative count.
            if (c == Long.MAX_VALUE) {
                throw IllegalStateException("${this.javaClass.simpleName} call counter would overflow")
            }
        } while (! callCounter.compareAndSet(c, c + 1L))
        // Now we can safely do the method call without the handle being freed concurrently.
        try {
            // The block gets a fresh handle from uniffiCloneHandle, not the stored one; the clone
            // call itself runs while the reference is held.
            return block(this.uniffiCloneHandle())
        } finally {
            // This decrement always matches the increment we performed above.
            // If destroy() ran during the call, this decrement is the one that hits 0 and frees
            // the object.
            if (callCounter.decrementAndGet() == 0L) {
                // Runs whether block returned or threw, so an exception inside the call cannot
                // leak the reference taken above.
                cleanable?.clean()
            }
        }
    }

    // Captures only the handle value, not the wrapper, and frees the native object through
    // uniffiRustCall.
    private class UniffiCleanAction(private val handle: Long) : Runnable {
        override fun run() {
            // A zero handle has no native object behind it, so there is nothing to free.
            if (handle == 0L) {
                // Fake object created with `NoHandle`, don't try to free.
                return
            }
            uniffiRustCall { status ->
                UniffiLib.uniffi_moq_ffi_fn_free_moqbroadcastconsumer(handle, status)
            }
        }
    }

    // Asks the Rust side for a new handle to the same object. On a NoHandle object it throws
    // InternalException before any native call is made.
    fun uniffiCloneHandle(): Long {
        if (handle == 0L) {
            throw InternalException("uniffiCloneHandle() called on NoHandle object");
        }
        return uniffiRustCall() { status ->
            UniffiLib.uniffi_moq_ffi_fn_clone_moqbroadcastconsumer(handle, status)
        }
    }

    
    // Starts audio decoding of the named track, using the catalog entry and the given decoder
    // output, and returns a MoqAudioConsumer wrapper built from the native result.
    @Throws(MoqException::class) override suspend fun `decodeAudio`(`name`: kotlin.String, `catalogAudio`: MoqAudio, `output`: MoqAudioDecoderOutput): MoqAudioConsumer {
        // callWithHandle is evaluated as the first argument, so it wraps only the native call that
        // starts the future. The reference is released once the future handle comes back, not when
        // the future completes; the same holds for every method below.
        return uniffiRustCallAsync(
        callWithHandle {
            UniffiLib.uniffi_moq_ffi_fn_method_moqbroadcastconsumer_decode_audio(
                it,
                FfiConverterString.lower(`name`),FfiConverterTypeMoqAudio.lower(`catalogAudio`),FfiConverterTypeMoqAudioDecoderOutput.lower(`output`),
            )
        },
        { future, callback, continuation -> UniffiLib.ffi_moq_ffi_rust_future_poll_u64(future, callback, continuation) },
        { future, continuation -> UniffiLib.ffi_moq_ffi_rust_future_complete_u64(future, continuation) },
        { future -> UniffiLib.ffi_moq_ffi_rust_future_free_u64(future) },
        // lift function
        { FfiConverterTypeMoqAudioConsumer.lift(it) },
        // Error handler
        MoqException.ErrorHandler,
    )
    }
    
    // Fetches the group with the given sequence number from the named track; a null options value
    // is lowered through the optional converter.
    @Throws(MoqException::class) override suspend fun `fetchGroup`(`name`: kotlin.String, `sequence`: kotlin.ULong, `options`: MoqFetchGroupOptions?): MoqGroupConsumer {
        return uniffiRustCallAsync(
        callWithHandle {
            UniffiLib.uniffi_moq_ffi_fn_method_moqbroadcastconsumer_fetch_group(
                it,
                FfiConverterString.lower(`name`),FfiConverterULong.lower(`sequence`),FfiConverterOptionalTypeMoqFetchGroupOptions.lower(`options`),
            )
        },
        { future, callback, continuation -> UniffiLib.ffi_moq_ffi_rust_future_poll_u64(future, callback, continuation) },
        { future, continuation -> UniffiLib.ffi_moq_ffi_rust_future_complete_u64(future, continuation) },
        { future -> UniffiLib.ffi_moq_ffi_rust_future_free_u64(future) },
        // lift function
        { FfiConverterTypeMoqGroupConsumer.lift(it) },
        // Error handler
        MoqException.ErrorHandler,
    )
    }
    
    // Like fetchGroup, but also passes a container and returns a MoqMediaGroupConsumer.
    @Throws(MoqException::class) override suspend fun `fetchMediaGroup`(`name`: kotlin.String, `sequence`: kotlin.ULong, `container`: MoqContainer, `options`: MoqFetchGroupOptions?): MoqMediaGroupConsumer {
        return uniffiRustCallAsync(
        callWithHandle {
            UniffiLib.uniffi_moq_ffi_fn_method_moqbroadcastconsumer_fetch_media_group(
                it,
                FfiConverterString.lower(`name`),FfiConverterULong.lower(`sequence`),FfiConverterTypeMoqContainer.lower(`container`),FfiConverterOptionalTypeMoqFetchGroupOptions.lower(`options`),
            )
        },
        { future, callback, continuation -> UniffiLib.ffi_moq_ffi_rust_future_poll_u64(future, callback, continuation) },
        { future, continuation -> UniffiLib.ffi_moq_ffi_rust_future_complete_u64(future, continuation) },
        { future -> UniffiLib.ffi_moq_ffi_rust_future_free_u64(future) },
        // lift function
        { FfiConverterTypeMoqMediaGroupConsumer.lift(it) },
        // Error handler
        MoqException.ErrorHandler,
    )
    }
    
    // Resolves a reference, which may be null, into another MoqBroadcastConsumer. The result is a
    // separate wrapper with its own handle and its own count, so it must be destroyed on its own.
    @Throws(MoqException::class) override suspend fun `resolve`(`reference`: kotlin.String?): MoqBroadcastConsumer {
        return uniffiRustCallAsync(
        callWithHandle {
            UniffiLib.uniffi_moq_ffi_fn_method_moqbroadcastconsumer_resolve(
                it,
                FfiConverterOptionalString.lower(`reference`),
            )
        },
        { future, callback, continuation -> UniffiLib.ffi_moq_ffi_rust_future_poll_u64(future, callback, continuation) },
        { future, continuation -> UniffiLib.ffi_moq_ffi_rust_future_complete_u64(future, continuation) },
        { future -> UniffiLib.ffi_moq_ffi_rust_future_free_u64(future) },
        // lift function
        { FfiConverterTypeMoqBroadcastConsumer.lift(it) },
        // Error handler
        MoqException.ErrorHandler,
    )
    }
    
    // Takes no arguments besides the handle and returns a MoqCatalogConsumer.
    @Throws(MoqException::class) override suspend fun `subscribeCatalog`(): MoqCatalogConsumer {
        return uniffiRustCallAsync(
        callWithHandle {
            UniffiLib.uniffi_moq_ffi_fn_method_moqbroadcastconsumer_subscribe_catalog(
                it,
            )
        },
        { future, callback, continuation -> UniffiLib.ffi_moq_ffi_rust_future_poll_u64(future, callback, continuation) },
        { future, continuation -> UniffiLib.ffi_moq_ffi_rust_future_complete_u64(future, continuation) },
        { future -> UniffiLib.ffi_moq_ffi_rust_future_free_u64(future) },
        // lift function
        { FfiConverterTypeMoqCatalogConsumer.lift(it) },
        // Error handler
        MoqException.ErrorHandler,
    )
    }
    
    // Subscribes to the named track with a container and an optional subscription, returning a
    // MoqMediaConsumer.
    @Throws(MoqException::class) override suspend fun `subscribeMedia`(`name`: kotlin.String, `container`: MoqContainer, `subscription`: MoqSubscription?): MoqMediaConsumer {
        return uniffiRustCallAsync(
        callWithHandle {
            UniffiLib.uniffi_moq_ffi_fn_method_moqbroadcastconsumer_subscribe_media(
                it,
                FfiConverterString.lower(`name`),FfiConverterTypeMoqContainer.lower(`container`),FfiConverterOptionalTypeMoqSubscription.lower(`subscription`),
            )
        },
        { future, callback, continuation -> UniffiLib.ffi_moq_ffi_rust_future_poll_u64(future, callback, continuation) },
        { future, continuation -> UniffiLib.ffi_moq_ffi_rust_future_complete_u64(future, continuation) },
        { future -> UniffiLib.ffi_moq_ffi_rust_future_free_u64(future) },
        // lift function
        { FfiConverterTypeMoqMediaConsumer.lift(it) },
        // Error handler
        MoqException.ErrorHandler,
    )
    }
    
    // Like subscribeMedia but without a container; returns a plain MoqTrackConsumer.
    @Throws(MoqException::class) override suspend fun `subscribeTrack`(`name`: kotlin.String, `subscription`: MoqSubscription?): MoqTrackConsumer {
        return uniffiRustCallAsync(
        callWithHandle {
            UniffiLib.uniffi_moq_ffi_fn_method_moqbroadcastconsumer_subscribe_track(
                it,
                FfiConverterString.lower(`name`),FfiConverterOptionalTypeMoqSubscription.lower(`subscription`),
            )
        },
        { future, callback, continuation -> UniffiLib.ffi_moq_ffi_rust_future_poll_u64(future, callback, continuation) },
        { future, continuation -> UniffiLib.ffi_moq_ffi_rust_future_complete_u64(future, continuation) },
        { future -> UniffiLib.ffi_moq_ffi_rust_future_free_u64(future) },
        // lift function
        { FfiConverterTypeMoqTrackConsumer.lift(it) },
        // Error handler
        MoqException.ErrorHandler,
    )
    }
    
    // Subscribes to the named track with a snapshot config, returning a MoqJsonSnapshotConsumer.
    @Throws(MoqException::class) override suspend fun `subscribeJsonSnapshot`(`name`: kotlin.String, `config`: MoqJsonSnapshotConfig): MoqJsonSnapshotConsumer {
        return uniffiRustCallAsync(
        callWithHandle {
            UniffiLib.uniffi_moq_ffi_fn_method_moqbroadcastconsumer_subscribe_json_snapshot(
                it,
                FfiConverterString.lower(`name`),FfiConverterTypeMoqJsonSnapshotConfig.lower(`config`),
            )
        },
        { future, callback, continuation -> UniffiLib.ffi_moq_ffi_rust_future_poll_u64(future, callback, continuation) },
        { future, continuation -> UniffiLib.ffi_moq_ffi_rust_future_complete_u64(future, continuation) },
        { future -> UniffiLib.ffi_moq_ffi_rust_future_free_u64(future) },
        // lift function
        { FfiConverterTypeMoqJsonSnapshotConsumer.lift(it) },
        // Error handler
        MoqException.ErrorHandler,
    )
    }
    
    // Subscribes to the named track with a stream config, returning a MoqJsonStreamConsumer.
    @Throws(MoqException::class) override suspend fun `subscribeJsonStream`(`name`: kotlin.String, `config`: MoqJsonStreamConfig): MoqJsonStreamConsumer {
        return uniffiRustCallAsync(
        callWithHandle {
            UniffiLib.uniffi_moq_ffi_fn_method_moqbroadcastconsumer_subscribe_json_stream(
                it,
                FfiConverterString.lower(`name`),FfiConverterTypeMoqJsonStreamConfig.lower(`config`),
            )
        },
        { future, callback, continuation -> UniffiLib.ffi_moq_ffi_rust_future_poll_u64(future, callback, continuation) },
        { future, continuation -> UniffiLib.ffi_moq_ffi_rust_future_complete_u64(future, continuation) },
        { future -> UniffiLib.ffi_moq_ffi_rust_future_free_u64(future) },
        // lift function
        { FfiConverterTypeMoqJsonStreamConsumer.lift(it) },
        // Error handler
        MoqException.ErrorHandler,
    )
    }
    
    // Video counterpart of decodeAudio: it takes a catalog video entry and a video decoder output
    // and returns a MoqVideoConsumer.
    @Throws(MoqException::class) override suspend fun `decodeVideo`(`name`: kotlin.String, `catalogVideo`: MoqVideo, `output`: MoqVideoDecoderOutput): MoqVideoConsumer {
        return uniffiRustCallAsync(
        callWithHandle {
            UniffiLib.uniffi_moq_ffi_fn_method_moqbroadcastconsumer_decode_video(
                it,
                FfiConverterString.lower(`name`),FfiConverterTypeMoqVideo.lower(`catalogVideo`),FfiConverterTypeMoqVideoDecoderOutput.lower(`output`),
            )
        },
        { future, callback, continuation -> UniffiLib.ffi_moq_ffi_rust_future_poll_u64(future, callback, continuation) },
        { future, continuation -> UniffiLib.ffi_moq_ffi_rust_future_complete_u64(future, continuation) },
        { future -> UniffiLib.ffi_moq_ffi_rust_future_free_u64(future) },
        // lift function
        { FfiConverterTypeMoqVideoConsumer.lift(it) },
        // Error handler
        MoqException.ErrorHandler,
    )
    }
    

    
    // Declared with no members of its own.
    public companion object
    
}
