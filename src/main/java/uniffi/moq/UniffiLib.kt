/*
 * Binds the Kotlin side of the moq component to its native library through JNA direct mapping. The
 * object's init block first runs IntegrityCheckingUniffiLib.ensureInitialized() and then registers
 * the external functions declared below against the library that findLibraryName resolves for the
 * component name "moq". Native objects cross the boundary as Long handles with paired clone and
 * free entry points, and strings and structured values travel inside RustBuffer structs.
 * Synchronous calls report failure through a UniffiRustCallStatus that the native side fills in.
 * Declarations that return a Long but take no status hand back a future handle, which the typed
 * rust_future poll, complete, cancel and free functions at the end drive and release.
 */
package uniffi.moq

import com.sun.jna.Native

/**
 * A Kotlin object is initialized once, on the first access to any of its members, and the JVM
 * serializes that initialization across threads. The registration in the init block has therefore
 * finished before any external function here runs from Kotlin code.
 */
internal object UniffiLib {
    /**
     * Created on first read instead of in the init block. Kotlin's default lazy mode is
     * synchronized, so concurrent first reads share one UniffiCleaner. Reading it also triggers
     * this object's initialization if nothing has touched the object yet.
     */
    internal val CLEANER: UniffiCleaner by lazy { UniffiCleaner.create() }
    /**
     * The two steps run in a fixed order: IntegrityCheckingUniffiLib is initialized before
     * Native.register binds anything. If either step throws, the object's initialization fails and
     * the JVM reports later accesses with NoClassDefFoundError instead of running the block again,
     * so a library that failed to load or bind is not retried within the same class loader.
     */
    init {
        IntegrityCheckingUniffiLib.ensureInitialized()
        // Direct mapping binds every external function declared in this object to the native
        // library when the object is first initialized. A declaration whose name does not match the
        // library fails at that point; a mismatched signature is caught only by the checksums.
        Native.register(UniffiLib::class.java, findLibraryName(componentName = "moq"))
    }
    /**
     * The empty body is enough: calling any member touches the object and forces the init block to
     * run. Callers can use this to load and bind the library at a chosen moment instead of at
     * their first native call.
     */
    internal fun ensureInitialized() {}
/**
 * Returns a second handle to the same native object while the one passed in stays valid; under
 * uniffi's handle rules each of the two is released separately with the matching free call. The
 * status argument is a plain JNA Structure, which JNA passes by reference and reads back after the
 * call, so the code and error buffer written natively are visible once this returns.
 */
external fun uniffi_moq_ffi_fn_clone_moqaudiocodec(`handle`: Long,
    uniffi_out_err: UniffiRustCallStatus,
): Long
/**
 * After this returns, the handle must not reach any other function here, a second free included. A
 * Long carries no ownership, and nothing in this object records which handles were freed.
 */
external fun uniffi_moq_ffi_fn_free_moqaudiocodec(`handle`: Long,
    uniffi_out_err: UniffiRustCallStatus,
): Unit
/**
 * Takes only the status out-parameter. The Long it returns is a new object handle, usable only
 * when the status reports success, and it ends with a free call like any cloned handle.
 */
external fun uniffi_moq_ffi_fn_constructor_moqaudiocodec_aac(uniffi_out_err: UniffiRustCallStatus,
): Long
external fun uniffi_moq_ffi_fn_constructor_moqaudiocodec_opus(uniffi_out_err: UniffiRustCallStatus,
): Long
external fun uniffi_moq_ffi_fn_clone_moqaudioconsumer(`handle`: Long,
    uniffi_out_err: UniffiRustCallStatus,
): Long
external fun uniffi_moq_ffi_fn_free_moqaudioconsumer(`handle`: Long,
    uniffi_out_err: UniffiRustCallStatus,
): Unit
/**
 * Synchronous and status-reporting, so any failure is visible as soon as it returns, unlike next
 * below.
 */
external fun uniffi_moq_ffi_fn_method_moqaudioconsumer_cancel(`ptr`: Long,
    uniffi_out_err: UniffiRustCallStatus,
): Unit
/**
 * Has no status parameter: the Long result is a future handle, not an object. Success or failure
 * is read only later, through ffi_moq_ffi_rust_future_complete_* with a status, before the future
 * is released with the matching free.
 */
external fun uniffi_moq_ffi_fn_method_moqaudioconsumer_next(`ptr`: Long,
): Long
external fun uniffi_moq_ffi_fn_clone_moqaudioproducer(`handle`: Long,
    uniffi_out_err: UniffiRustCallStatus,
): Long
external fun uniffi_moq_ffi_fn_free_moqaudioproducer(`handle`: Long,
    uniffi_out_err: UniffiRustCallStatus,
): Unit
/**
 * Takes a status and returns a Long, so it is synchronous and the Long is an object handle to free
 * later. The used and unused declarations further down return future handles instead, even though
 * they look alike apart from the missing status.
 */
external fun uniffi_moq_ffi_fn_method_moqaudioproducer_demand(`ptr`: Long,
    uniffi_out_err: UniffiRustCallStatus,
): Long
external fun uniffi_moq_ffi_fn_method_moqaudioproducer_finish(`ptr`: Long,
    uniffi_out_err: UniffiRustCallStatus,
): Unit
/**
 * The returned RustBuffer belongs to the caller once the call succeeds. After its bytes are read
 * it goes back through ffi_moq_ffi_rustbuffer_free; otherwise the native allocation stays alive.
 */
external fun uniffi_moq_ffi_fn_method_moqaudioproducer_name(`ptr`: Long,
    uniffi_out_err: UniffiRustCallStatus,
): RustBuffer.ByValue
/**
 * Returns its value serialized in a RustBuffer rather than as a handle, so the result is data with
 * no clone or free of its own beyond releasing the buffer.
 */
external fun uniffi_moq_ffi_fn_method_moqaudioproducer_reservation(`ptr`: Long,
    uniffi_out_err: UniffiRustCallStatus,
): RustBuffer.ByValue
external fun uniffi_moq_ffi_fn_method_moqaudioproducer_reset_epoch(`ptr`: Long,
    uniffi_out_err: UniffiRustCallStatus,
): Unit
/**
 * Both unused and used take only the object handle and return future handles. The value each
 * produces is read through the rust_future complete function of the matching result type.
 */
external fun uniffi_moq_ffi_fn_method_moqaudioproducer_unused(`ptr`: Long,
): Long
external fun uniffi_moq_ffi_fn_method_moqaudioproducer_used(`ptr`: Long,
): Long
/**
 * RustBuffer.ByValue marks the struct for JNA's by-value passing, so the buffer's fields
 * themselves go onto the call rather than a pointer to a Kotlin-side struct.
 */
external fun uniffi_moq_ffi_fn_method_moqaudioproducer_write(`ptr`: Long,
    `frame`: RustBuffer.ByValue,
    uniffi_out_err: UniffiRustCallStatus,
): Unit
external fun uniffi_moq_ffi_fn_clone_moqbandwidth(`handle`: Long,
    uniffi_out_err: UniffiRustCallStatus,
): Long
external fun uniffi_moq_ffi_fn_free_moqbandwidth(`handle`: Long,
    uniffi_out_err: UniffiRustCallStatus,
): Unit
/**
 * track is another object's handle given as a bare Long, so nothing at this boundary checks which
 * kind of object it names. maxBps goes through as a 64-bit integer. Because the call is
 * synchronous, the returned Long is a new object handle rather than a future.
 */
external fun uniffi_moq_ffi_fn_method_moqbandwidth_reserve(`ptr`: Long,
    `track`: Long,
    `maxBps`: Long,
    uniffi_out_err: UniffiRustCallStatus,
): Long
external fun uniffi_moq_ffi_fn_clone_moqreservation(`handle`: Long,
    uniffi_out_err: UniffiRustCallStatus,
): Long
external fun uniffi_moq_ffi_fn_free_moqreservation(`handle`: Long,
    uniffi_out_err: UniffiRustCallStatus,
): Unit
external fun uniffi_moq_ffi_fn_method_moqreservation_grant(`ptr`: Long,
    uniffi_out_err: UniffiRustCallStatus,
): RustBuffer.ByValue
/**
 * Returns Unit with a status, so the only outcome visible here is success or the error written
 * into the status. The reserve call above, by contrast, yields a new handle.
 */
external fun uniffi_moq_ffi_fn_method_moqreservation_update(`ptr`: Long,
    `maxBps`: Long,
    uniffi_out_err: UniffiRustCallStatus,
): Unit
external fun uniffi_moq_ffi_fn_clone_moqbinarysnapshotproducer(`handle`: Long,
    uniffi_out_err: UniffiRustCallStatus,
): Long
external fun uniffi_moq_ffi_fn_free_moqbinarysnapshotproducer(`handle`: Long,
    uniffi_out_err: UniffiRustCallStatus,
): Unit
external fun uniffi_moq_ffi_fn_method_moqbinarysnapshotproducer_finish(`ptr`: Long,
    uniffi_out_err: UniffiRustCallStatus,
): Unit
/**
 * The snapshot producer exposes update while the stream producer below exposes append. Both
 * receive the payload as a by-value RustBuffer and return Unit, so failures surface only through
 * the status.
 */
external fun uniffi_moq_ffi_fn_method_moqbinarysnapshotproducer_update(`ptr`: Long,
    `payload`: RustBuffer.ByValue,
    uniffi_out_err: UniffiRustCallStatus,
): Unit
external fun uniffi_moq_ffi_fn_clone_moqbinarystreamproducer(`handle`: Long,
    uniffi_out_err: UniffiRustCallStatus,
): Long
external fun uniffi_moq_ffi_fn_free_moqbinarystreamproducer(`handle`: Long,
    uniffi_out_err: UniffiRustCallStatus,
): Unit
external fun uniffi_moq_ffi_fn_method_moqbinarystreamproducer_append(`ptr`: Long,
    `payload`: RustBuffer.ByValue,
    uniffi_out_err: UniffiRustCallStatus,
): Unit
external fun uniffi_moq_ffi_fn_method_moqbinarystreamproducer_finish(`ptr`: Long,
    uniffi_out_err: UniffiRustCallStatus,
): Unit
external fun uniffi_moq_ffi_fn_clone_moqbroadcastconsumer(`handle`: Long,
    uniffi_out_err: UniffiRustCallStatus,
): Long
external fun uniffi_moq_ffi_fn_free_moqbroadcastconsumer(`handle`: Long,
    uniffi_out_err: UniffiRustCallStatus,
): Unit
/**
 * Every MoqBroadcastConsumer method declared here lacks a status parameter and returns a future
 * handle. A bad name or serialized argument can only be reported by the status passed to the
 * matching complete function, never by this call itself.
 */
external fun uniffi_moq_ffi_fn_method_moqbroadcastconsumer_decode_audio(`ptr`: Long,
    `name`: RustBuffer.ByValue,
    `catalogAudio`: RustBuffer.ByValue,
    `output`: RustBuffer.ByValue,
): Long
/**
 * sequence is passed as a plain Long next to the serialized name and options; fetch_media_group
 * below adds a container argument between them.
 */
external fun uniffi_moq_ffi_fn_method_moqbroadcastconsumer_fetch_group(`ptr`: Long,
    `name`: RustBuffer.ByValue,
    `sequence`: Long,
    `options`: RustBuffer.ByValue,
): Long
external fun uniffi_moq_ffi_fn_method_moqbroadcastconsumer_fetch_media_group(`ptr`: Long,
    `name`: RustBuffer.ByValue,
    `sequence`: Long,
    `container`: RustBuffer.ByValue,
    `options`: RustBuffer.ByValue,
): Long
external fun uniffi_moq_ffi_fn_method_moqbroadcastconsumer_resolve(`ptr`: Long,
    `reference`: RustBuffer.ByValue,
): Long
/**
 * Needs nothing but the consumer handle; the catalog subscription it yields is obtained by
 * completing the returned future.
 */
external fun uniffi_moq_ffi_fn_method_moqbroadcastconsumer_subscribe_catalog(`ptr`: Long,
): Long
external fun uniffi_moq_ffi_fn_method_moqbroadcastconsumer_subscribe_media(`ptr`: Long,
    `name`: RustBuffer.ByValue,
    `container`: RustBuffer.ByValue,
    `subscription`: RustBuffer.ByValue,
): Long
external fun uniffi_moq_ffi_fn_method_moqbroadcastconsumer_subscribe_track(`ptr`: Long,
    `name`: RustBuffer.ByValue,
    `subscription`: RustBuffer.ByValue,
): Long
external fun uniffi_moq_ffi_fn_method_moqbroadcastconsumer_subscribe_json_snapshot(`ptr`: Long,
    `name`: RustBuffer.ByValue,
    `config`: RustBuffer.ByValue,
): Long
external fun uniffi_moq_ffi_fn_method_moqbroadcastconsumer_subscribe_json_stream(`ptr`: Long,
    `name`: RustBuffer.ByValue,
    `config`: RustBuffer.ByValue,
): Long
external fun uniffi_moq_ffi_fn_method_moqbroadcastconsumer_decode_video(`ptr`: Long,
    `name`: RustBuffer.ByValue,
    `catalogVideo`: RustBuffer.ByValue,
    `output`: RustBuffer.ByValue,
): Long
external fun uniffi_moq_ffi_fn_clone_moqcatalogconsumer(`handle`: Long,
    uniffi_out_err: UniffiRustCallStatus,
): Long
external fun uniffi_moq_ffi_fn_free_moqcatalogconsumer(`handle`: Long,
    uniffi_out_err: UniffiRustCallStatus,
): Unit
external fun uniffi_moq_ffi_fn_method_moqcatalogconsumer_cancel(`ptr`: Long,
    uniffi_out_err: UniffiRustCallStatus,
): Unit
/**
 * next on this and the other consumers is asynchronous while their cancel calls are synchronous.
 * cancel takes the object handle, not a future handle, so cancelling the consumer and cancelling
 * one pending future through ffi_moq_ffi_rust_future_cancel_* are separate operations.
 */
external fun uniffi_moq_ffi_fn_method_moqcatalogconsumer_next(`ptr`: Long,
): Long
external fun uniffi_moq_ffi_fn_clone_moqgroupconsumer(`handle`: Long,
    uniffi_out_err: UniffiRustCallStatus,
): Long
external fun uniffi_moq_ffi_fn_free_moqgroupconsumer(`handle`: Long,
    uniffi_out_err: UniffiRustCallStatus,
): Unit
external fun uniffi_moq_ffi_fn_method_moqgroupconsumer_cancel(`ptr`: Long,
    uniffi_out_err: UniffiRustCallStatus,
): Unit
external fun uniffi_moq_ffi_fn_method_moqgroupconsumer_read_frame(`ptr`: Long,
): Long
/**
 * Reads the group's sequence synchronously with a status, so it can be queried without awaiting
 * anything. read_frame above, by contrast, must go through the future functions.
 */
external fun uniffi_moq_ffi_fn_method_moqgroupconsumer_sequence(`ptr`: Long,
    uniffi_out_err: UniffiRustCallStatus,
): Long
external fun uniffi_moq_ffi_fn_clone_moqmediaconsumer(`handle`: Long,
    uniffi_out_err: UniffiRustCallStatus,
): Long
external fun uniffi_moq_ffi_fn_free_moqmediaconsumer(`handle`: Long,
    uniffi_out_err: UniffiRustCallStatus,
): Unit
external fun uniffi_moq_ffi_fn_method_moqmediaconsumer_cancel(`ptr`: Long,
    uniffi_out_err: UniffiRustCallStatus,
): Unit
external fun uniffi_moq_ffi_fn_method_moqmediaconsumer_next(`ptr`: Long,
): Long
external fun uniffi_moq_ffi_fn_clone_moqmediagroupconsumer(`handle`: Long,
    uniffi_out_err: UniffiRustCallStatus,
): Long
external fun uniffi_moq_ffi_fn_free_moqmediagroupconsumer(`handle`: Long,
    uniffi_out_err: UniffiRustCallStatus,
): Unit
external fun uniffi_moq_ffi_fn_method_moqmediagroupconsumer_cancel(`ptr`: Long,
    uniffi_out_err: UniffiRustCallStatus,
): Unit
external fun uniffi_moq_ffi_fn_method_moqmediagroupconsumer_next(`ptr`: Long,
): Long
external fun uniffi_moq_ffi_fn_method_moqmediagroupconsumer_sequence(`ptr`: Long,
    uniffi_out_err: UniffiRustCallStatus,
): Long
external fun uniffi_moq_ffi_fn_clone_moqtrackconsumer(`handle`: Long,
    uniffi_out_err: UniffiRustCallStatus,
): Long
external fun uniffi_moq_ffi_fn_free_moqtrackconsumer(`handle`: Long,
    uniffi_out_err: UniffiRustCallStatus,
): Unit
external fun uniffi_moq_ffi_fn_method_moqtrackconsumer_cancel(`ptr`: Long,
    uniffi_out_err: UniffiRustCallStatus,
): Unit
/**
 * The track information arrives serialized in a RustBuffer, which the caller reads and then frees
 * like the other buffer results.
 */
external fun uniffi_moq_ffi_fn_method_moqtrackconsumer_info(`ptr`: Long,
    uniffi_out_err: UniffiRustCallStatus,
): RustBuffer.ByValue
/**
 * next_group, read_frame, recv_datagram and recv_group each take only the consumer handle and
 * return a separate future handle. Each of those handles is completed and freed on its own.
 */
external fun uniffi_moq_ffi_fn_method_moqtrackconsumer_next_group(`ptr`: Long,
): Long
external fun uniffi_moq_ffi_fn_method_moqtrackconsumer_read_frame(`ptr`: Long,
): Long
external fun uniffi_moq_ffi_fn_method_moqtrackconsumer_recv_datagram(`ptr`: Long,
): Long
external fun uniffi_moq_ffi_fn_method_moqtrackconsumer_recv_group(`ptr`: Long,
): Long
/**
 * Sends a new serialized subscription for an existing consumer and reports failure through the
 * status. The subscription first given to subscribe_track travels in the same RustBuffer form.
 */
external fun uniffi_moq_ffi_fn_method_moqtrackconsumer_update(`ptr`: Long,
    `subscription`: RustBuffer.ByValue,
    uniffi_out_err: UniffiRustCallStatus,
): Unit
external fun uniffi_moq_ffi_fn_clone_moqtrackdemand(`handle`: Long,
    uniffi_out_err: UniffiRustCallStatus,
): Long
external fun uniffi_moq_ffi_fn_free_moqtrackdemand(`handle`: Long,
    uniffi_out_err: UniffiRustCallStatus,
): Unit
/**
 * A boolean crosses the boundary as a Byte: uniffi encodes true as 1 and false as 0, so a returned
 * 1 reads as true once lifted.
 */
external fun uniffi_moq_ffi_fn_method_moqtrackdemand_is_used(`ptr`: Long,
    uniffi_out_err: UniffiRustCallStatus,
): Byte
external fun uniffi_moq_ffi_fn_method_moqtrackdemand_name(`ptr`: Long,
    uniffi_out_err: UniffiRustCallStatus,
): RustBuffer.ByValue
/**
 * unused and used on the demand object are futures like the ones on the producers, unlike is_used
 * just above, which returns its Byte synchronously with a status.
 */
external fun uniffi_moq_ffi_fn_method_moqtrackdemand_unused(`ptr`: Long,
): Long
external fun uniffi_moq_ffi_fn_method_moqtrackdemand_used(`ptr`: Long,
): Long
external fun uniffi_moq_ffi_fn_clone_moqjsonsnapshotconsumer(`handle`: Long,
    uniffi_out_err: UniffiRustCallStatus,
): Long
external fun uniffi_moq_ffi_fn_free_moqjsonsnapshotconsumer(`handle`: Long,
    uniffi_out_err: UniffiRustCallStatus,
): Unit
external fun uniffi_moq_ffi_fn_method_moqjsonsnapshotconsumer_cancel(`ptr`: Long,
    uniffi_out_err: UniffiRustCallStatus,
): Unit
external fun uniffi_moq_ffi_fn_method_moqjsonsnapshotconsumer_next(`ptr`: Long,
): Long
external fun uniffi_moq_ffi_fn_clone_moqjsonsnapshotproducer(`handle`: Long,
    uniffi_out_err: UniffiRustCallStatus,
): Long
external fun uniffi_moq_ffi_fn_free_moqjsonsnapshotproducer(`handle`: Long,
    uniffi_out_err: UniffiRustCallStatus,
): Unit
/**
 * The demand call on the JSON snapshot producer is synchronous and yields a new object handle,
 * which is freed independently of the producer's own handle.
 */
external fun uniffi_moq_ffi_fn_method_moqjsonsnapshotproducer_demand(`ptr`: Long,
    uniffi_out_err: UniffiRustCallStatus,
): Long
external fun uniffi_moq_ffi_fn_method_moqjsonsnapshotproducer_finish(`ptr`: Long,
    uniffi_out_err: UniffiRustCallStatus,
): Unit
/**
 * value is a serialized RustBuffer. Because the call returns Unit, any rejection of its content is
 * reported only through the status.
 */
external fun uniffi_moq_ffi_fn_method_moqjsonsnapshotproducer_update(`ptr`: Long,
    `value`: RustBuffer.ByValue,
    uniffi_out_err: UniffiRustCallStatus,
): Unit
external fun uniffi_moq_ffi_fn_clone_moqjsonstreamconsumer(`handle`: Long,
    uniffi_out_err: UniffiRustCallStatus,
): Long
external fun uniffi_moq_ffi_fn_free_moqjsonstreamconsumer(`handle`: Long,
    uniffi_out_err: UniffiRustCallStatus,
): Unit
external fun uniffi_moq_ffi_fn_method_moqjsonstreamconsumer_cancel(`ptr`: Long,
    uniffi_out_err: UniffiRustCallStatus,
): Unit
external fun uniffi_moq_ffi_fn_method_moqjsonstreamconsumer_next(`ptr`: Long,
): Long
external fun uniffi_moq_ffi_fn_clone_moqjsonstreamproducer(`handle`: Long,
    uniffi_out_err: UniffiRustCallStatus,
): Long
external fun uniffi_moq_ffi_fn_free_moqjsonstreamproducer(`handle`: Long,
    uniffi_out_err: UniffiRustCallStatus,
): Unit
/**
 * At this level, append here and update on the snapshot producer differ only in name: both take
 * the producer handle, a by-value RustBuffer and a status, and return Unit.
 */
external fun uniffi_moq_ffi_fn_method_moqjsonstreamproducer_append(`ptr`: Long,
    `value`: RustBuffer.ByValue,
    uniffi_out_err: UniffiRustCallStatus,
): Unit
external fun uniffi_moq_ffi_fn_method_moqjsonstreamproducer_demand(`ptr`: Long,
    uniffi_out_err: UniffiRustCallStatus,
): Long
external fun uniffi_moq_ffi_fn_method_moqjsonstreamproducer_finish(`ptr`: Long,
    uniffi_out_err: UniffiRustCallStatus,
): Unit
external fun uniffi_moq_ffi_fn_clone_moqannounceconsumer(`handle`: Long,
    uniffi_out_err: UniffiRustCallStatus,
): Long
external fun uniffi_moq_ffi_fn_free_moqannounceconsumer(`handle`: Long,
    uniffi_out_err: UniffiRustCallStatus,
): Unit
external fun uniffi_moq_ffi_fn_method_moqannounceconsumer_cancel(`ptr`: Long,
    uniffi_out_err: UniffiRustCallStatus,
): Unit
/**
 * Each next call returns a new future handle, which is completed and then freed on its own.
 */
external fun uniffi_moq_ffi_fn_method_moqannounceconsumer_next(`ptr`: Long,
): Long
external fun uniffi_moq_ffi_fn_clone_moqannounceupdate(`handle`: Long,
    uniffi_out_err: UniffiRustCallStatus,
): Long
external fun uniffi_moq_ffi_fn_free_moqannounceupdate(`handle`: Long,
    uniffi_out_err: UniffiRustCallStatus,
): Unit
/**
 * active is a Byte-encoded boolean read synchronously. captures, prefix and route below each
 * return a RustBuffer that the caller reads and frees.
 */
external fun uniffi_moq_ffi_fn_method_moqannounceupdate_active(`ptr`: Long,
    uniffi_out_err: UniffiRustCallStatus,
): Byte
external fun uniffi_moq_ffi_fn_method_moqannounceupdate_captures(`ptr`: Long,
    uniffi_out_err: UniffiRustCallStatus,
): RustBuffer.ByValue
external fun uniffi_moq_ffi_fn_method_moqannounceupdate_prefix(`ptr`: Long,
    uniffi_out_err: UniffiRustCallStatus,
): RustBuffer.ByValue
external fun uniffi_moq_ffi_fn_method_moqannounceupdate_route(`ptr`: Long,
    uniffi_out_err: UniffiRustCallStatus,
): RustBuffer.ByValue
external fun uniffi_moq_ffi_fn_clone_moqannouncedbroadcast(`handle`: Long,
    uniffi_out_err: UniffiRustCallStatus,
): Long
external fun uniffi_moq_ffi_fn_free_moqannouncedbroadcast(`handle`: Long,
    uniffi_out_err: UniffiRustCallStatus,
): Unit
/**
 * available is the one asynchronous method of the announced broadcast; cancel beside it is
 * synchronous.
 */
external fun uniffi_moq_ffi_fn_method_moqannouncedbroadcast_available(`ptr`: Long,
): Long
external fun uniffi_moq_ffi_fn_method_moqannouncedbroadcast_cancel(`ptr`: Long,
    uniffi_out_err: UniffiRustCallStatus,
): Unit
external fun uniffi_moq_ffi_fn_clone_moqbroadcastrequest(`handle`: Long,
    uniffi_out_err: UniffiRustCallStatus,
): Long
external fun uniffi_moq_ffi_fn_free_moqbroadcastrequest(`handle`: Long,
    uniffi_out_err: UniffiRustCallStatus,
): Unit
/**
 * broadcast is another object's handle passed as a bare Long, so the pairing of types is not
 * checked here; the request's own handle comes first as ptr.
 */
external fun uniffi_moq_ffi_fn_method_moqbroadcastrequest_accept(`ptr`: Long,
    `broadcast`: Long,
    uniffi_out_err: UniffiRustCallStatus,
): Unit
external fun uniffi_moq_ffi_fn_method_moqbroadcastrequest_path(`ptr`: Long,
    uniffi_out_err: UniffiRustCallStatus,
): RustBuffer.ByValue
/**
 * errorCode is a 16-bit Short, narrower than the Int code taken by moqsession_cancel, so an Int
 * code must be narrowed before the call. For example, 70000.toShort() gives 4464, so values
 * outside 16 bits do not survive.
 */
external fun uniffi_moq_ffi_fn_method_moqbroadcastrequest_reject(`ptr`: Long,
    `errorCode`: Short,
    uniffi_out_err: UniffiRustCallStatus,
): Unit
external fun uniffi_moq_ffi_fn_clone_moqoriginconsumer(`handle`: Long,
    uniffi_out_err: UniffiRustCallStatus,
): Long
external fun uniffi_moq_ffi_fn_free_moqoriginconsumer(`handle`: Long,
    uniffi_out_err: UniffiRustCallStatus,
): Unit
/**
 * announced and announced_broadcast take a status and return object handles synchronously.
 * request_broadcast below has no status and returns a future handle, even though it also takes
 * only ptr and a path.
 */
external fun uniffi_moq_ffi_fn_method_moqoriginconsumer_announced(`ptr`: Long,
    `config`: RustBuffer.ByValue,
    uniffi_out_err: UniffiRustCallStatus,
): Long
external fun uniffi_moq_ffi_fn_method_moqoriginconsumer_announced_broadcast(`ptr`: Long,
    `path`: RustBuffer.ByValue,
    uniffi_out_err: UniffiRustCallStatus,
): Long
external fun uniffi_moq_ffi_fn_method_moqoriginconsumer_request_broadcast(`ptr`: Long,
    `path`: RustBuffer.ByValue,
): Long
external fun uniffi_moq_ffi_fn_clone_moqorigindynamic(`handle`: Long,
    uniffi_out_err: UniffiRustCallStatus,
): Long
external fun uniffi_moq_ffi_fn_free_moqorigindynamic(`handle`: Long,
    uniffi_out_err: UniffiRustCallStatus,
): Unit
external fun uniffi_moq_ffi_fn_method_moqorigindynamic_cancel(`ptr`: Long,
    uniffi_out_err: UniffiRustCallStatus,
): Unit
/**
 * requested_broadcast returns a future handle, while cancel and update on the same object are
 * synchronous and return Unit.
 */
external fun uniffi_moq_ffi_fn_method_moqorigindynamic_requested_broadcast(`ptr`: Long,
): Long
external fun uniffi_moq_ffi_fn_method_moqorigindynamic_update(`ptr`: Long,
    `route`: RustBuffer.ByValue,
    uniffi_out_err: UniffiRustCallStatus,
): Unit
external fun uniffi_moq_ffi_fn_clone_moqoriginproducer(`handle`: Long,
    uniffi_out_err: UniffiRustCallStatus,
): Long
external fun uniffi_moq_ffi_fn_free_moqoriginproducer(`handle`: Long,
    uniffi_out_err: UniffiRustCallStatus,
): Unit
/**
 * The only constructor declared here that takes an argument besides the status; its configuration
 * travels serialized in a RustBuffer.
 */
external fun uniffi_moq_ffi_fn_constructor_moqoriginproducer_new(`config`: RustBuffer.ByValue,
    uniffi_out_err: UniffiRustCallStatus,
): Long
external fun uniffi_moq_ffi_fn_method_moqoriginproducer_consume(`ptr`: Long,
    uniffi_out_err: UniffiRustCallStatus,
): Long
/**
 * create_broadcast and dynamic each return a new object handle synchronously; dynamic takes both a
 * prefix and a route as separate serialized buffers.
 */
external fun uniffi_moq_ffi_fn_method_moqoriginproducer_create_broadcast(`ptr`: Long,
    `path`: RustBuffer.ByValue,
    uniffi_out_err: UniffiRustCallStatus,
): Long
external fun uniffi_moq_ffi_fn_method_moqoriginproducer_dynamic(`ptr`: Long,
    `prefix`: RustBuffer.ByValue,
    `route`: RustBuffer.ByValue,
    uniffi_out_err: UniffiRustCallStatus,
): Long
external fun uniffi_moq_ffi_fn_clone_moqbroadcastdynamic(`handle`: Long,
    uniffi_out_err: UniffiRustCallStatus,
): Long
external fun uniffi_moq_ffi_fn_free_moqbroadcastdynamic(`handle`: Long,
    uniffi_out_err: UniffiRustCallStatus,
): Unit
external fun uniffi_moq_ffi_fn_method_moqbroadcastdynamic_cancel(`ptr`: Long,
    uniffi_out_err: UniffiRustCallStatus,
): Unit
/**
 * requested_track returns a future handle; the dynamic object's cancel is synchronous.
 */
external fun uniffi_moq_ffi_fn_method_moqbroadcastdynamic_requested_track(`ptr`: Long,
): Long
external fun uniffi_moq_ffi_fn_clone_moqbroadcastproducer(`handle`: Long,
    uniffi_out_err: UniffiRustCallStatus,
): Long
external fun uniffi_moq_ffi_fn_free_moqbroadcastproducer(`handle`: Long,
    uniffi_out_err: UniffiRustCallStatus,
): Unit
external fun uniffi_moq_ffi_fn_constructor_moqbroadcastproducer_new(uniffi_out_err: UniffiRustCallStatus,
): Long
/**
 * Synchronous despite taking four serialized arguments: it receives a status and returns an object
 * handle directly, whereas the consumer-side decode_audio returns a future handle.
 */
external fun uniffi_moq_ffi_fn_method_moqbroadcastproducer_encode_audio(`ptr`: Long,
    `name`: RustBuffer.ByValue,
    `input`: RustBuffer.ByValue,
    `output`: RustBuffer.ByValue,
    `bandwidth`: RustBuffer.ByValue,
    uniffi_out_err: UniffiRustCallStatus,
): Long
/**
 * The four publish_* calls for binary and JSON data share one shape: the producer handle, a
 * serialized name and config, and a status. Each returns a new object handle synchronously.
 */
external fun uniffi_moq_ffi_fn_method_moqbroadcastproducer_publish_binary_snapshot(`ptr`: Long,
    `name`: RustBuffer.ByValue,
    `config`: RustBuffer.ByValue,
    uniffi_out_err: UniffiRustCallStatus,
): Long
external fun uniffi_moq_ffi_fn_method_moqbroadcastproducer_publish_binary_stream(`ptr`: Long,
    `name`: RustBuffer.ByValue,
    `config`: RustBuffer.ByValue,
    uniffi_out_err: UniffiRustCallStatus,
): Long
external fun uniffi_moq_ffi_fn_method_moqbroadcastproducer_publish_json_snapshot(`ptr`: Long,
    `name`: RustBuffer.ByValue,
    `config`: RustBuffer.ByValue,
    uniffi_out_err: UniffiRustCallStatus,
): Long
external fun uniffi_moq_ffi_fn_method_moqbroadcastproducer_publish_json_stream(`ptr`: Long,
    `name`: RustBuffer.ByValue,
    `config`: RustBuffer.ByValue,
    uniffi_out_err: UniffiRustCallStatus,
): Long
/**
 * announce, close, finish and unannounce return Unit, so their effect is visible here only through
 * the status; announce alone takes an argument, the serialized route.
 */
external fun uniffi_moq_ffi_fn_method_moqbroadcastproducer_announce(`ptr`: Long,
    `route`: RustBuffer.ByValue,
    uniffi_out_err: UniffiRustCallStatus,
): Unit
external fun uniffi_moq_ffi_fn_method_moqbroadcastproducer_close(`ptr`: Long,
    uniffi_out_err: UniffiRustCallStatus,
): Unit
external fun uniffi_moq_ffi_fn_method_moqbroadcastproducer_consume(`ptr`: Long,
    uniffi_out_err: UniffiRustCallStatus,
): Long
external fun uniffi_moq_ffi_fn_method_moqbroadcastproducer_dynamic(`ptr`: Long,
    uniffi_out_err: UniffiRustCallStatus,
): Long
external fun uniffi_moq_ffi_fn_method_moqbroadcastproducer_finish(`ptr`: Long,
    uniffi_out_err: UniffiRustCallStatus,
): Unit
external fun uniffi_moq_ffi_fn_method_moqbroadcastproducer_publish_audio(`ptr`: Long,
    `init`: RustBuffer.ByValue,
    uniffi_out_err: UniffiRustCallStatus,
): Long
/**
 * request is another object's handle passed as a bare Long beside the serialized init;
 * publish_video_on_track below has the same shape.
 */
external fun uniffi_moq_ffi_fn_method_moqbroadcastproducer_publish_audio_on_track(`ptr`: Long,
    `request`: Long,
    `init`: RustBuffer.ByValue,
    uniffi_out_err: UniffiRustCallStatus,
): Long
external fun uniffi_moq_ffi_fn_method_moqbroadcastproducer_publish_container(`ptr`: Long,
    `init`: RustBuffer.ByValue,
    uniffi_out_err: UniffiRustCallStatus,
): Long
external fun uniffi_moq_ffi_fn_method_moqbroadcastproducer_publish_container_stream(`ptr`: Long,
    `format`: RustBuffer.ByValue,
    uniffi_out_err: UniffiRustCallStatus,
): Long
external fun uniffi_moq_ffi_fn_method_moqbroadcastproducer_publish_track(`ptr`: Long,
    `name`: RustBuffer.ByValue,
    `info`: RustBuffer.ByValue,
    uniffi_out_err: UniffiRustCallStatus,
): Long
external fun uniffi_moq_ffi_fn_method_moqbroadcastproducer_publish_video(`ptr`: Long,
    `init`: RustBuffer.ByValue,
    uniffi_out_err: UniffiRustCallStatus,
): Long
external fun uniffi_moq_ffi_fn_method_moqbroadcastproducer_publish_video_on_track(`ptr`: Long,
    `request`: Long,
    `init`: RustBuffer.ByValue,
    uniffi_out_err: UniffiRustCallStatus,
): Long
external fun uniffi_moq_ffi_fn_method_moqbroadcastproducer_publish_video_stream(`ptr`: Long,
    `init`: RustBuffer.ByValue,
    uniffi_out_err: UniffiRustCallStatus,
): Long
external fun uniffi_moq_ffi_fn_method_moqbroadcastproducer_remove_catalog_section(`ptr`: Long,
    `name`: RustBuffer.ByValue,
    uniffi_out_err: UniffiRustCallStatus,
): Unit
/**
 * The catalog section's json is passed as a serialized buffer, and any rejection of the name or
 * content can reach the caller only through the status.
 */
external fun uniffi_moq_ffi_fn_method_moqbroadcastproducer_set_catalog_section(`ptr`: Long,
    `name`: RustBuffer.ByValue,
    `json`: RustBuffer.ByValue,
    uniffi_out_err: UniffiRustCallStatus,
): Unit
external fun uniffi_moq_ffi_fn_method_moqbroadcastproducer_set_video_properties(`ptr`: Long,
    `properties`: RustBuffer.ByValue,
    uniffi_out_err: UniffiRustCallStatus,
): Unit
external fun uniffi_moq_ffi_fn_method_moqbroadcastproducer_unannounce(`ptr`: Long,
    uniffi_out_err: UniffiRustCallStatus,
): Unit
/**
 * Unlike encode_audio it takes no name argument. input, output and bandwidth are the three
 * serialized values, and the result is again an object handle returned synchronously.
 */
external fun uniffi_moq_ffi_fn_method_moqbroadcastproducer_encode_video(`ptr`: Long,
    `input`: RustBuffer.ByValue,
    `output`: RustBuffer.ByValue,
    `bandwidth`: RustBuffer.ByValue,
    uniffi_out_err: UniffiRustCallStatus,
): Long
external fun uniffi_moq_ffi_fn_clone_moqcontainerproducer(`handle`: Long,
    uniffi_out_err: UniffiRustCallStatus,
): Long
external fun uniffi_moq_ffi_fn_free_moqcontainerproducer(`handle`: Long,
    uniffi_out_err: UniffiRustCallStatus,
): Unit
/**
 * The container producer's cut, finish, seek and write all take a status and return Unit; seek
 * alone carries a sequence as a plain Long.
 */
external fun uniffi_moq_ffi_fn_method_moqcontainerproducer_cut(`ptr`: Long,
    uniffi_out_err: UniffiRustCallStatus,
): Unit
external fun uniffi_moq_ffi_fn_method_moqcontainerproducer_finish(`ptr`: Long,
    uniffi_out_err: UniffiRustCallStatus,
): Unit
external fun uniffi_moq_ffi_fn_method_moqcontainerproducer_seek(`ptr`: Long,
    `sequence`: Long,
    uniffi_out_err: UniffiRustCallStatus,
): Unit
external fun uniffi_moq_ffi_fn_method_moqcontainerproducer_write(`ptr`: Long,
    `payload`: RustBuffer.ByValue,
    uniffi_out_err: UniffiRustCallStatus,
): Unit
external fun uniffi_moq_ffi_fn_clone_moqcontainerstreamproducer(`handle`: Long,
    uniffi_out_err: UniffiRustCallStatus,
): Long
external fun uniffi_moq_ffi_fn_free_moqcontainerstreamproducer(`handle`: Long,
    uniffi_out_err: UniffiRustCallStatus,
): Unit
external fun uniffi_moq_ffi_fn_method_moqcontainerstreamproducer_finish(`ptr`: Long,
    uniffi_out_err: UniffiRustCallStatus,
): Unit
/**
 * The container stream producer declares only finish and write, both synchronous with a status.
 */
external fun uniffi_moq_ffi_fn_method_moqcontainerstreamproducer_write(`ptr`: Long,
    `payload`: RustBuffer.ByValue,
    uniffi_out_err: UniffiRustCallStatus,
): Unit
external fun uniffi_moq_ffi_fn_clone_moqgroupproducer(`handle`: Long,
    uniffi_out_err: UniffiRustCallStatus,
): Long
external fun uniffi_moq_ffi_fn_free_moqgroupproducer(`handle`: Long,
    uniffi_out_err: UniffiRustCallStatus,
): Unit
/**
 * abort takes a 16-bit error code like the other abort calls here, and consume returns a new
 * object handle synchronously.
 */
external fun uniffi_moq_ffi_fn_method_moqgroupproducer_abort(`ptr`: Long,
    `errorCode`: Short,
    uniffi_out_err: UniffiRustCallStatus,
): Unit
external fun uniffi_moq_ffi_fn_method_moqgroupproducer_consume(`ptr`: Long,
    uniffi_out_err: UniffiRustCallStatus,
): Long
external fun uniffi_moq_ffi_fn_method_moqgroupproducer_finish(`ptr`: Long,
    uniffi_out_err: UniffiRustCallStatus,
): Unit
external fun uniffi_moq_ffi_fn_method_moqgroupproducer_sequence(`ptr`: Long,
    uniffi_out_err: UniffiRustCallStatus,
): Long
external fun uniffi_moq_ffi_fn_method_moqgroupproducer_write_frame(`ptr`: Long,
    `frame`: RustBuffer.ByValue,
    uniffi_out_err: UniffiRustCallStatus,
): Unit
external fun uniffi_moq_ffi_fn_clone_moqgrouprequest(`handle`: Long,
    uniffi_out_err: UniffiRustCallStatus,
): Long
external fun uniffi_moq_ffi_fn_free_moqgrouprequest(`handle`: Long,
    uniffi_out_err: UniffiRustCallStatus,
): Unit
external fun uniffi_moq_ffi_fn_method_moqgrouprequest_abort(`ptr`: Long,
    `errorCode`: Short,
    uniffi_out_err: UniffiRustCallStatus,
): Unit
external fun uniffi_moq_ffi_fn_method_moqgrouprequest_accept(`ptr`: Long,
    uniffi_out_err: UniffiRustCallStatus,
): Long
/**
 * Returns a 32-bit Int directly as the call's return value, not in a RustBuffer, so nothing has to
 * be freed afterwards.
 */
external fun uniffi_moq_ffi_fn_method_moqgrouprequest_priority(`ptr`: Long,
    uniffi_out_err: UniffiRustCallStatus,
): Int
external fun uniffi_moq_ffi_fn_method_moqgrouprequest_sequence(`ptr`: Long,
    uniffi_out_err: UniffiRustCallStatus,
): Long
external fun uniffi_moq_ffi_fn_clone_moqmediaproducer(`handle`: Long,
    uniffi_out_err: UniffiRustCallStatus,
): Long
external fun uniffi_moq_ffi_fn_free_moqmediaproducer(`handle`: Long,
    uniffi_out_err: UniffiRustCallStatus,
): Unit
/**
 * Every media producer method declared here takes a status except unused and used, which return
 * future handles.
 */
external fun uniffi_moq_ffi_fn_method_moqmediaproducer_cut(`ptr`: Long,
    uniffi_out_err: UniffiRustCallStatus,
): Unit
external fun uniffi_moq_ffi_fn_method_moqmediaproducer_demand(`ptr`: Long,
    uniffi_out_err: UniffiRustCallStatus,
): Long
external fun uniffi_moq_ffi_fn_method_moqmediaproducer_discontinuity(`ptr`: Long,
    uniffi_out_err: UniffiRustCallStatus,
): Unit
external fun uniffi_moq_ffi_fn_method_moqmediaproducer_finish(`ptr`: Long,
    uniffi_out_err: UniffiRustCallStatus,
): Unit
/**
 * flush carries its timestamp as a plain 64-bit Long and, like cut, discontinuity and finish,
 * returns Unit with a status.
 */
external fun uniffi_moq_ffi_fn_method_moqmediaproducer_flush(`ptr`: Long,
    `timestampUs`: Long,
    uniffi_out_err: UniffiRustCallStatus,
): Unit
external fun uniffi_moq_ffi_fn_method_moqmediaproducer_name(`ptr`: Long,
    uniffi_out_err: UniffiRustCallStatus,
): RustBuffer.ByValue
external fun uniffi_moq_ffi_fn_method_moqmediaproducer_seek(`ptr`: Long,
    `sequence`: Long,
    uniffi_out_err: UniffiRustCallStatus,
): Unit
external fun uniffi_moq_ffi_fn_method_moqmediaproducer_unused(`ptr`: Long,
): Long
external fun uniffi_moq_ffi_fn_method_moqmediaproducer_used(`ptr`: Long,
): Long
external fun uniffi_moq_ffi_fn_method_moqmediaproducer_write_frame(`ptr`: Long,
    `frame`: RustBuffer.ByValue,
    uniffi_out_err: UniffiRustCallStatus,
): Unit
external fun uniffi_moq_ffi_fn_clone_moqmediastreamproducer(`handle`: Long,
    uniffi_out_err: UniffiRustCallStatus,
): Long
external fun uniffi_moq_ffi_fn_free_moqmediastreamproducer(`handle`: Long,
    uniffi_out_err: UniffiRustCallStatus,
): Unit
external fun uniffi_moq_ffi_fn_method_moqmediastreamproducer_finish(`ptr`: Long,
    uniffi_out_err: UniffiRustCallStatus,
): Unit
external fun uniffi_moq_ffi_fn_method_moqmediastreamproducer_write(`ptr`: Long,
    `payload`: RustBuffer.ByValue,
    uniffi_out_err: UniffiRustCallStatus,
): Unit
external fun uniffi_moq_ffi_fn_clone_moqtrackdynamic(`handle`: Long,
    uniffi_out_err: UniffiRustCallStatus,
): Long
external fun uniffi_moq_ffi_fn_free_moqtrackdynamic(`handle`: Long,
    uniffi_out_err: UniffiRustCallStatus,
): Unit
external fun uniffi_moq_ffi_fn_method_moqtrackdynamic_cancel(`ptr`: Long,
    uniffi_out_err: UniffiRustCallStatus,
): Unit
external fun uniffi_moq_ffi_fn_method_moqtrackdynamic_requested_group(`ptr`: Long,
): Long
external fun uniffi_moq_ffi_fn_clone_moqtrackproducer(`handle`: Long,
    uniffi_out_err: UniffiRustCallStatus,
): Long
external fun uniffi_moq_ffi_fn_free_moqtrackproducer(`handle`: Long,
    uniffi_out_err: UniffiRustCallStatus,
): Unit
external fun uniffi_moq_ffi_fn_method_moqtrackproducer_abort(`ptr`: Long,
    `errorCode`: Short,
    uniffi_out_err: UniffiRustCallStatus,
): Unit
/**
 * Takes a status and returns a Long, so that Long is produced synchronously rather than being a
 * future handle.
 */
external fun uniffi_moq_ffi_fn_method_moqtrackproducer_append_datagram(`ptr`: Long,
    `frame`: RustBuffer.ByValue,
    uniffi_out_err: UniffiRustCallStatus,
): Long
/**
 * append_group and create_group both return Longs synchronously; create_group takes the sequence
 * as a plain Long, while append_group takes none.
 */
external fun uniffi_moq_ffi_fn_method_moqtrackproducer_append_group(`ptr`: Long,
    uniffi_out_err: UniffiRustCallStatus,
): Long
external fun uniffi_moq_ffi_fn_method_moqtrackproducer_consume(`ptr`: Long,
    `subscription`: RustBuffer.ByValue,
    uniffi_out_err: UniffiRustCallStatus,
): Long
external fun uniffi_moq_ffi_fn_method_moqtrackproducer_create_group(`ptr`: Long,
    `sequence`: Long,
    uniffi_out_err: UniffiRustCallStatus,
): Long
external fun uniffi_moq_ffi_fn_method_moqtrackproducer_demand(`ptr`: Long,
    uniffi_out_err: UniffiRustCallStatus,
): Long
external fun uniffi_moq_ffi_fn_method_moqtrackproducer_dynamic(`ptr`: Long,
    uniffi_out_err: UniffiRustCallStatus,
): Long
external fun uniffi_moq_ffi_fn_method_moqtrackproducer_finish(`ptr`: Long,
    uniffi_out_err: UniffiRustCallStatus,
): Unit
/**
 * Takes the final sequence as a Long, whereas finish above takes none; both return Unit with a
 * status.
 */
external fun uniffi_moq_ffi_fn_method_moqtrackproducer_finish_at(`ptr`: Long,
    `finalSequence`: Long,
    uniffi_out_err: UniffiRustCallStatus,
): Unit
external fun uniffi_moq_ffi_fn_method_moqtrackproducer_name(`ptr`: Long,
    uniffi_out_err: UniffiRustCallStatus,
): RustBuffer.ByValue
/**
 * unused and used are the only track producer calls declared without a status, so they alone
 * return future handles.
 */
external fun uniffi_moq_ffi_fn_method_moqtrackproducer_unused(`ptr`: Long,
): Long
external fun uniffi_moq_ffi_fn_method_moqtrackproducer_used(`ptr`: Long,
): Long
external fun uniffi_moq_ffi_fn_method_moqtrackproducer_write_frame(`ptr`: Long,
    `frame`: RustBuffer.ByValue,
    uniffi_out_err: UniffiRustCallStatus,
): Unit
external fun uniffi_moq_ffi_fn_clone_moqtrackrequest(`handle`: Long,
    uniffi_out_err: UniffiRustCallStatus,
): Long
external fun uniffi_moq_ffi_fn_free_moqtrackrequest(`handle`: Long,
    uniffi_out_err: UniffiRustCallStatus,
): Unit
external fun uniffi_moq_ffi_fn_method_moqtrackrequest_abort(`ptr`: Long,
    `errorCode`: Short,
    uniffi_out_err: UniffiRustCallStatus,
): Unit
/**
 * accept takes the serialized track info and returns a new handle synchronously; abort beside it
 * takes a 16-bit error code.
 */
external fun uniffi_moq_ffi_fn_method_moqtrackrequest_accept(`ptr`: Long,
    `info`: RustBuffer.ByValue,
    uniffi_out_err: UniffiRustCallStatus,
): Long
external fun uniffi_moq_ffi_fn_method_moqtrackrequest_dynamic(`ptr`: Long,
    uniffi_out_err: UniffiRustCallStatus,
): Long
external fun uniffi_moq_ffi_fn_method_moqtrackrequest_name(`ptr`: Long,
    uniffi_out_err: UniffiRustCallStatus,
): RustBuffer.ByValue
external fun uniffi_moq_ffi_fn_clone_moqrequest(`handle`: Long,
    uniffi_out_err: UniffiRustCallStatus,
): Long
external fun uniffi_moq_ffi_fn_free_moqrequest(`handle`: Long,
    uniffi_out_err: UniffiRustCallStatus,
): Unit
/**
 * accept on MoqRequest has no status and returns a future handle, unlike accept on MoqTrackRequest
 * and MoqGroupRequest, which are synchronous.
 */
external fun uniffi_moq_ffi_fn_method_moqrequest_accept(`ptr`: Long,
): Long
external fun uniffi_moq_ffi_fn_method_moqrequest_cancel(`ptr`: Long,
    uniffi_out_err: UniffiRustCallStatus,
): Unit
external fun uniffi_moq_ffi_fn_method_moqrequest_path(`ptr`: Long,
    uniffi_out_err: UniffiRustCallStatus,
): RustBuffer.ByValue
external fun uniffi_moq_ffi_fn_method_moqrequest_query(`ptr`: Long,
    uniffi_out_err: UniffiRustCallStatus,
): RustBuffer.ByValue
/**
 * reject here also has no status and returns a future handle, unlike the synchronous reject on
 * MoqBroadcastRequest, although both take a 16-bit code.
 */
external fun uniffi_moq_ffi_fn_method_moqrequest_reject(`ptr`: Long,
    `code`: Short,
): Long
/**
 * origin is passed as a serialized RustBuffer, not as a Long handle, so whatever it holds is
 * encoded into the buffer for this call; set_publish below takes the same form.
 */
external fun uniffi_moq_ffi_fn_method_moqrequest_set_consume(`ptr`: Long,
    `origin`: RustBuffer.ByValue,
    uniffi_out_err: UniffiRustCallStatus,
): Unit
external fun uniffi_moq_ffi_fn_method_moqrequest_set_publish(`ptr`: Long,
    `origin`: RustBuffer.ByValue,
    uniffi_out_err: UniffiRustCallStatus,
): Unit
external fun uniffi_moq_ffi_fn_method_moqrequest_transport(`ptr`: Long,
    uniffi_out_err: UniffiRustCallStatus,
): RustBuffer.ByValue
external fun uniffi_moq_ffi_fn_method_moqrequest_url(`ptr`: Long,
    uniffi_out_err: UniffiRustCallStatus,
): RustBuffer.ByValue
external fun uniffi_moq_ffi_fn_clone_moqserver(`handle`: Long,
    uniffi_out_err: UniffiRustCallStatus,
): Long
external fun uniffi_moq_ffi_fn_free_moqserver(`handle`: Long,
    uniffi_out_err: UniffiRustCallStatus,
): Unit
/**
 * The server's constructor takes only a status. The server's set_* calls are synchronous, while
 * listen and accept return future handles.
 */
external fun uniffi_moq_ffi_fn_constructor_moqserver_new(uniffi_out_err: UniffiRustCallStatus,
): Long
external fun uniffi_moq_ffi_fn_method_moqserver_accept(`ptr`: Long,
): Long
external fun uniffi_moq_ffi_fn_method_moqserver_cancel(`ptr`: Long,
    uniffi_out_err: UniffiRustCallStatus,
): Unit
/**
 * The fingerprints come back serialized in a RustBuffer that the caller reads and frees.
 */
external fun uniffi_moq_ffi_fn_method_moqserver_cert_fingerprints(`ptr`: Long,
    uniffi_out_err: UniffiRustCallStatus,
): RustBuffer.ByValue
external fun uniffi_moq_ffi_fn_method_moqserver_listen(`ptr`: Long,
): Long
external fun uniffi_moq_ffi_fn_method_moqserver_set_bind(`ptr`: Long,
    `addr`: RustBuffer.ByValue,
    uniffi_out_err: UniffiRustCallStatus,
): Unit
external fun uniffi_moq_ffi_fn_method_moqserver_set_consume(`ptr`: Long,
    `origin`: RustBuffer.ByValue,
    uniffi_out_err: UniffiRustCallStatus,
): Unit
external fun uniffi_moq_ffi_fn_method_moqserver_set_publish(`ptr`: Long,
    `origin`: RustBuffer.ByValue,
    uniffi_out_err: UniffiRustCallStatus,
): Unit
/**
 * set_tls_cert and set_tls_key take paths in the plural and set_tls_generate takes hostnames, each
 * serialized into one RustBuffer.
 */
external fun uniffi_moq_ffi_fn_method_moqserver_set_tls_cert(`ptr`: Long,
    `paths`: RustBuffer.ByValue,
    uniffi_out_err: UniffiRustCallStatus,
): Unit
external fun uniffi_moq_ffi_fn_method_moqserver_set_tls_generate(`ptr`: Long,
    `hostnames`: RustBuffer.ByValue,
    uniffi_out_err: UniffiRustCallStatus,
): Unit
external fun uniffi_moq_ffi_fn_method_moqserver_set_tls_key(`ptr`: Long,
    `paths`: RustBuffer.ByValue,
    uniffi_out_err: UniffiRustCallStatus,
): Unit
external fun uniffi_moq_ffi_fn_clone_moqclient(`handle`: Long,
    uniffi_out_err: UniffiRustCallStatus,
): Long
external fun uniffi_moq_ffi_fn_free_moqclient(`handle`: Long,
    uniffi_out_err: UniffiRustCallStatus,
): Unit
/**
 * The client has a status-only constructor and synchronous setters. connect is the one client call
 * declared here that returns a future handle, with its url serialized into a RustBuffer.
 */
external fun uniffi_moq_ffi_fn_constructor_moqclient_new(uniffi_out_err: UniffiRustCallStatus,
): Long
external fun uniffi_moq_ffi_fn_method_moqclient_cancel(`ptr`: Long,
    uniffi_out_err: UniffiRustCallStatus,
): Unit
external fun uniffi_moq_ffi_fn_method_moqclient_connect(`ptr`: Long,
    `url`: RustBuffer.ByValue,
): Long
external fun uniffi_moq_ffi_fn_method_moqclient_set_backoff(`ptr`: Long,
    `backoff`: RustBuffer.ByValue,
    uniffi_out_err: UniffiRustCallStatus,
): Unit
external fun uniffi_moq_ffi_fn_method_moqclient_set_bind(`ptr`: Long,
    `addr`: RustBuffer.ByValue,
    uniffi_out_err: UniffiRustCallStatus,
): Unit
external fun uniffi_moq_ffi_fn_method_moqclient_set_consume(`ptr`: Long,
    `origin`: RustBuffer.ByValue,
    uniffi_out_err: UniffiRustCallStatus,
): Unit
external fun uniffi_moq_ffi_fn_method_moqclient_set_publish(`ptr`: Long,
    `origin`: RustBuffer.ByValue,
    uniffi_out_err: UniffiRustCallStatus,
): Unit
/**
 * maxStreams goes through as a 64-bit Long with no narrowing on this side.
 */
external fun uniffi_moq_ffi_fn_method_moqclient_set_quic_max_streams(`ptr`: Long,
    `maxStreams`: Long,
    uniffi_out_err: UniffiRustCallStatus,
): Unit
/**
 * enabled is a boolean encoded as a Byte, 1 for true and 0 for false. set_tls_system_roots,
 * set_tls_verify and set_websocket_enabled below use the same encoding.
 */
external fun uniffi_moq_ffi_fn_method_moqclient_set_reconnect(`ptr`: Long,
    `enabled`: Byte,
    uniffi_out_err: UniffiRustCallStatus,
): Unit
/**
 * The client's set_tls_cert and set_tls_key take a single path, while set_tls_roots takes paths
 * serialized into one buffer.
 */
external fun uniffi_moq_ffi_fn_method_moqclient_set_tls_cert(`ptr`: Long,
    `path`: RustBuffer.ByValue,
    uniffi_out_err: UniffiRustCallStatus,
): Unit
external fun uniffi_moq_ffi_fn_method_moqclient_set_tls_fingerprints(`ptr`: Long,
    `fingerprints`: RustBuffer.ByValue,
    uniffi_out_err: UniffiRustCallStatus,
): Unit
external fun uniffi_moq_ffi_fn_method_moqclient_set_tls_key(`ptr`: Long,
    `path`: RustBuffer.ByValue,
    uniffi_out_err: UniffiRustCallStatus,
): Unit
external fun uniffi_moq_ffi_fn_method_moqclient_set_tls_roots(`ptr`: Long,
    `paths`: RustBuffer.ByValue,
    uniffi_out_err: UniffiRustCallStatus,
): Unit
external fun uniffi_moq_ffi_fn_method_moqclient_set_tls_system_roots(`ptr`: Long,
    `systemRoots`: Byte,
    uniffi_out_err: UniffiRustCallStatus,
): Unit
external fun uniffi_moq_ffi_fn_method_moqclient_set_tls_verify(`ptr`: Long,
    `verify`: Byte,
    uniffi_out_err: UniffiRustCallStatus,
): Unit
external fun uniffi_moq_ffi_fn_method_moqclient_set_websocket_delay(`ptr`: Long,
    `delayUs`: Long,
    uniffi_out_err: UniffiRustCallStatus,
): Unit
external fun uniffi_moq_ffi_fn_method_moqclient_set_websocket_enabled(`ptr`: Long,
    `enabled`: Byte,
    uniffi_out_err: UniffiRustCallStatus,
): Unit
external fun uniffi_moq_ffi_fn_clone_moqsession(`handle`: Long,
    uniffi_out_err: UniffiRustCallStatus,
): Long
external fun uniffi_moq_ffi_fn_free_moqsession(`handle`: Long,
    uniffi_out_err: UniffiRustCallStatus,
): Unit
/**
 * bandwidth, consume and publish return object handles synchronously; closed and status are the
 * session's asynchronous calls.
 */
external fun uniffi_moq_ffi_fn_method_moqsession_bandwidth(`ptr`: Long,
    uniffi_out_err: UniffiRustCallStatus,
): Long
/**
 * Takes a 32-bit Int code, wider than the Short codes of the abort and reject calls, so values up
 * to Int.MAX_VALUE fit without narrowing.
 */
external fun uniffi_moq_ffi_fn_method_moqsession_cancel(`ptr`: Long,
    `code`: Int,
    uniffi_out_err: UniffiRustCallStatus,
): Unit
external fun uniffi_moq_ffi_fn_method_moqsession_closed(`ptr`: Long,
): Long
external fun uniffi_moq_ffi_fn_method_moqsession_consume(`ptr`: Long,
    uniffi_out_err: UniffiRustCallStatus,
): Long
/**
 * The epoch is returned as a plain Long synchronously, with the status reporting any failure.
 */
external fun uniffi_moq_ffi_fn_method_moqsession_epoch(`ptr`: Long,
    uniffi_out_err: UniffiRustCallStatus,
): Long
external fun uniffi_moq_ffi_fn_method_moqsession_publish(`ptr`: Long,
    uniffi_out_err: UniffiRustCallStatus,
): Long
external fun uniffi_moq_ffi_fn_method_moqsession_shutdown(`ptr`: Long,
    uniffi_out_err: UniffiRustCallStatus,
): Unit
/**
 * Returns its data serialized in a RustBuffer for the caller to read and free.
 */
external fun uniffi_moq_ffi_fn_method_moqsession_stats(`ptr`: Long,
    uniffi_out_err: UniffiRustCallStatus,
): RustBuffer.ByValue
external fun uniffi_moq_ffi_fn_method_moqsession_status(`ptr`: Long,
): Long
external fun uniffi_moq_ffi_fn_clone_moqvideoconsumer(`handle`: Long,
    uniffi_out_err: UniffiRustCallStatus,
): Long
external fun uniffi_moq_ffi_fn_free_moqvideoconsumer(`handle`: Long,
    uniffi_out_err: UniffiRustCallStatus,
): Unit
external fun uniffi_moq_ffi_fn_method_moqvideoconsumer_cancel(`ptr`: Long,
    uniffi_out_err: UniffiRustCallStatus,
): Unit
external fun uniffi_moq_ffi_fn_method_moqvideoconsumer_next(`ptr`: Long,
): Long
external fun uniffi_moq_ffi_fn_clone_moqvideoproducer(`handle`: Long,
    uniffi_out_err: UniffiRustCallStatus,
): Long
external fun uniffi_moq_ffi_fn_free_moqvideoproducer(`handle`: Long,
    uniffi_out_err: UniffiRustCallStatus,
): Unit
/**
 * The video producer shares demand, finish, name, reservation, unused, used and write with the
 * audio producer and adds cut and set_bitrate, both synchronous. unused and used remain its
 * future-returning calls.
 */
external fun uniffi_moq_ffi_fn_method_moqvideoproducer_cut(`ptr`: Long,
    uniffi_out_err: UniffiRustCallStatus,
): Unit
external fun uniffi_moq_ffi_fn_method_moqvideoproducer_demand(`ptr`: Long,
    uniffi_out_err: UniffiRustCallStatus,
): Long
external fun uniffi_moq_ffi_fn_method_moqvideoproducer_finish(`ptr`: Long,
    uniffi_out_err: UniffiRustCallStatus,
): Unit
external fun uniffi_moq_ffi_fn_method_moqvideoproducer_name(`ptr`: Long,
    uniffi_out_err: UniffiRustCallStatus,
): RustBuffer.ByValue
external fun uniffi_moq_ffi_fn_method_moqvideoproducer_reservation(`ptr`: Long,
    uniffi_out_err: UniffiRustCallStatus,
): RustBuffer.ByValue
external fun uniffi_moq_ffi_fn_method_moqvideoproducer_set_bitrate(`ptr`: Long,
    `bitrate`: Long,
    uniffi_out_err: UniffiRustCallStatus,
): Unit
external fun uniffi_moq_ffi_fn_method_moqvideoproducer_unused(`ptr`: Long,
): Long
external fun uniffi_moq_ffi_fn_method_moqvideoproducer_used(`ptr`: Long,
): Long
external fun uniffi_moq_ffi_fn_method_moqvideoproducer_write(`ptr`: Long,
    `frame`: RustBuffer.ByValue,
    uniffi_out_err: UniffiRustCallStatus,
): Unit
/**
 * Takes the error value itself, serialized in a RustBuffer, rather than a Long handle, though the
 * parameter is named ptr. The display text comes back in another RustBuffer that the caller frees.
 */
external fun uniffi_moq_ffi_fn_method_moqerror_uniffi_trait_display(`ptr`: RustBuffer.ByValue,
    uniffi_out_err: UniffiRustCallStatus,
): RustBuffer.ByValue
/**
 * A top-level function, so there is no handle argument; level is passed serialized in a
 * RustBuffer.
 */
external fun uniffi_moq_ffi_fn_func_moq_log_level(`level`: RustBuffer.ByValue,
    uniffi_out_err: UniffiRustCallStatus,
): Unit
/**
 * Allocates a native buffer of the requested size; the result is freed like any returned
 * RustBuffer.
 */
external fun ffi_moq_ffi_rustbuffer_alloc(`size`: Long,
    uniffi_out_err: UniffiRustCallStatus,
): RustBuffer.ByValue
/**
 * Builds a native RustBuffer from bytes held on the Kotlin side, described by a ForeignBytes
 * struct passed by value.
 */
external fun ffi_moq_ffi_rustbuffer_from_bytes(`bytes`: ForeignBytes.ByValue,
    uniffi_out_err: UniffiRustCallStatus,
): RustBuffer.ByValue
/**
 * Releases a RustBuffer. Afterwards its data pointer must not be read, and the same buffer must
 * not be freed twice.
 */
external fun ffi_moq_ffi_rustbuffer_free(`buf`: RustBuffer.ByValue,
    uniffi_out_err: UniffiRustCallStatus,
): Unit
/**
 * Grows a buffer by at least additional bytes and returns the buffer to use from then on. The one
 * passed in is not used again, since it was handed over by value.
 */
external fun ffi_moq_ffi_rustbuffer_reserve(`buf`: RustBuffer.ByValue,
    `additional`: Long,
    uniffi_out_err: UniffiRustCallStatus,
): RustBuffer.ByValue
/**
 * Polls a future that yields a u8. The callback is invoked with callbackData and a code saying
 * whether the future is ready or must be polled again; callbackData comes back unchanged so the
 * caller can tell which continuation to resume.
 */
external fun ffi_moq_ffi_rust_future_poll_u8(`handle`: Long,
    `callback`: UniffiRustFutureContinuationCallback,
    `callbackData`: Long,
): Unit
/**
 * Cancelling does not release the future; the handle still goes through free exactly once
 * afterwards.
 */
external fun ffi_moq_ffi_rust_future_cancel_u8(`handle`: Long,
): Unit
/**
 * Releases the future. complete is called before this, because the result cannot be read from a
 * freed handle.
 */
external fun ffi_moq_ffi_rust_future_free_u8(`handle`: Long,
): Unit
/**
 * Reads the finished result and fills the status, and is called only after poll has reported
 * ready. The unsigned 8-bit result is returned in an Int here.
 */
external fun ffi_moq_ffi_rust_future_complete_u8(`handle`: Long,
    uniffi_out_err: UniffiRustCallStatus,
): Int
external fun ffi_moq_ffi_rust_future_poll_i8(`handle`: Long,
    `callback`: UniffiRustFutureContinuationCallback,
    `callbackData`: Long,
): Unit
external fun ffi_moq_ffi_rust_future_cancel_i8(`handle`: Long,
): Unit
external fun ffi_moq_ffi_rust_future_free_i8(`handle`: Long,
): Unit
/**
 * The i8 variant returns a Byte directly; its poll, cancel and free counterparts follow the same
 * protocol as the u8 functions above.
 */
external fun ffi_moq_ffi_rust_future_complete_i8(`handle`: Long,
    uniffi_out_err: UniffiRustCallStatus,
): Byte
external fun ffi_moq_ffi_rust_future_poll_u16(`handle`: Long,
    `callback`: UniffiRustFutureContinuationCallback,
    `callbackData`: Long,
): Unit
external fun ffi_moq_ffi_rust_future_cancel_u16(`handle`: Long,
): Unit
external fun ffi_moq_ffi_rust_future_free_u16(`handle`: Long,
): Unit
/**
 * u16 results are returned in an Int, while the i16 variant below returns a Short.
 */
external fun ffi_moq_ffi_rust_future_complete_u16(`handle`: Long,
    uniffi_out_err: UniffiRustCallStatus,
): Int
external fun ffi_moq_ffi_rust_future_poll_i16(`handle`: Long,
    `callback`: UniffiRustFutureContinuationCallback,
    `callbackData`: Long,
): Unit
external fun ffi_moq_ffi_rust_future_cancel_i16(`handle`: Long,
): Unit
external fun ffi_moq_ffi_rust_future_free_i16(`handle`: Long,
): Unit
external fun ffi_moq_ffi_rust_future_complete_i16(`handle`: Long,
    uniffi_out_err: UniffiRustCallStatus,
): Short
external fun ffi_moq_ffi_rust_future_poll_u32(`handle`: Long,
    `callback`: UniffiRustFutureContinuationCallback,
    `callbackData`: Long,
): Unit
external fun ffi_moq_ffi_rust_future_cancel_u32(`handle`: Long,
): Unit
external fun ffi_moq_ffi_rust_future_free_u32(`handle`: Long,
): Unit
external fun ffi_moq_ffi_rust_future_complete_u32(`handle`: Long,
    uniffi_out_err: UniffiRustCallStatus,
): Int
external fun ffi_moq_ffi_rust_future_poll_i32(`handle`: Long,
    `callback`: UniffiRustFutureContinuationCallback,
    `callbackData`: Long,
): Unit
external fun ffi_moq_ffi_rust_future_cancel_i32(`handle`: Long,
): Unit
external fun ffi_moq_ffi_rust_future_free_i32(`handle`: Long,
): Unit
external fun ffi_moq_ffi_rust_future_complete_i32(`handle`: Long,
    uniffi_out_err: UniffiRustCallStatus,
): Int
external fun ffi_moq_ffi_rust_future_poll_u64(`handle`: Long,
    `callback`: UniffiRustFutureContinuationCallback,
    `callbackData`: Long,
): Unit
external fun ffi_moq_ffi_rust_future_cancel_u64(`handle`: Long,
): Unit
external fun ffi_moq_ffi_rust_future_free_u64(`handle`: Long,
): Unit
/**
 * A u64 result shares Kotlin's signed Long, so values at or above 2^63 read as negative. For
 * example, 2^63 itself arrives as Long.MIN_VALUE, and toULong() recovers the unsigned value.
 */
external fun ffi_moq_ffi_rust_future_complete_u64(`handle`: Long,
    uniffi_out_err: UniffiRustCallStatus,
): Long
external fun ffi_moq_ffi_rust_future_poll_i64(`handle`: Long,
    `callback`: UniffiRustFutureContinuationCallback,
    `callbackData`: Long,
): Unit
external fun ffi_moq_ffi_rust_future_cancel_i64(`handle`: Long,
): Unit
external fun ffi_moq_ffi_rust_future_free_i64(`handle`: Long,
): Unit
external fun ffi_moq_ffi_rust_future_complete_i64(`handle`: Long,
    uniffi_out_err: UniffiRustCallStatus,
): Long
external fun ffi_moq_ffi_rust_future_poll_f32(`handle`: Long,
    `callback`: UniffiRustFutureContinuationCallback,
    `callbackData`: Long,
): Unit
external fun ffi_moq_ffi_rust_future_cancel_f32(`handle`: Long,
): Unit
external fun ffi_moq_ffi_rust_future_free_f32(`handle`: Long,
): Unit
/**
 * Floating results come back as Float here and as Double for the f64 variant below, with no
 * conversion between them.
 */
external fun ffi_moq_ffi_rust_future_complete_f32(`handle`: Long,
    uniffi_out_err: UniffiRustCallStatus,
): Float
external fun ffi_moq_ffi_rust_future_poll_f64(`handle`: Long,
    `callback`: UniffiRustFutureContinuationCallback,
    `callbackData`: Long,
): Unit
external fun ffi_moq_ffi_rust_future_cancel_f64(`handle`: Long,
): Unit
external fun ffi_moq_ffi_rust_future_free_f64(`handle`: Long,
): Unit
external fun ffi_moq_ffi_rust_future_complete_f64(`handle`: Long,
    uniffi_out_err: UniffiRustCallStatus,
): Double
/**
 * The rust_buffer family serves futures whose result is serialized. Its complete function returns
 * a RustBuffer that the caller then owns and frees with ffi_moq_ffi_rustbuffer_free.
 */
external fun ffi_moq_ffi_rust_future_poll_rust_buffer(`handle`: Long,
    `callback`: UniffiRustFutureContinuationCallback,
    `callbackData`: Long,
): Unit
external fun ffi_moq_ffi_rust_future_cancel_rust_buffer(`handle`: Long,
): Unit
external fun ffi_moq_ffi_rust_future_free_rust_buffer(`handle`: Long,
): Unit
external fun ffi_moq_ffi_rust_future_complete_rust_buffer(`handle`: Long,
    uniffi_out_err: UniffiRustCallStatus,
): RustBuffer.ByValue
/**
 * The void family serves futures with no value. complete must still be called, because the status
 * it fills is the only place an error can appear.
 */
external fun ffi_moq_ffi_rust_future_poll_void(`handle`: Long,
    `callback`: UniffiRustFutureContinuationCallback,
    `callbackData`: Long,
): Unit
external fun ffi_moq_ffi_rust_future_cancel_void(`handle`: Long,
): Unit
external fun ffi_moq_ffi_rust_future_free_void(`handle`: Long,
): Unit
/**
 * Returns Unit, so after a successful status there is nothing to read; the future handle is then
 * released with ffi_moq_ffi_rust_future_free_void.
 */
external fun ffi_moq_ffi_rust_future_complete_void(`handle`: Long,
    uniffi_out_err: UniffiRustCallStatus,
): Unit
}
