/*
 * Wraps a native broadcast producer, held as a Long handle, behind a Kotlin object. Every public
 * method goes through callWithHandle: it gets a cloned handle, converts the Kotlin arguments with
 * FfiConverter lower, calls the matching native function through uniffiRustCallWithError, and
 * turns the returned value into a wrapper object with lift. The native side is freed through a
 * shared reference count in callCounter. The owner holds one count and each call in flight holds
 * one more. Freeing happens once, when destroy and all running calls have released their counts.
 */
package uniffi.moq

import java.util.concurrent.atomic.AtomicBoolean
import java.util.concurrent.atomic.AtomicLong

public open class MoqBroadcastProducer: Disposable, AutoCloseable, MoqBroadcastProducerInterface {

    @Suppress("UNUSED_PARAMETER")
    /**
     * @suppress
     */
    constructor(withHandle: UniffiWithHandle, handle: Long) {
        // The clean action captures only the handle, so registering it does not keep this object
        // reachable.
        this.handle = handle
        this.cleanable = UniffiLib.CLEANER.register(this, UniffiCleanAction(handle))
    }

    /**
     * @suppress
     */
    constructor(noHandle: NoHandle) {
        // Handle 0 marks an object with nothing to free, and cleanable is null. Any interface
        // method on such an object throws InternalException from uniffiCloneHandle before any
        // native call is made.
        this.handle = 0L
        this.cleanable = null
    }

    /**
     * Creates a new native producer. A native error is thrown as MoqException, and the returned
     * handle goes to the first constructor, which registers cleanup.
     */
    constructor() :
        this(UniffiWithHandle,
            uniffiRustCallWithError(MoqException) { _status ->
    UniffiLib.uniffi_moq_ffi_fn_constructor_moqbroadcastproducer_new(
        _status)
}
    )

    protected val handle: Long
    protected val cleanable: UniffiCleaner.Cleanable?

    private val wasDestroyed = AtomicBoolean(false)
    /**
     * Starts at 1 for the owner's reference. For example, an idle object holds 1 and one running
     * call raises it to 2. If destroy runs during that call the count drops to 1, and the call's
     * own decrement then reaches 0 and frees the handle.
     */
    private val callCounter = AtomicLong(1)

    val uniffiIsDestroyed: Boolean
        get() = wasDestroyed.get()

    /**
     * The compareAndSet lets only the first call release the owner's count, so repeated calls to
     * destroy or close never decrement twice.
     */
    override fun destroy() {
        // Only allow a single call to this method.
        // TODO: maybe we should log a warning if called more than once?
        if (this.wasDestroyed.compareAndSet(false, true)) {
            // This decrement always matches the initial count of 1 given at creation time.
            if (this.callCounter.decrementAndGet() == 0L) {
                // Frees the handle only if no call is in flight. Otherwise the last call to finish
                // in callWithHandle does the freeing.
                cleanable?.clean()
            }
        }
    }

    /**
     * Delegates to destroy, so a `use` block on this AutoCloseable releases the native handle.
     */
    @Synchronized
    override fun close() {
        this.destroy()
    }

    /**
     * The counter is raised before the handle is touched and lowered in finally, even when the
     * block throws. This stops the handle from being freed while native code is using it.
     */
    internal inline fun <R> callWithHandle(block: (handle: Long) -> R): R {
        // Check and increment the call counter, to keep the object alive.
        // This needs a compare-and-set retry loop in case of concurrent updates.
        do {
            val c = this.callCounter.get()
            // A count of 0 means the handle is already freed or being freed, so the call is
            // refused instead of reviving the count.
            if (c == 0L) {
                throw IllegalStateException("${this.javaClass.simpleName} object has already been destroyed")
            }
            // Refuses to increment at Long.MAX_VALUE, so the counter cannot wrap to a negative
            // value.
            if (c == Long.MAX_VALUE) {
                throw IllegalStateException("${this.javaClass.simpleName} call counter would overflow")
            }
        } while (! this.callCounter.compareAndSet(c, c + 1L))
        // Now we can safely do the method call without the handle being freed concurrently.
        try {
            // The block receives a fresh clone from uniffiCloneHandle, not the stored handle. The
            // stored handle stays with this object until clean runs.
            return block(this.uniffiCloneHandle())
        } finally {
            // This decrement always matches the increment we performed above.
            if (this.callCounter.decrementAndGet() == 0L) {
                // This branch is reached only if destroy ran while this call was in flight. In
                // that case this call held the last count and does the freeing.
                cleanable?.clean()
            }
        }
    }

    // Use a static inner class instead of a closure so as not to accidentally
    // capture `this` as part of the cleanable's action.
    private class UniffiCleanAction(private val handle: Long) : Runnable {
        override fun run() {
            // Matches the value set by the NoHandle constructor.
            if (handle == 0L) {
                // Fake object created with `NoHandle`, don't try to free.
                return;
            }
            uniffiRustCall { status ->
                UniffiLib.uniffi_moq_ffi_fn_free_moqbroadcastproducer(handle, status)
            }
        }
    }

    /**
     * Throws for a NoHandle object. Otherwise it asks the native side to clone the handle.
     */
    fun uniffiCloneHandle(): Long {
        if (handle == 0L) {
            throw InternalException("uniffiCloneHandle() called on NoHandle object");
        }
        return uniffiRustCall() { status ->
            UniffiLib.uniffi_moq_ffi_fn_clone_moqbroadcastproducer(handle, status)
        }
    }

    

    /**
     * Lowers each argument. A null bandwidth goes through the optional converter, not the plain
     * one. Native errors come back as MoqException, and the result is lifted into a
     * MoqAudioProducer.
     */
    @Throws(MoqException::class)override fun `encodeAudio`(`name`: kotlin.String, `input`: MoqAudioEncoderInput, `output`: MoqAudioEncoderOutput, `bandwidth`: MoqBandwidth?): MoqAudioProducer  =
        callWithHandle {
    uniffiRustCallWithError(MoqException) { _status ->
    UniffiLib.uniffi_moq_ffi_fn_method_moqbroadcastproducer_encode_audio(
        it,
        FfiConverterString.lower(`name`),FfiConverterTypeMoqAudioEncoderInput.lower(`input`),FfiConverterTypeMoqAudioEncoderOutput.lower(`output`),FfiConverterOptionalTypeMoqBandwidth.lower(`bandwidth`),_status)
}
    }.let {
        FfiConverterTypeMoqAudioProducer.lift(it)
    }
    /**
     * Same call pattern, sending name and config and lifting a MoqBinarySnapshotProducer.
     */
    @Throws(MoqException::class)override fun `publishBinarySnapshot`(`name`: kotlin.String, `config`: MoqBinaryConfig): MoqBinarySnapshotProducer  =
        callWithHandle {
    uniffiRustCallWithError(MoqException) { _status ->
    UniffiLib.uniffi_moq_ffi_fn_method_moqbroadcastproducer_publish_binary_snapshot(
        it,
        FfiConverterString.lower(`name`),FfiConverterTypeMoqBinaryConfig.lower(`config`),_status)
}
    }.let {
        FfiConverterTypeMoqBinarySnapshotProducer.lift(it)
    }
    /**
     * Uses the same MoqBinaryConfig as publishBinarySnapshot but calls the stream function and
     * lifts a MoqBinaryStreamProducer.
     */
    @Throws(MoqException::class)override fun `publishBinaryStream`(`name`: kotlin.String, `config`: MoqBinaryConfig): MoqBinaryStreamProducer  =
        callWithHandle {
    uniffiRustCallWithError(MoqException) { _status ->
    UniffiLib.uniffi_moq_ffi_fn_method_moqbroadcastproducer_publish_binary_stream(
        it,
        FfiConverterString.lower(`name`),FfiConverterTypeMoqBinaryConfig.lower(`config`),_status)
}
    }.let {
        FfiConverterTypeMoqBinaryStreamProducer.lift(it)
    }
    /**
     * Sends name and a JSON snapshot config and lifts a MoqJsonSnapshotProducer.
     */
    @Throws(MoqException::class)override fun `publishJsonSnapshot`(`name`: kotlin.String, `config`: MoqJsonSnapshotConfig): MoqJsonSnapshotProducer  =
        callWithHandle {
    uniffiRustCallWithError(MoqException) { _status ->
    UniffiLib.uniffi_moq_ffi_fn_method_moqbroadcastproducer_publish_json_snapshot(
        it,
        FfiConverterString.lower(`name`),FfiConverterTypeMoqJsonSnapshotConfig.lower(`config`),_status)
}
    }.let {
        FfiConverterTypeMoqJsonSnapshotProducer.lift(it)
    }
    /**
     * Sends name and a JSON stream config and lifts a MoqJsonStreamProducer.
     */
    @Throws(MoqException::class)override fun `publishJsonStream`(`name`: kotlin.String, `config`: MoqJsonStreamConfig): MoqJsonStreamProducer  =
        callWithHandle {
    uniffiRustCallWithError(MoqException) { _status ->
    UniffiLib.uniffi_moq_ffi_fn_method_moqbroadcastproducer_publish_json_stream(
        it,
        FfiConverterString.lower(`name`),FfiConverterTypeMoqJsonStreamConfig.lower(`config`),_status)
}
    }.let {
        FfiConverterTypeMoqJsonStreamProducer.lift(it)
    }
    /**
     * Returns nothing. Errors reach the caller only as MoqException.
     */
    @Throws(MoqException::class)override fun `announce`(`route`: MoqRoute) =
        callWithHandle {
    uniffiRustCallWithError(MoqException) { _status ->
    UniffiLib.uniffi_moq_ffi_fn_method_moqbroadcastproducer_announce(it, FfiConverterTypeMoqRoute.lower(`route`),_status)
}
    }
    /**
     * Calls the native close function for the producer. This is separate from close() and destroy,
     * which leave the native object alone and only release this wrapper's reference.
     */
    @Throws(MoqException::class)override fun `end`() =
        callWithHandle {
    uniffiRustCallWithError(MoqException) { _status ->
    UniffiLib.uniffi_moq_ffi_fn_method_moqbroadcastproducer_close(it,  _status)
}
    }
    /**
     * Lifts the returned handle into a new MoqBroadcastConsumer wrapper.
     */
    @Throws(MoqException::class)override fun `consume`(): MoqBroadcastConsumer  =
        callWithHandle {
    uniffiRustCallWithError(MoqException) { _status ->
    UniffiLib.uniffi_moq_ffi_fn_method_moqbroadcastproducer_consume(
        it,
        _status)
}
    }.let {
        FfiConverterTypeMoqBroadcastConsumer.lift(it)
    }
    /**
     * Lifts the returned handle into a MoqBroadcastDynamic wrapper.
     */
    @Throws(MoqException::class)override fun `dynamic`(): MoqBroadcastDynamic  =
        callWithHandle {
    uniffiRustCallWithError(MoqException) { _status ->
    UniffiLib.uniffi_moq_ffi_fn_method_moqbroadcastproducer_dynamic(
        it,
        _status)
}
    }.let {
        FfiConverterTypeMoqBroadcastDynamic.lift(it)
    }
    /**
     * Takes no arguments and returns nothing. A native failure is thrown as MoqException.
     */
    @Throws(MoqException::class)override fun `finish`() =
        callWithHandle {
    uniffiRustCallWithError(MoqException) { _status ->
    UniffiLib.uniffi_moq_ffi_fn_method_moqbroadcastproducer_finish(it,  _status)
}
    }
    /**
     * Lifts a MoqMediaProducer, the same result type as publishAudioOnTrack, publishVideo and
     * publishVideoOnTrack.
     */
    @Throws(MoqException::class)override fun `publishAudio`(`init`: MoqAudioInit): MoqMediaProducer  =
        callWithHandle {
    uniffiRustCallWithError(MoqException) { _status ->
    UniffiLib.uniffi_moq_ffi_fn_method_moqbroadcastproducer_publish_audio(
        it,
        FfiConverterTypeMoqAudioInit.lower(`init`),_status)
}
    }.let {
        FfiConverterTypeMoqMediaProducer.lift(it)
    }
    /**
     * Differs from publishAudio by lowering a MoqTrackRequest ahead of the audio init.
     */
    @Throws(MoqException::class)override fun `publishAudioOnTrack`(`request`: MoqTrackRequest, `init`: MoqAudioInit): MoqMediaProducer  =
        callWithHandle {
    uniffiRustCallWithError(MoqException) { _status ->
    UniffiLib.uniffi_moq_ffi_fn_method_moqbroadcastproducer_publish_audio_on_track(
        it,
        FfiConverterTypeMoqTrackRequest.lower(`request`),FfiConverterTypeMoqAudioInit.lower(`init`),_status)
}
    }.let {
        FfiConverterTypeMoqMediaProducer.lift(it)
    }
    /**
     * Lowers a MoqContainerInit and lifts a MoqContainerProducer.
     */
    @Throws(MoqException::class)override fun `publishContainer`(`init`: MoqContainerInit): MoqContainerProducer  =
        callWithHandle {
    uniffiRustCallWithError(MoqException) { _status ->
    UniffiLib.uniffi_moq_ffi_fn_method_moqbroadcastproducer_publish_container(
        it,
        FfiConverterTypeMoqContainerInit.lower(`init`),_status)
}
    }.let {
        FfiConverterTypeMoqContainerProducer.lift(it)
    }
    /**
     * Takes only a container format and lifts a MoqContainerStreamProducer.
     */
    @Throws(MoqException::class)override fun `publishContainerStream`(`format`: MoqContainerFormat): MoqContainerStreamProducer  =
        callWithHandle {
    uniffiRustCallWithError(MoqException) { _status ->
    UniffiLib.uniffi_moq_ffi_fn_method_moqbroadcastproducer_publish_container_stream(
        it,
        FfiConverterTypeMoqContainerFormat.lower(`format`),_status)
}
    }.let {
        FfiConverterTypeMoqContainerStreamProducer.lift(it)
    }
    /**
     * A null info goes through the optional converter. The result is lifted into a
     * MoqTrackProducer.
     */
    @Throws(MoqException::class)override fun `publishTrack`(`name`: kotlin.String, `info`: MoqTrackInfo?): MoqTrackProducer  =
        callWithHandle {
    uniffiRustCallWithError(MoqException) { _status ->
    UniffiLib.uniffi_moq_ffi_fn_method_moqbroadcastproducer_publish_track(
        it,
        FfiConverterString.lower(`name`),FfiConverterOptionalTypeMoqTrackInfo.lower(`info`),_status)
}
    }.let {
        FfiConverterTypeMoqTrackProducer.lift(it)
    }
    /**
     * Lowers a MoqVideoInit and lifts a MoqMediaProducer.
     */
    @Throws(MoqException::class)override fun `publishVideo`(`init`: MoqVideoInit): MoqMediaProducer  =
        callWithHandle {
    uniffiRustCallWithError(MoqException) { _status ->
    UniffiLib.uniffi_moq_ffi_fn_method_moqbroadcastproducer_publish_video(
        it,
        FfiConverterTypeMoqVideoInit.lower(`init`),_status)
}
    }.let {
        FfiConverterTypeMoqMediaProducer.lift(it)
    }
    /**
     * Differs from publishVideo by lowering a MoqTrackRequest ahead of the video init.
     */
    @Throws(MoqException::class)override fun `publishVideoOnTrack`(`request`: MoqTrackRequest, `init`: MoqVideoInit): MoqMediaProducer  =
        callWithHandle {
    uniffiRustCallWithError(MoqException) { _status ->
    UniffiLib.uniffi_moq_ffi_fn_method_moqbroadcastproducer_publish_video_on_track(
        it,
        FfiConverterTypeMoqTrackRequest.lower(`request`),FfiConverterTypeMoqVideoInit.lower(`init`),_status)
}
    }.let {
        FfiConverterTypeMoqMediaProducer.lift(it)
    }
    /**
     * Takes the same MoqVideoInit as publishVideo but calls the stream function and lifts a
     * MoqMediaStreamProducer.
     */
    @Throws(MoqException::class)override fun `publishVideoStream`(`init`: MoqVideoInit): MoqMediaStreamProducer  =
        callWithHandle {
    uniffiRustCallWithError(MoqException) { _status ->
    UniffiLib.uniffi_moq_ffi_fn_method_moqbroadcastproducer_publish_video_stream(
        it,
        FfiConverterTypeMoqVideoInit.lower(`init`),_status)
}
    }.let {
        FfiConverterTypeMoqMediaStreamProducer.lift(it)
    }
    /**
     * Sends only the section name and returns nothing.
     */
    @Throws(MoqException::class)override fun `removeCatalogSection`(`name`: kotlin.String) =
        callWithHandle {
    uniffiRustCallWithError(MoqException) { _status ->
    UniffiLib.uniffi_moq_ffi_fn_method_moqbroadcastproducer_remove_catalog_section(
        it,
        FfiConverterString.lower(`name`),_status)
}
    }
    /**
     * Both name and json are passed as strings through FfiConverterString.
     */
    @Throws(MoqException::class)override fun `setCatalogSection`(`name`: kotlin.String, `json`: kotlin.String) =
        callWithHandle {
    uniffiRustCallWithError(MoqException) { _status ->
    UniffiLib.uniffi_moq_ffi_fn_method_moqbroadcastproducer_set_catalog_section(
        it,
        FfiConverterString.lower(`name`),FfiConverterString.lower(`json`),_status)
}
    }
    /**
     * Lowers the properties record and returns nothing.
     */
    @Throws(MoqException::class)override fun `setVideoProperties`(`properties`: MoqVideoProperties) =
        callWithHandle {
    uniffiRustCallWithError(MoqException) { _status ->
    UniffiLib.uniffi_moq_ffi_fn_method_moqbroadcastproducer_set_video_properties(
        it,
        FfiConverterTypeMoqVideoProperties.lower(`properties`),_status)
}
    }
    /**
     * Takes no arguments. A native failure is thrown as MoqException.
     */
    @Throws(MoqException::class)override fun `unannounce`() =
        callWithHandle {
    uniffiRustCallWithError(MoqException) { _status ->
    UniffiLib.uniffi_moq_ffi_fn_method_moqbroadcastproducer_unannounce(it,  _status)
}
    }
    /**
     * Unlike encodeAudio, no name is sent. Bandwidth may be null and goes through the optional
     * converter, and the result is lifted into a MoqVideoProducer.
     */
    @Throws(MoqException::class)override fun `encodeVideo`(`input`: MoqVideoEncoderInput, `output`: MoqVideoEncoderOutput, `bandwidth`: MoqBandwidth?): MoqVideoProducer  =
        callWithHandle {
    uniffiRustCallWithError(MoqException) { _status ->
    UniffiLib.uniffi_moq_ffi_fn_method_moqbroadcastproducer_encode_video(
        it,
        FfiConverterTypeMoqVideoEncoderInput.lower(`input`),FfiConverterTypeMoqVideoEncoderOutput.lower(`output`),FfiConverterOptionalTypeMoqBandwidth.lower(`bandwidth`),_status)
}
    }.let {
        FfiConverterTypeMoqVideoProducer.lift(it)
    }
    

    

    
    /**
     * Has no members.
     */
    companion object {
        
    }
    
}
