/*
 * Binds the native moq library to this Kotlin object through JNA direct mapping and checks, once,
 * that the loaded library matches these bindings. The object's initializer registers the library,
 * then runs a contract-version check and a checksum check, and both call the external functions
 * declared here. Every external function takes no arguments and returns an Int. One reports the
 * FFI contract version, and each of the others reports a checksum for one exported free function,
 * object method or constructor. Calling ensureInitialized forces that initializer to run before
 * any other use of the object.
 */
package uniffi.moq

import com.sun.jna.Native

// A JNA Library to expose the extern-C FFI definitions.
// This is an implementation detail which will be called internally by the public API.

internal object IntegrityCheckingUniffiLib {
    /**
     * Registration must run before the two checks, since both call external functions of this
     * object and those calls only resolve once the native library is bound to it. The component
     * name "moq" selects the system property that can override which native file is loaded.
     */
    init {
        // JNA direct mapping binds each external function of this class to the library function
        // whose exported name equals the Kotlin method name, and the Int return type maps to a
        // 32-bit C int. This runs on the first access to the object, so the native file is loaded
        // then and not at program start.
        Native.register(IntegrityCheckingUniffiLib::class.java, findLibraryName(componentName = "moq"))
        // This object is passed in so the check can call the external functions declared here. It
        // runs before the checksum check, so if it throws, initialization ends before any checksum
        // function is called.
        uniffiCheckContractApiVersion(this)
        // This runs last, so every checksum function is already bound when it is called. If it
        // throws, the exception escapes this init block and the object is never initialized.
        uniffiCheckApiChecksums(this)
    }

    /**
     * The empty body is enough, because any call on a Kotlin object first runs the object's class
     * initialization. The JVM runs that, including the init block, only once, even under
     * concurrent calls, and later calls return at once. If the init block throws, the first call
     * gets ExceptionInInitializerError and later uses of the object fail with
     * NoClassDefFoundError; the load is not retried.
     */
    internal fun ensureInitialized() {
    }
    /**
     * This is the checksum for the one free function, moq_log_level, and every checksum below it
     * belongs to an object's method or constructor. In UniFFI, each checksum function returns a
     * value computed from the exported item's signature when the library is built, so changing
     * that item's signature in the library changes the number.
     */
    external fun uniffi_moq_ffi_checksum_func_moq_log_level(
        ): Int
    /**
     * Method checksums follow the pattern uniffi_moq_ffi_checksum_method_<object>_<method> and are
     * grouped by object; these two cover moqaudioconsumer. Each Kotlin name must match the
     * exported symbol exactly, because direct mapping looks the function up by method name, while
     * the order of the declarations does not matter to registration.
     */
    external fun uniffi_moq_ffi_checksum_method_moqaudioconsumer_cancel(
        ): Int
    external fun uniffi_moq_ffi_checksum_method_moqaudioconsumer_next(
        ): Int
    /**
     * These are the checksums for the eight moqaudioproducer methods, from demand through write.
     */
    external fun uniffi_moq_ffi_checksum_method_moqaudioproducer_demand(
        ): Int
    external fun uniffi_moq_ffi_checksum_method_moqaudioproducer_finish(
        ): Int
    external fun uniffi_moq_ffi_checksum_method_moqaudioproducer_name(
        ): Int
    external fun uniffi_moq_ffi_checksum_method_moqaudioproducer_reservation(
        ): Int
    external fun uniffi_moq_ffi_checksum_method_moqaudioproducer_reset_epoch(
        ): Int
    external fun uniffi_moq_ffi_checksum_method_moqaudioproducer_unused(
        ): Int
    external fun uniffi_moq_ffi_checksum_method_moqaudioproducer_used(
        ): Int
    external fun uniffi_moq_ffi_checksum_method_moqaudioproducer_write(
        ): Int
    /**
     * moqbandwidth has a single method checksum, reserve, and the two after it belong to
     * moqreservation.
     */
    external fun uniffi_moq_ffi_checksum_method_moqbandwidth_reserve(
        ): Int
    external fun uniffi_moq_ffi_checksum_method_moqreservation_grant(
        ): Int
    external fun uniffi_moq_ffi_checksum_method_moqreservation_update(
        ): Int
    /**
     * The binary snapshot producer and the binary stream producer each have two checksums: finish
     * with update, and append with finish.
     */
    external fun uniffi_moq_ffi_checksum_method_moqbinarysnapshotproducer_finish(
        ): Int
    external fun uniffi_moq_ffi_checksum_method_moqbinarysnapshotproducer_update(
        ): Int
    external fun uniffi_moq_ffi_checksum_method_moqbinarystreamproducer_append(
        ): Int
    external fun uniffi_moq_ffi_checksum_method_moqbinarystreamproducer_finish(
        ): Int
    /**
     * These are ten checksums for moqbroadcastconsumer. decode_video is declared after the json
     * subscriptions and not beside decode_audio, and registration ignores that because lookup is
     * by name.
     */
    external fun uniffi_moq_ffi_checksum_method_moqbroadcastconsumer_decode_audio(
        ): Int
    external fun uniffi_moq_ffi_checksum_method_moqbroadcastconsumer_fetch_group(
        ): Int
    external fun uniffi_moq_ffi_checksum_method_moqbroadcastconsumer_fetch_media_group(
        ): Int
    external fun uniffi_moq_ffi_checksum_method_moqbroadcastconsumer_resolve(
        ): Int
    external fun uniffi_moq_ffi_checksum_method_moqbroadcastconsumer_subscribe_catalog(
        ): Int
    external fun uniffi_moq_ffi_checksum_method_moqbroadcastconsumer_subscribe_media(
        ): Int
    external fun uniffi_moq_ffi_checksum_method_moqbroadcastconsumer_subscribe_track(
        ): Int
    external fun uniffi_moq_ffi_checksum_method_moqbroadcastconsumer_subscribe_json_snapshot(
        ): Int
    external fun uniffi_moq_ffi_checksum_method_moqbroadcastconsumer_subscribe_json_stream(
        ): Int
    external fun uniffi_moq_ffi_checksum_method_moqbroadcastconsumer_decode_video(
        ): Int
    /**
     * These are the catalog consumer checksums, cancel and next. The same cancel-and-next pair
     * recurs for the audio, media, json, announce and video consumers.
     */
    external fun uniffi_moq_ffi_checksum_method_moqcatalogconsumer_cancel(
        ): Int
    external fun uniffi_moq_ffi_checksum_method_moqcatalogconsumer_next(
        ): Int
    /**
     * moqgroupconsumer adds read_frame and sequence to cancel, for three checksums in all.
     */
    external fun uniffi_moq_ffi_checksum_method_moqgroupconsumer_cancel(
        ): Int
    external fun uniffi_moq_ffi_checksum_method_moqgroupconsumer_read_frame(
        ): Int
    external fun uniffi_moq_ffi_checksum_method_moqgroupconsumer_sequence(
        ): Int
    external fun uniffi_moq_ffi_checksum_method_moqmediaconsumer_cancel(
        ): Int
    external fun uniffi_moq_ffi_checksum_method_moqmediaconsumer_next(
        ): Int
    /**
     * moqmediagroupconsumer has three checksums, with sequence alongside cancel and next.
     */
    external fun uniffi_moq_ffi_checksum_method_moqmediagroupconsumer_cancel(
        ): Int
    external fun uniffi_moq_ffi_checksum_method_moqmediagroupconsumer_next(
        ): Int
    external fun uniffi_moq_ffi_checksum_method_moqmediagroupconsumer_sequence(
        ): Int
    /**
     * These are seven checksums for moqtrackconsumer, covering the group-based reads as well as
     * recv_datagram.
     */
    external fun uniffi_moq_ffi_checksum_method_moqtrackconsumer_cancel(
        ): Int
    external fun uniffi_moq_ffi_checksum_method_moqtrackconsumer_info(
        ): Int
    external fun uniffi_moq_ffi_checksum_method_moqtrackconsumer_next_group(
        ): Int
    external fun uniffi_moq_ffi_checksum_method_moqtrackconsumer_read_frame(
        ): Int
    external fun uniffi_moq_ffi_checksum_method_moqtrackconsumer_recv_datagram(
        ): Int
    external fun uniffi_moq_ffi_checksum_method_moqtrackconsumer_recv_group(
        ): Int
    external fun uniffi_moq_ffi_checksum_method_moqtrackconsumer_update(
        ): Int
    /**
     * These are four checksums for moqtrackdemand. is_used is an exported method separate from
     * used and unused, so each of the three needs its own declaration.
     */
    external fun uniffi_moq_ffi_checksum_method_moqtrackdemand_is_used(
        ): Int
    external fun uniffi_moq_ffi_checksum_method_moqtrackdemand_name(
        ): Int
    external fun uniffi_moq_ffi_checksum_method_moqtrackdemand_unused(
        ): Int
    external fun uniffi_moq_ffi_checksum_method_moqtrackdemand_used(
        ): Int
    /**
     * These are the json snapshot and json stream checksums: each consumer has two, each producer
     * has three, and both producers include demand and finish.
     */
    external fun uniffi_moq_ffi_checksum_method_moqjsonsnapshotconsumer_cancel(
        ): Int
    external fun uniffi_moq_ffi_checksum_method_moqjsonsnapshotconsumer_next(
        ): Int
    external fun uniffi_moq_ffi_checksum_method_moqjsonsnapshotproducer_demand(
        ): Int
    external fun uniffi_moq_ffi_checksum_method_moqjsonsnapshotproducer_finish(
        ): Int
    external fun uniffi_moq_ffi_checksum_method_moqjsonsnapshotproducer_update(
        ): Int
    external fun uniffi_moq_ffi_checksum_method_moqjsonstreamconsumer_cancel(
        ): Int
    external fun uniffi_moq_ffi_checksum_method_moqjsonstreamconsumer_next(
        ): Int
    external fun uniffi_moq_ffi_checksum_method_moqjsonstreamproducer_append(
        ): Int
    external fun uniffi_moq_ffi_checksum_method_moqjsonstreamproducer_demand(
        ): Int
    external fun uniffi_moq_ffi_checksum_method_moqjsonstreamproducer_finish(
        ): Int
    /**
     * These are the announcement checksums: two for moqannounceconsumer, four for
     * moqannounceupdate and two for moqannouncedbroadcast.
     */
    external fun uniffi_moq_ffi_checksum_method_moqannounceconsumer_cancel(
        ): Int
    external fun uniffi_moq_ffi_checksum_method_moqannounceconsumer_next(
        ): Int
    external fun uniffi_moq_ffi_checksum_method_moqannounceupdate_active(
        ): Int
    external fun uniffi_moq_ffi_checksum_method_moqannounceupdate_captures(
        ): Int
    external fun uniffi_moq_ffi_checksum_method_moqannounceupdate_prefix(
        ): Int
    external fun uniffi_moq_ffi_checksum_method_moqannounceupdate_route(
        ): Int
    external fun uniffi_moq_ffi_checksum_method_moqannouncedbroadcast_available(
        ): Int
    external fun uniffi_moq_ffi_checksum_method_moqannouncedbroadcast_cancel(
        ): Int
    /**
     * There are three checksums each for moqbroadcastrequest, moqoriginconsumer, moqorigindynamic
     * and moqoriginproducer.
     */
    external fun uniffi_moq_ffi_checksum_method_moqbroadcastrequest_accept(
        ): Int
    external fun uniffi_moq_ffi_checksum_method_moqbroadcastrequest_path(
        ): Int
    external fun uniffi_moq_ffi_checksum_method_moqbroadcastrequest_reject(
        ): Int
    external fun uniffi_moq_ffi_checksum_method_moqoriginconsumer_announced(
        ): Int
    external fun uniffi_moq_ffi_checksum_method_moqoriginconsumer_announced_broadcast(
        ): Int
    external fun uniffi_moq_ffi_checksum_method_moqoriginconsumer_request_broadcast(
        ): Int
    external fun uniffi_moq_ffi_checksum_method_moqorigindynamic_cancel(
        ): Int
    external fun uniffi_moq_ffi_checksum_method_moqorigindynamic_requested_broadcast(
        ): Int
    external fun uniffi_moq_ffi_checksum_method_moqorigindynamic_update(
        ): Int
    external fun uniffi_moq_ffi_checksum_method_moqoriginproducer_consume(
        ): Int
    external fun uniffi_moq_ffi_checksum_method_moqoriginproducer_create_broadcast(
        ): Int
    external fun uniffi_moq_ffi_checksum_method_moqoriginproducer_dynamic(
        ): Int
    /**
     * moqbroadcastdynamic has two checksums, cancel and requested_track.
     */
    external fun uniffi_moq_ffi_checksum_method_moqbroadcastdynamic_cancel(
        ): Int
    external fun uniffi_moq_ffi_checksum_method_moqbroadcastdynamic_requested_track(
        ): Int
    /**
     * moqbroadcastproducer has the largest group here, twenty-three checksums. encode_audio opens
     * the group and encode_video closes it, outside the order of the rest.
     */
    external fun uniffi_moq_ffi_checksum_method_moqbroadcastproducer_encode_audio(
        ): Int
    external fun uniffi_moq_ffi_checksum_method_moqbroadcastproducer_publish_binary_snapshot(
        ): Int
    external fun uniffi_moq_ffi_checksum_method_moqbroadcastproducer_publish_binary_stream(
        ): Int
    external fun uniffi_moq_ffi_checksum_method_moqbroadcastproducer_publish_json_snapshot(
        ): Int
    external fun uniffi_moq_ffi_checksum_method_moqbroadcastproducer_publish_json_stream(
        ): Int
    external fun uniffi_moq_ffi_checksum_method_moqbroadcastproducer_announce(
        ): Int
    external fun uniffi_moq_ffi_checksum_method_moqbroadcastproducer_close(
        ): Int
    external fun uniffi_moq_ffi_checksum_method_moqbroadcastproducer_consume(
        ): Int
    external fun uniffi_moq_ffi_checksum_method_moqbroadcastproducer_dynamic(
        ): Int
    external fun uniffi_moq_ffi_checksum_method_moqbroadcastproducer_finish(
        ): Int
    external fun uniffi_moq_ffi_checksum_method_moqbroadcastproducer_publish_audio(
        ): Int
    external fun uniffi_moq_ffi_checksum_method_moqbroadcastproducer_publish_audio_on_track(
        ): Int
    external fun uniffi_moq_ffi_checksum_method_moqbroadcastproducer_publish_container(
        ): Int
    external fun uniffi_moq_ffi_checksum_method_moqbroadcastproducer_publish_container_stream(
        ): Int
    external fun uniffi_moq_ffi_checksum_method_moqbroadcastproducer_publish_track(
        ): Int
    external fun uniffi_moq_ffi_checksum_method_moqbroadcastproducer_publish_video(
        ): Int
    external fun uniffi_moq_ffi_checksum_method_moqbroadcastproducer_publish_video_on_track(
        ): Int
    external fun uniffi_moq_ffi_checksum_method_moqbroadcastproducer_publish_video_stream(
        ): Int
    external fun uniffi_moq_ffi_checksum_method_moqbroadcastproducer_remove_catalog_section(
        ): Int
    external fun uniffi_moq_ffi_checksum_method_moqbroadcastproducer_set_catalog_section(
        ): Int
    external fun uniffi_moq_ffi_checksum_method_moqbroadcastproducer_set_video_properties(
        ): Int
    external fun uniffi_moq_ffi_checksum_method_moqbroadcastproducer_unannounce(
        ): Int
    external fun uniffi_moq_ffi_checksum_method_moqbroadcastproducer_encode_video(
        ): Int
    /**
     * These are four checksums for moqcontainerproducer and two for moqcontainerstreamproducer,
     * and both groups include finish and write.
     */
    external fun uniffi_moq_ffi_checksum_method_moqcontainerproducer_cut(
        ): Int
    external fun uniffi_moq_ffi_checksum_method_moqcontainerproducer_finish(
        ): Int
    external fun uniffi_moq_ffi_checksum_method_moqcontainerproducer_seek(
        ): Int
    external fun uniffi_moq_ffi_checksum_method_moqcontainerproducer_write(
        ): Int
    external fun uniffi_moq_ffi_checksum_method_moqcontainerstreamproducer_finish(
        ): Int
    external fun uniffi_moq_ffi_checksum_method_moqcontainerstreamproducer_write(
        ): Int
    /**
     * These are five checksums for moqgroupproducer, followed by four for moqgrouprequest.
     */
    external fun uniffi_moq_ffi_checksum_method_moqgroupproducer_abort(
        ): Int
    external fun uniffi_moq_ffi_checksum_method_moqgroupproducer_consume(
        ): Int
    external fun uniffi_moq_ffi_checksum_method_moqgroupproducer_finish(
        ): Int
    external fun uniffi_moq_ffi_checksum_method_moqgroupproducer_sequence(
        ): Int
    external fun uniffi_moq_ffi_checksum_method_moqgroupproducer_write_frame(
        ): Int
    external fun uniffi_moq_ffi_checksum_method_moqgrouprequest_abort(
        ): Int
    external fun uniffi_moq_ffi_checksum_method_moqgrouprequest_accept(
        ): Int
    external fun uniffi_moq_ffi_checksum_method_moqgrouprequest_priority(
        ): Int
    external fun uniffi_moq_ffi_checksum_method_moqgrouprequest_sequence(
        ): Int
    /**
     * These are ten checksums for moqmediaproducer, followed by two each for
     * moqmediastreamproducer and moqtrackdynamic.
     */
    external fun uniffi_moq_ffi_checksum_method_moqmediaproducer_cut(
        ): Int
    external fun uniffi_moq_ffi_checksum_method_moqmediaproducer_demand(
        ): Int
    external fun uniffi_moq_ffi_checksum_method_moqmediaproducer_discontinuity(
        ): Int
    external fun uniffi_moq_ffi_checksum_method_moqmediaproducer_finish(
        ): Int
    external fun uniffi_moq_ffi_checksum_method_moqmediaproducer_flush(
        ): Int
    external fun uniffi_moq_ffi_checksum_method_moqmediaproducer_name(
        ): Int
    external fun uniffi_moq_ffi_checksum_method_moqmediaproducer_seek(
        ): Int
    external fun uniffi_moq_ffi_checksum_method_moqmediaproducer_unused(
        ): Int
    external fun uniffi_moq_ffi_checksum_method_moqmediaproducer_used(
        ): Int
    external fun uniffi_moq_ffi_checksum_method_moqmediaproducer_write_frame(
        ): Int
    external fun uniffi_moq_ffi_checksum_method_moqmediastreamproducer_finish(
        ): Int
    external fun uniffi_moq_ffi_checksum_method_moqmediastreamproducer_write(
        ): Int
    external fun uniffi_moq_ffi_checksum_method_moqtrackdynamic_cancel(
        ): Int
    external fun uniffi_moq_ffi_checksum_method_moqtrackdynamic_requested_group(
        ): Int
    /**
     * These are thirteen checksums for moqtrackproducer, where finish and finish_at are separate
     * exported methods.
     */
    external fun uniffi_moq_ffi_checksum_method_moqtrackproducer_abort(
        ): Int
    external fun uniffi_moq_ffi_checksum_method_moqtrackproducer_append_datagram(
        ): Int
    external fun uniffi_moq_ffi_checksum_method_moqtrackproducer_append_group(
        ): Int
    external fun uniffi_moq_ffi_checksum_method_moqtrackproducer_consume(
        ): Int
    external fun uniffi_moq_ffi_checksum_method_moqtrackproducer_create_group(
        ): Int
    external fun uniffi_moq_ffi_checksum_method_moqtrackproducer_demand(
        ): Int
    external fun uniffi_moq_ffi_checksum_method_moqtrackproducer_dynamic(
        ): Int
    external fun uniffi_moq_ffi_checksum_method_moqtrackproducer_finish(
        ): Int
    external fun uniffi_moq_ffi_checksum_method_moqtrackproducer_finish_at(
        ): Int
    external fun uniffi_moq_ffi_checksum_method_moqtrackproducer_name(
        ): Int
    external fun uniffi_moq_ffi_checksum_method_moqtrackproducer_unused(
        ): Int
    external fun uniffi_moq_ffi_checksum_method_moqtrackproducer_used(
        ): Int
    external fun uniffi_moq_ffi_checksum_method_moqtrackproducer_write_frame(
        ): Int
    /**
     * These are four checksums for moqtrackrequest, followed by nine for moqrequest. The
     * moqrequest group includes set_consume and set_publish, as the server and client groups below
     * also do.
     */
    external fun uniffi_moq_ffi_checksum_method_moqtrackrequest_abort(
        ): Int
    external fun uniffi_moq_ffi_checksum_method_moqtrackrequest_accept(
        ): Int
    external fun uniffi_moq_ffi_checksum_method_moqtrackrequest_dynamic(
        ): Int
    external fun uniffi_moq_ffi_checksum_method_moqtrackrequest_name(
        ): Int
    external fun uniffi_moq_ffi_checksum_method_moqrequest_accept(
        ): Int
    external fun uniffi_moq_ffi_checksum_method_moqrequest_cancel(
        ): Int
    external fun uniffi_moq_ffi_checksum_method_moqrequest_path(
        ): Int
    external fun uniffi_moq_ffi_checksum_method_moqrequest_query(
        ): Int
    external fun uniffi_moq_ffi_checksum_method_moqrequest_reject(
        ): Int
    external fun uniffi_moq_ffi_checksum_method_moqrequest_set_consume(
        ): Int
    external fun uniffi_moq_ffi_checksum_method_moqrequest_set_publish(
        ): Int
    external fun uniffi_moq_ffi_checksum_method_moqrequest_transport(
        ): Int
    external fun uniffi_moq_ffi_checksum_method_moqrequest_url(
        ): Int
    /**
     * These are ten checksums for moqserver, whose TLS settings are three separate exported
     * methods: cert, generate and key.
     */
    external fun uniffi_moq_ffi_checksum_method_moqserver_accept(
        ): Int
    external fun uniffi_moq_ffi_checksum_method_moqserver_cancel(
        ): Int
    external fun uniffi_moq_ffi_checksum_method_moqserver_cert_fingerprints(
        ): Int
    external fun uniffi_moq_ffi_checksum_method_moqserver_listen(
        ): Int
    external fun uniffi_moq_ffi_checksum_method_moqserver_set_bind(
        ): Int
    external fun uniffi_moq_ffi_checksum_method_moqserver_set_consume(
        ): Int
    external fun uniffi_moq_ffi_checksum_method_moqserver_set_publish(
        ): Int
    external fun uniffi_moq_ffi_checksum_method_moqserver_set_tls_cert(
        ): Int
    external fun uniffi_moq_ffi_checksum_method_moqserver_set_tls_generate(
        ): Int
    external fun uniffi_moq_ffi_checksum_method_moqserver_set_tls_key(
        ): Int
    /**
     * These are sixteen checksums for moqclient, the largest group after moqbroadcastproducer.
     */
    external fun uniffi_moq_ffi_checksum_method_moqclient_cancel(
        ): Int
    external fun uniffi_moq_ffi_checksum_method_moqclient_connect(
        ): Int
    external fun uniffi_moq_ffi_checksum_method_moqclient_set_backoff(
        ): Int
    external fun uniffi_moq_ffi_checksum_method_moqclient_set_bind(
        ): Int
    external fun uniffi_moq_ffi_checksum_method_moqclient_set_consume(
        ): Int
    external fun uniffi_moq_ffi_checksum_method_moqclient_set_publish(
        ): Int
    external fun uniffi_moq_ffi_checksum_method_moqclient_set_quic_max_streams(
        ): Int
    external fun uniffi_moq_ffi_checksum_method_moqclient_set_reconnect(
        ): Int
    external fun uniffi_moq_ffi_checksum_method_moqclient_set_tls_cert(
        ): Int
    external fun uniffi_moq_ffi_checksum_method_moqclient_set_tls_fingerprints(
        ): Int
    external fun uniffi_moq_ffi_checksum_method_moqclient_set_tls_key(
        ): Int
    external fun uniffi_moq_ffi_checksum_method_moqclient_set_tls_roots(
        ): Int
    external fun uniffi_moq_ffi_checksum_method_moqclient_set_tls_system_roots(
        ): Int
    external fun uniffi_moq_ffi_checksum_method_moqclient_set_tls_verify(
        ): Int
    external fun uniffi_moq_ffi_checksum_method_moqclient_set_websocket_delay(
        ): Int
    external fun uniffi_moq_ffi_checksum_method_moqclient_set_websocket_enabled(
        ): Int
    /**
     * These are nine checksums for moqsession, from bandwidth through status.
     */
    external fun uniffi_moq_ffi_checksum_method_moqsession_bandwidth(
        ): Int
    external fun uniffi_moq_ffi_checksum_method_moqsession_cancel(
        ): Int
    external fun uniffi_moq_ffi_checksum_method_moqsession_closed(
        ): Int
    external fun uniffi_moq_ffi_checksum_method_moqsession_consume(
        ): Int
    external fun uniffi_moq_ffi_checksum_method_moqsession_epoch(
        ): Int
    external fun uniffi_moq_ffi_checksum_method_moqsession_publish(
        ): Int
    external fun uniffi_moq_ffi_checksum_method_moqsession_shutdown(
        ): Int
    external fun uniffi_moq_ffi_checksum_method_moqsession_stats(
        ): Int
    external fun uniffi_moq_ffi_checksum_method_moqsession_status(
        ): Int
    /**
     * These are the video consumer checksums, followed by nine for moqvideoproducer. Compared with
     * moqaudioproducer, that group has cut and set_bitrate and has no reset_epoch.
     */
    external fun uniffi_moq_ffi_checksum_method_moqvideoconsumer_cancel(
        ): Int
    external fun uniffi_moq_ffi_checksum_method_moqvideoconsumer_next(
        ): Int
    external fun uniffi_moq_ffi_checksum_method_moqvideoproducer_cut(
        ): Int
    external fun uniffi_moq_ffi_checksum_method_moqvideoproducer_demand(
        ): Int
    external fun uniffi_moq_ffi_checksum_method_moqvideoproducer_finish(
        ): Int
    external fun uniffi_moq_ffi_checksum_method_moqvideoproducer_name(
        ): Int
    external fun uniffi_moq_ffi_checksum_method_moqvideoproducer_reservation(
        ): Int
    external fun uniffi_moq_ffi_checksum_method_moqvideoproducer_set_bitrate(
        ): Int
    external fun uniffi_moq_ffi_checksum_method_moqvideoproducer_unused(
        ): Int
    external fun uniffi_moq_ffi_checksum_method_moqvideoproducer_used(
        ): Int
    external fun uniffi_moq_ffi_checksum_method_moqvideoproducer_write(
        ): Int
    /**
     * Constructor checksums follow the pattern constructor_<object>_<name>, six in all.
     * moqaudiocodec has two named constructors and no method checksums here, and the origin
     * producer, broadcast producer, server and client each have a new constructor.
     */
    external fun uniffi_moq_ffi_checksum_constructor_moqaudiocodec_aac(
        ): Int
    external fun uniffi_moq_ffi_checksum_constructor_moqaudiocodec_opus(
        ): Int
    external fun uniffi_moq_ffi_checksum_constructor_moqoriginproducer_new(
        ): Int
    external fun uniffi_moq_ffi_checksum_constructor_moqbroadcastproducer_new(
        ): Int
    external fun uniffi_moq_ffi_checksum_constructor_moqserver_new(
        ): Int
    external fun uniffi_moq_ffi_checksum_constructor_moqclient_new(
        ): Int
    /**
     * This function returns the version of the FFI contract the library was built against, not the
     * checksum of one item. In UniFFI a mismatch here means the two sides disagree on the
     * scaffolding itself, so no other function can be relied on.
     */
    external fun ffi_moq_ffi_uniffi_contract_version(
        ): Int
}
