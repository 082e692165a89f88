#include "ffi.h"
MOQ_EXPORT int64_t uniffi_moq_ffi_fn_clone_moqaudiocodec(int64_t handle, RustCallStatus* uniffi_out_err) { return call(uniffi_out_err, [&]() -> int64_t { throw err(E_UNSUPPORTED); }); }
MOQ_EXPORT void uniffi_moq_ffi_fn_free_moqaudiocodec(int64_t handle, RustCallStatus* uniffi_out_err) { return call(uniffi_out_err, [&]() -> void { throw err(E_UNSUPPORTED); }); }
MOQ_EXPORT int64_t uniffi_moq_ffi_fn_constructor_moqaudiocodec_aac(RustCallStatus* uniffi_out_err) { return call(uniffi_out_err, [&]() -> int64_t { throw err(E_UNSUPPORTED); }); }
MOQ_EXPORT int64_t uniffi_moq_ffi_fn_constructor_moqaudiocodec_opus(RustCallStatus* uniffi_out_err) { return call(uniffi_out_err, [&]() -> int64_t { throw err(E_UNSUPPORTED); }); }
MOQ_EXPORT int64_t uniffi_moq_ffi_fn_clone_moqaudioconsumer(int64_t handle, RustCallStatus* uniffi_out_err) { return call(uniffi_out_err, [&]() -> int64_t { throw err(E_UNSUPPORTED); }); }
MOQ_EXPORT void uniffi_moq_ffi_fn_free_moqaudioconsumer(int64_t handle, RustCallStatus* uniffi_out_err) { return call(uniffi_out_err, [&]() -> void { throw err(E_UNSUPPORTED); }); }
MOQ_EXPORT void uniffi_moq_ffi_fn_method_moqaudioconsumer_cancel(int64_t ptr, RustCallStatus* uniffi_out_err) { return call(uniffi_out_err, [&]() -> void { throw err(E_UNSUPPORTED); }); }
MOQ_EXPORT int64_t uniffi_moq_ffi_fn_method_moqaudioconsumer_next(int64_t ptr) { return start_future([](Future&) -> bool { throw err(E_UNSUPPORTED); }); }
MOQ_EXPORT int64_t uniffi_moq_ffi_fn_clone_moqaudioproducer(int64_t handle, RustCallStatus* uniffi_out_err) { return call(uniffi_out_err, [&]() -> int64_t { throw err(E_UNSUPPORTED); }); }
MOQ_EXPORT void uniffi_moq_ffi_fn_free_moqaudioproducer(int64_t handle, RustCallStatus* uniffi_out_err) { return call(uniffi_out_err, [&]() -> void { throw err(E_UNSUPPORTED); }); }
MOQ_EXPORT int64_t uniffi_moq_ffi_fn_method_moqaudioproducer_demand(int64_t ptr, RustCallStatus* uniffi_out_err) { return call(uniffi_out_err, [&]() -> int64_t { throw err(E_UNSUPPORTED); }); }
MOQ_EXPORT void uniffi_moq_ffi_fn_method_moqaudioproducer_finish(int64_t ptr, RustCallStatus* uniffi_out_err) { return call(uniffi_out_err, [&]() -> void { throw err(E_UNSUPPORTED); }); }
MOQ_EXPORT RustBuffer uniffi_moq_ffi_fn_method_moqaudioproducer_name(int64_t ptr, RustCallStatus* uniffi_out_err) { return call(uniffi_out_err, [&]() -> RustBuffer { throw err(E_UNSUPPORTED); }); }
MOQ_EXPORT RustBuffer uniffi_moq_ffi_fn_method_moqaudioproducer_reservation(int64_t ptr, RustCallStatus* uniffi_out_err) { return call(uniffi_out_err, [&]() -> RustBuffer { throw err(E_UNSUPPORTED); }); }
MOQ_EXPORT void uniffi_moq_ffi_fn_method_moqaudioproducer_reset_epoch(int64_t ptr, RustCallStatus* uniffi_out_err) { return call(uniffi_out_err, [&]() -> void { throw err(E_UNSUPPORTED); }); }
MOQ_EXPORT int64_t uniffi_moq_ffi_fn_method_moqaudioproducer_unused(int64_t ptr) { return start_future([](Future&) -> bool { throw err(E_UNSUPPORTED); }); }
MOQ_EXPORT int64_t uniffi_moq_ffi_fn_method_moqaudioproducer_used(int64_t ptr) { return start_future([](Future&) -> bool { throw err(E_UNSUPPORTED); }); }
MOQ_EXPORT void uniffi_moq_ffi_fn_method_moqaudioproducer_write(int64_t ptr, RustBuffer frame, RustCallStatus* uniffi_out_err) { return call(uniffi_out_err, [&]() -> void { throw err(E_UNSUPPORTED); }); }
MOQ_EXPORT int64_t uniffi_moq_ffi_fn_clone_moqbandwidth(int64_t handle, RustCallStatus* uniffi_out_err) { return call(uniffi_out_err, [&]() -> int64_t { throw err(E_UNSUPPORTED); }); }
MOQ_EXPORT void uniffi_moq_ffi_fn_free_moqbandwidth(int64_t handle, RustCallStatus* uniffi_out_err) { return call(uniffi_out_err, [&]() -> void { throw err(E_UNSUPPORTED); }); }
MOQ_EXPORT int64_t uniffi_moq_ffi_fn_method_moqbandwidth_reserve(int64_t ptr, int64_t track, int64_t maxBps, RustCallStatus* uniffi_out_err) { return call(uniffi_out_err, [&]() -> int64_t { throw err(E_UNSUPPORTED); }); }
MOQ_EXPORT int64_t uniffi_moq_ffi_fn_clone_moqreservation(int64_t handle, RustCallStatus* uniffi_out_err) { return call(uniffi_out_err, [&]() -> int64_t { throw err(E_UNSUPPORTED); }); }
MOQ_EXPORT void uniffi_moq_ffi_fn_free_moqreservation(int64_t handle, RustCallStatus* uniffi_out_err) { return call(uniffi_out_err, [&]() -> void { throw err(E_UNSUPPORTED); }); }
MOQ_EXPORT RustBuffer uniffi_moq_ffi_fn_method_moqreservation_grant(int64_t ptr, RustCallStatus* uniffi_out_err) { return call(uniffi_out_err, [&]() -> RustBuffer { throw err(E_UNSUPPORTED); }); }
MOQ_EXPORT void uniffi_moq_ffi_fn_method_moqreservation_update(int64_t ptr, int64_t maxBps, RustCallStatus* uniffi_out_err) { return call(uniffi_out_err, [&]() -> void { throw err(E_UNSUPPORTED); }); }
MOQ_EXPORT int64_t uniffi_moq_ffi_fn_clone_moqbinarysnapshotproducer(int64_t handle, RustCallStatus* uniffi_out_err) { return call(uniffi_out_err, [&]() -> int64_t { throw err(E_UNSUPPORTED); }); }
MOQ_EXPORT void uniffi_moq_ffi_fn_free_moqbinarysnapshotproducer(int64_t handle, RustCallStatus* uniffi_out_err) { return call(uniffi_out_err, [&]() -> void { throw err(E_UNSUPPORTED); }); }
MOQ_EXPORT void uniffi_moq_ffi_fn_method_moqbinarysnapshotproducer_finish(int64_t ptr, RustCallStatus* uniffi_out_err) { return call(uniffi_out_err, [&]() -> void { throw err(E_UNSUPPORTED); }); }
MOQ_EXPORT void uniffi_moq_ffi_fn_method_moqbinarysnapshotproducer_update(int64_t ptr, RustBuffer payload, RustCallStatus* uniffi_out_err) { return call(uniffi_out_err, [&]() -> void { throw err(E_UNSUPPORTED); }); }
MOQ_EXPORT int64_t uniffi_moq_ffi_fn_clone_moqbinarystreamproducer(int64_t handle, RustCallStatus* uniffi_out_err) { return call(uniffi_out_err, [&]() -> int64_t { throw err(E_UNSUPPORTED); }); }
MOQ_EXPORT void uniffi_moq_ffi_fn_free_moqbinarystreamproducer(int64_t handle, RustCallStatus* uniffi_out_err) { return call(uniffi_out_err, [&]() -> void { throw err(E_UNSUPPORTED); }); }
MOQ_EXPORT void uniffi_moq_ffi_fn_method_moqbinarystreamproducer_append(int64_t ptr, RustBuffer payload, RustCallStatus* uniffi_out_err) { return call(uniffi_out_err, [&]() -> void { throw err(E_UNSUPPORTED); }); }
MOQ_EXPORT void uniffi_moq_ffi_fn_method_moqbinarystreamproducer_finish(int64_t ptr, RustCallStatus* uniffi_out_err) { return call(uniffi_out_err, [&]() -> void { throw err(E_UNSUPPORTED); }); }
MOQ_EXPORT int64_t uniffi_moq_ffi_fn_method_moqbroadcastconsumer_decode_audio(int64_t ptr, RustBuffer name, RustBuffer catalogAudio, RustBuffer output) { return start_future([](Future&) -> bool { throw err(E_UNSUPPORTED); }); }
MOQ_EXPORT int64_t uniffi_moq_ffi_fn_method_moqbroadcastconsumer_fetch_media_group(int64_t ptr, RustBuffer name, int64_t sequence, RustBuffer container, RustBuffer options) { return start_future([](Future&) -> bool { throw err(E_UNSUPPORTED); }); }
MOQ_EXPORT int64_t uniffi_moq_ffi_fn_method_moqbroadcastconsumer_subscribe_catalog(int64_t ptr) { return start_future([](Future&) -> bool { throw err(E_UNSUPPORTED); }); }
MOQ_EXPORT int64_t uniffi_moq_ffi_fn_method_moqbroadcastconsumer_subscribe_media(int64_t ptr, RustBuffer name, RustBuffer container, RustBuffer subscription) { return start_future([](Future&) -> bool { throw err(E_UNSUPPORTED); }); }
MOQ_EXPORT int64_t uniffi_moq_ffi_fn_method_moqbroadcastconsumer_subscribe_json_snapshot(int64_t ptr, RustBuffer name, RustBuffer config) { return start_future([](Future&) -> bool { throw err(E_UNSUPPORTED); }); }
MOQ_EXPORT int64_t uniffi_moq_ffi_fn_method_moqbroadcastconsumer_subscribe_json_stream(int64_t ptr, RustBuffer name, RustBuffer config) { return start_future([](Future&) -> bool { throw err(E_UNSUPPORTED); }); }
MOQ_EXPORT int64_t uniffi_moq_ffi_fn_method_moqbroadcastconsumer_decode_video(int64_t ptr, RustBuffer name, RustBuffer catalogVideo, RustBuffer output) { return start_future([](Future&) -> bool { throw err(E_UNSUPPORTED); }); }
MOQ_EXPORT int64_t uniffi_moq_ffi_fn_clone_moqcatalogconsumer(int64_t handle, RustCallStatus* uniffi_out_err) { return call(uniffi_out_err, [&]() -> int64_t { throw err(E_UNSUPPORTED); }); }
MOQ_EXPORT void uniffi_moq_ffi_fn_free_moqcatalogconsumer(int64_t handle, RustCallStatus* uniffi_out_err) { return call(uniffi_out_err, [&]() -> void { throw err(E_UNSUPPORTED); }); }
MOQ_EXPORT void uniffi_moq_ffi_fn_method_moqcatalogconsumer_cancel(int64_t ptr, RustCallStatus* uniffi_out_err) { return call(uniffi_out_err, [&]() -> void { throw err(E_UNSUPPORTED); }); }
MOQ_EXPORT int64_t uniffi_moq_ffi_fn_method_moqcatalogconsumer_next(int64_t ptr) { return start_future([](Future&) -> bool { throw err(E_UNSUPPORTED); }); }
MOQ_EXPORT int64_t uniffi_moq_ffi_fn_clone_moqmediaconsumer(int64_t handle, RustCallStatus* uniffi_out_err) { return call(uniffi_out_err, [&]() -> int64_t { throw err(E_UNSUPPORTED); }); }
MOQ_EXPORT void uniffi_moq_ffi_fn_free_moqmediaconsumer(int64_t handle, RustCallStatus* uniffi_out_err) { return call(uniffi_out_err, [&]() -> void { throw err(E_UNSUPPORTED); }); }
MOQ_EXPORT void uniffi_moq_ffi_fn_method_moqmediaconsumer_cancel(int64_t ptr, RustCallStatus* uniffi_out_err) { return call(uniffi_out_err, [&]() -> void { throw err(E_UNSUPPORTED); }); }
MOQ_EXPORT int64_t uniffi_moq_ffi_fn_method_moqmediaconsumer_next(int64_t ptr) { return start_future([](Future&) -> bool { throw err(E_UNSUPPORTED); }); }
MOQ_EXPORT int64_t uniffi_moq_ffi_fn_clone_moqmediagroupconsumer(int64_t handle, RustCallStatus* uniffi_out_err) { return call(uniffi_out_err, [&]() -> int64_t { throw err(E_UNSUPPORTED); }); }
MOQ_EXPORT void uniffi_moq_ffi_fn_free_moqmediagroupconsumer(int64_t handle, RustCallStatus* uniffi_out_err) { return call(uniffi_out_err, [&]() -> void { throw err(E_UNSUPPORTED); }); }
MOQ_EXPORT void uniffi_moq_ffi_fn_method_moqmediagroupconsumer_cancel(int64_t ptr, RustCallStatus* uniffi_out_err) { return call(uniffi_out_err, [&]() -> void { throw err(E_UNSUPPORTED); }); }
MOQ_EXPORT int64_t uniffi_moq_ffi_fn_method_moqmediagroupconsumer_next(int64_t ptr) { return start_future([](Future&) -> bool { throw err(E_UNSUPPORTED); }); }
MOQ_EXPORT int64_t uniffi_moq_ffi_fn_method_moqmediagroupconsumer_sequence(int64_t ptr, RustCallStatus* uniffi_out_err) { return call(uniffi_out_err, [&]() -> int64_t { throw err(E_UNSUPPORTED); }); }
MOQ_EXPORT int64_t uniffi_moq_ffi_fn_clone_moqjsonsnapshotconsumer(int64_t handle, RustCallStatus* uniffi_out_err) { return call(uniffi_out_err, [&]() -> int64_t { throw err(E_UNSUPPORTED); }); }
MOQ_EXPORT void uniffi_moq_ffi_fn_free_moqjsonsnapshotconsumer(int64_t handle, RustCallStatus* uniffi_out_err) { return call(uniffi_out_err, [&]() -> void { throw err(E_UNSUPPORTED); }); }
MOQ_EXPORT void uniffi_moq_ffi_fn_method_moqjsonsnapshotconsumer_cancel(int64_t ptr, RustCallStatus* uniffi_out_err) { return call(uniffi_out_err, [&]() -> void { throw err(E_UNSUPPORTED); }); }
MOQ_EXPORT int64_t uniffi_moq_ffi_fn_method_moqjsonsnapshotconsumer_next(int64_t ptr) { return start_future([](Future&) -> bool { throw err(E_UNSUPPORTED); }); }
MOQ_EXPORT int64_t uniffi_moq_ffi_fn_clone_moqjsonsnapshotproducer(int64_t handle, RustCallStatus* uniffi_out_err) { return call(uniffi_out_err, [&]() -> int64_t { throw err(E_UNSUPPORTED); }); }
MOQ_EXPORT void uniffi_moq_ffi_fn_free_moqjsonsnapshotproducer(int64_t handle, RustCallStatus* uniffi_out_err) { return call(uniffi_out_err, [&]() -> void { throw err(E_UNSUPPORTED); }); }
MOQ_EXPORT int64_t uniffi_moq_ffi_fn_method_moqjsonsnapshotproducer_demand(int64_t ptr, RustCallStatus* uniffi_out_err) { return call(uniffi_out_err, [&]() -> int64_t { throw err(E_UNSUPPORTED); }); }
MOQ_EXPORT void uniffi_moq_ffi_fn_method_moqjsonsnapshotproducer_finish(int64_t ptr, RustCallStatus* uniffi_out_err) { return call(uniffi_out_err, [&]() -> void { throw err(E_UNSUPPORTED); }); }
MOQ_EXPORT void uniffi_moq_ffi_fn_method_moqjsonsnapshotproducer_update(int64_t ptr, RustBuffer value, RustCallStatus* uniffi_out_err) { return call(uniffi_out_err, [&]() -> void { throw err(E_UNSUPPORTED); }); }
MOQ_EXPORT int64_t uniffi_moq_ffi_fn_clone_moqjsonstreamconsumer(int64_t handle, RustCallStatus* uniffi_out_err) { return call(uniffi_out_err, [&]() -> int64_t { throw err(E_UNSUPPORTED); }); }
MOQ_EXPORT void uniffi_moq_ffi_fn_free_moqjsonstreamconsumer(int64_t handle, RustCallStatus* uniffi_out_err) { return call(uniffi_out_err, [&]() -> void { throw err(E_UNSUPPORTED); }); }
MOQ_EXPORT void uniffi_moq_ffi_fn_method_moqjsonstreamconsumer_cancel(int64_t ptr, RustCallStatus* uniffi_out_err) { return call(uniffi_out_err, [&]() -> void { throw err(E_UNSUPPORTED); }); }
MOQ_EXPORT int64_t uniffi_moq_ffi_fn_method_moqjsonstreamconsumer_next(int64_t ptr) { return start_future([](Future&) -> bool { throw err(E_UNSUPPORTED); }); }
MOQ_EXPORT int64_t uniffi_moq_ffi_fn_clone_moqjsonstreamproducer(int64_t handle, RustCallStatus* uniffi_out_err) { return call(uniffi_out_err, [&]() -> int64_t { throw err(E_UNSUPPORTED); }); }
MOQ_EXPORT void uniffi_moq_ffi_fn_free_moqjsonstreamproducer(int64_t handle, RustCallStatus* uniffi_out_err) { return call(uniffi_out_err, [&]() -> void { throw err(E_UNSUPPORTED); }); }
MOQ_EXPORT void uniffi_moq_ffi_fn_method_moqjsonstreamproducer_append(int64_t ptr, RustBuffer value, RustCallStatus* uniffi_out_err) { return call(uniffi_out_err, [&]() -> void { throw err(E_UNSUPPORTED); }); }
MOQ_EXPORT int64_t uniffi_moq_ffi_fn_method_moqjsonstreamproducer_demand(int64_t ptr, RustCallStatus* uniffi_out_err) { return call(uniffi_out_err, [&]() -> int64_t { throw err(E_UNSUPPORTED); }); }
MOQ_EXPORT void uniffi_moq_ffi_fn_method_moqjsonstreamproducer_finish(int64_t ptr, RustCallStatus* uniffi_out_err) { return call(uniffi_out_err, [&]() -> void { throw err(E_UNSUPPORTED); }); }
MOQ_EXPORT int64_t uniffi_moq_ffi_fn_method_moqbroadcastproducer_encode_audio(int64_t ptr, RustBuffer name, RustBuffer input, RustBuffer output, RustBuffer bandwidth, RustCallStatus* uniffi_out_err) { return call(uniffi_out_err, [&]() -> int64_t { throw err(E_UNSUPPORTED); }); }
MOQ_EXPORT int64_t uniffi_moq_ffi_fn_method_moqbroadcastproducer_publish_binary_snapshot(int64_t ptr, RustBuffer name, RustBuffer config, RustCallStatus* uniffi_out_err) { return call(uniffi_out_err, [&]() -> int64_t { throw err(E_UNSUPPORTED); }); }
MOQ_EXPORT int64_t uniffi_moq_ffi_fn_method_moqbroadcastproducer_publish_binary_stream(int64_t ptr, RustBuffer name, RustBuffer config, RustCallStatus* uniffi_out_err) { return call(uniffi_out_err, [&]() -> int64_t { throw err(E_UNSUPPORTED); }); }
MOQ_EXPORT int64_t uniffi_moq_ffi_fn_method_moqbroadcastproducer_publish_json_snapshot(int64_t ptr, RustBuffer name, RustBuffer config, RustCallStatus* uniffi_out_err) { return call(uniffi_out_err, [&]() -> int64_t { throw err(E_UNSUPPORTED); }); }
MOQ_EXPORT int64_t uniffi_moq_ffi_fn_method_moqbroadcastproducer_publish_json_stream(int64_t ptr, RustBuffer name, RustBuffer config, RustCallStatus* uniffi_out_err) { return call(uniffi_out_err, [&]() -> int64_t { throw err(E_UNSUPPORTED); }); }
MOQ_EXPORT int64_t uniffi_moq_ffi_fn_method_moqbroadcastproducer_publish_audio(int64_t ptr, RustBuffer init, RustCallStatus* uniffi_out_err) { return call(uniffi_out_err, [&]() -> int64_t { throw err(E_UNSUPPORTED); }); }
MOQ_EXPORT int64_t uniffi_moq_ffi_fn_method_moqbroadcastproducer_publish_audio_on_track(int64_t ptr, int64_t request, RustBuffer init, RustCallStatus* uniffi_out_err) { return call(uniffi_out_err, [&]() -> int64_t { throw err(E_UNSUPPORTED); }); }
MOQ_EXPORT int64_t uniffi_moq_ffi_fn_method_moqbroadcastproducer_publish_container(int64_t ptr, RustBuffer init, RustCallStatus* uniffi_out_err) { return call(uniffi_out_err, [&]() -> int64_t { throw err(E_UNSUPPORTED); }); }
MOQ_EXPORT int64_t uniffi_moq_ffi_fn_method_moqbroadcastproducer_publish_container_stream(int64_t ptr, RustBuffer format, RustCallStatus* uniffi_out_err) { return call(uniffi_out_err, [&]() -> int64_t { throw err(E_UNSUPPORTED); }); }
MOQ_EXPORT int64_t uniffi_moq_ffi_fn_method_moqbroadcastproducer_publish_video(int64_t ptr, RustBuffer init, RustCallStatus* uniffi_out_err) { return call(uniffi_out_err, [&]() -> int64_t { throw err(E_UNSUPPORTED); }); }
MOQ_EXPORT int64_t uniffi_moq_ffi_fn_method_moqbroadcastproducer_publish_video_on_track(int64_t ptr, int64_t request, RustBuffer init, RustCallStatus* uniffi_out_err) { return call(uniffi_out_err, [&]() -> int64_t { throw err(E_UNSUPPORTED); }); }
MOQ_EXPORT int64_t uniffi_moq_ffi_fn_method_moqbroadcastproducer_publish_video_stream(int64_t ptr, RustBuffer init, RustCallStatus* uniffi_out_err) { return call(uniffi_out_err, [&]() -> int64_t { throw err(E_UNSUPPORTED); }); }
MOQ_EXPORT void uniffi_moq_ffi_fn_method_moqbroadcastproducer_remove_catalog_section(int64_t ptr, RustBuffer name, RustCallStatus* uniffi_out_err) { return call(uniffi_out_err, [&]() -> void { throw err(E_UNSUPPORTED); }); }
MOQ_EXPORT void uniffi_moq_ffi_fn_method_moqbroadcastproducer_set_catalog_section(int64_t ptr, RustBuffer name, RustBuffer json, RustCallStatus* uniffi_out_err) { return call(uniffi_out_err, [&]() -> void { throw err(E_UNSUPPORTED); }); }
MOQ_EXPORT void uniffi_moq_ffi_fn_method_moqbroadcastproducer_set_video_properties(int64_t ptr, RustBuffer properties, RustCallStatus* uniffi_out_err) { return call(uniffi_out_err, [&]() -> void { throw err(E_UNSUPPORTED); }); }
MOQ_EXPORT int64_t uniffi_moq_ffi_fn_method_moqbroadcastproducer_encode_video(int64_t ptr, RustBuffer input, RustBuffer output, RustBuffer bandwidth, RustCallStatus* uniffi_out_err) { return call(uniffi_out_err, [&]() -> int64_t { throw err(E_UNSUPPORTED); }); }
MOQ_EXPORT int64_t uniffi_moq_ffi_fn_clone_moqcontainerproducer(int64_t handle, RustCallStatus* uniffi_out_err) { return call(uniffi_out_err, [&]() -> int64_t { throw err(E_UNSUPPORTED); }); }
MOQ_EXPORT void uniffi_moq_ffi_fn_free_moqcontainerproducer(int64_t handle, RustCallStatus* uniffi_out_err) { return call(uniffi_out_err, [&]() -> void { throw err(E_UNSUPPORTED); }); }
MOQ_EXPORT void uniffi_moq_ffi_fn_method_moqcontainerproducer_cut(int64_t ptr, RustCallStatus* uniffi_out_err) { return call(uniffi_out_err, [&]() -> void { throw err(E_UNSUPPORTED); }); }
MOQ_EXPORT void uniffi_moq_ffi_fn_method_moqcontainerproducer_finish(int64_t ptr, RustCallStatus* uniffi_out_err) { return call(uniffi_out_err, [&]() -> void { throw err(E_UNSUPPORTED); }); }
MOQ_EXPORT void uniffi_moq_ffi_fn_method_moqcontainerproducer_seek(int64_t ptr, int64_t sequence, RustCallStatus* uniffi_out_err) { return call(uniffi_out_err, [&]() -> void { throw err(E_UNSUPPORTED); }); }
MOQ_EXPORT void uniffi_moq_ffi_fn_method_moqcontainerproducer_write(int64_t ptr, RustBuffer payload, RustCallStatus* uniffi_out_err) { return call(uniffi_out_err, [&]() -> void { throw err(E_UNSUPPORTED); }); }
MOQ_EXPORT int64_t uniffi_moq_ffi_fn_clone_moqcontainerstreamproducer(int64_t handle, RustCallStatus* uniffi_out_err) { return call(uniffi_out_err, [&]() -> int64_t { throw err(E_UNSUPPORTED); }); }
MOQ_EXPORT void uniffi_moq_ffi_fn_free_moqcontainerstreamproducer(int64_t handle, RustCallStatus* uniffi_out_err) { return call(uniffi_out_err, [&]() -> void { throw err(E_UNSUPPORTED); }); }
MOQ_EXPORT void uniffi_moq_ffi_fn_method_moqcontainerstreamproducer_finish(int64_t ptr, RustCallStatus* uniffi_out_err) { return call(uniffi_out_err, [&]() -> void { throw err(E_UNSUPPORTED); }); }
MOQ_EXPORT void uniffi_moq_ffi_fn_method_moqcontainerstreamproducer_write(int64_t ptr, RustBuffer payload, RustCallStatus* uniffi_out_err) { return call(uniffi_out_err, [&]() -> void { throw err(E_UNSUPPORTED); }); }
MOQ_EXPORT int64_t uniffi_moq_ffi_fn_clone_moqmediaproducer(int64_t handle, RustCallStatus* uniffi_out_err) { return call(uniffi_out_err, [&]() -> int64_t { throw err(E_UNSUPPORTED); }); }
MOQ_EXPORT void uniffi_moq_ffi_fn_free_moqmediaproducer(int64_t handle, RustCallStatus* uniffi_out_err) { return call(uniffi_out_err, [&]() -> void { throw err(E_UNSUPPORTED); }); }
MOQ_EXPORT void uniffi_moq_ffi_fn_method_moqmediaproducer_cut(int64_t ptr, RustCallStatus* uniffi_out_err) { return call(uniffi_out_err, [&]() -> void { throw err(E_UNSUPPORTED); }); }
MOQ_EXPORT int64_t uniffi_moq_ffi_fn_method_moqmediaproducer_demand(int64_t ptr, RustCallStatus* uniffi_out_err) { return call(uniffi_out_err, [&]() -> int64_t { throw err(E_UNSUPPORTED); }); }
MOQ_EXPORT void uniffi_moq_ffi_fn_method_moqmediaproducer_discontinuity(int64_t ptr, RustCallStatus* uniffi_out_err) { return call(uniffi_out_err, [&]() -> void { throw err(E_UNSUPPORTED); }); }
MOQ_EXPORT void uniffi_moq_ffi_fn_method_moqmediaproducer_finish(int64_t ptr, RustCallStatus* uniffi_out_err) { return call(uniffi_out_err, [&]() -> void { throw err(E_UNSUPPORTED); }); }
MOQ_EXPORT void uniffi_moq_ffi_fn_method_moqmediaproducer_flush(int64_t ptr, int64_t timestampUs, RustCallStatus* uniffi_out_err) { return call(uniffi_out_err, [&]() -> void { throw err(E_UNSUPPORTED); }); }
MOQ_EXPORT RustBuffer uniffi_moq_ffi_fn_method_moqmediaproducer_name(int64_t ptr, RustCallStatus* uniffi_out_err) { return call(uniffi_out_err, [&]() -> RustBuffer { throw err(E_UNSUPPORTED); }); }
MOQ_EXPORT void uniffi_moq_ffi_fn_method_moqmediaproducer_seek(int64_t ptr, int64_t sequence, RustCallStatus* uniffi_out_err) { return call(uniffi_out_err, [&]() -> void { throw err(E_UNSUPPORTED); }); }
MOQ_EXPORT int64_t uniffi_moq_ffi_fn_method_moqmediaproducer_unused(int64_t ptr) { return start_future([](Future&) -> bool { throw err(E_UNSUPPORTED); }); }
MOQ_EXPORT int64_t uniffi_moq_ffi_fn_method_moqmediaproducer_used(int64_t ptr) { return start_future([](Future&) -> bool { throw err(E_UNSUPPORTED); }); }
MOQ_EXPORT void uniffi_moq_ffi_fn_method_moqmediaproducer_write_frame(int64_t ptr, RustBuffer frame, RustCallStatus* uniffi_out_err) { return call(uniffi_out_err, [&]() -> void { throw err(E_UNSUPPORTED); }); }
MOQ_EXPORT int64_t uniffi_moq_ffi_fn_clone_moqmediastreamproducer(int64_t handle, RustCallStatus* uniffi_out_err) { return call(uniffi_out_err, [&]() -> int64_t { throw err(E_UNSUPPORTED); }); }
MOQ_EXPORT void uniffi_moq_ffi_fn_free_moqmediastreamproducer(int64_t handle, RustCallStatus* uniffi_out_err) { return call(uniffi_out_err, [&]() -> void { throw err(E_UNSUPPORTED); }); }
MOQ_EXPORT void uniffi_moq_ffi_fn_method_moqmediastreamproducer_finish(int64_t ptr, RustCallStatus* uniffi_out_err) { return call(uniffi_out_err, [&]() -> void { throw err(E_UNSUPPORTED); }); }
MOQ_EXPORT void uniffi_moq_ffi_fn_method_moqmediastreamproducer_write(int64_t ptr, RustBuffer payload, RustCallStatus* uniffi_out_err) { return call(uniffi_out_err, [&]() -> void { throw err(E_UNSUPPORTED); }); }
MOQ_EXPORT int64_t uniffi_moq_ffi_fn_clone_moqrequest(int64_t handle, RustCallStatus* uniffi_out_err) { return call(uniffi_out_err, [&]() -> int64_t { throw err(E_UNSUPPORTED); }); }
MOQ_EXPORT void uniffi_moq_ffi_fn_free_moqrequest(int64_t handle, RustCallStatus* uniffi_out_err) { return call(uniffi_out_err, [&]() -> void { throw err(E_UNSUPPORTED); }); }
MOQ_EXPORT int64_t uniffi_moq_ffi_fn_method_moqrequest_accept(int64_t ptr) { return start_future([](Future&) -> bool { throw err(E_UNSUPPORTED); }); }
MOQ_EXPORT void uniffi_moq_ffi_fn_method_moqrequest_cancel(int64_t ptr, RustCallStatus* uniffi_out_err) { return call(uniffi_out_err, [&]() -> void { throw err(E_UNSUPPORTED); }); }
MOQ_EXPORT RustBuffer uniffi_moq_ffi_fn_method_moqrequest_path(int64_t ptr, RustCallStatus* uniffi_out_err) { return call(uniffi_out_err, [&]() -> RustBuffer { throw err(E_UNSUPPORTED); }); }
MOQ_EXPORT RustBuffer uniffi_moq_ffi_fn_method_moqrequest_query(int64_t ptr, RustCallStatus* uniffi_out_err) { return call(uniffi_out_err, [&]() -> RustBuffer { throw err(E_UNSUPPORTED); }); }
MOQ_EXPORT int64_t uniffi_moq_ffi_fn_method_moqrequest_reject(int64_t ptr, int16_t code) { return start_future([](Future&) -> bool { throw err(E_UNSUPPORTED); }); }
MOQ_EXPORT void uniffi_moq_ffi_fn_method_moqrequest_set_consume(int64_t ptr, RustBuffer origin, RustCallStatus* uniffi_out_err) { return call(uniffi_out_err, [&]() -> void { throw err(E_UNSUPPORTED); }); }
MOQ_EXPORT void uniffi_moq_ffi_fn_method_moqrequest_set_publish(int64_t ptr, RustBuffer origin, RustCallStatus* uniffi_out_err) { return call(uniffi_out_err, [&]() -> void { throw err(E_UNSUPPORTED); }); }
MOQ_EXPORT RustBuffer uniffi_moq_ffi_fn_method_moqrequest_transport(int64_t ptr, RustCallStatus* uniffi_out_err) { return call(uniffi_out_err, [&]() -> RustBuffer { throw err(E_UNSUPPORTED); }); }
MOQ_EXPORT RustBuffer uniffi_moq_ffi_fn_method_moqrequest_url(int64_t ptr, RustCallStatus* uniffi_out_err) { return call(uniffi_out_err, [&]() -> RustBuffer { throw err(E_UNSUPPORTED); }); }
MOQ_EXPORT int64_t uniffi_moq_ffi_fn_clone_moqserver(int64_t handle, RustCallStatus* uniffi_out_err) { return call(uniffi_out_err, [&]() -> int64_t { throw err(E_UNSUPPORTED); }); }
MOQ_EXPORT void uniffi_moq_ffi_fn_free_moqserver(int64_t handle, RustCallStatus* uniffi_out_err) { return call(uniffi_out_err, [&]() -> void { throw err(E_UNSUPPORTED); }); }
MOQ_EXPORT int64_t uniffi_moq_ffi_fn_constructor_moqserver_new(RustCallStatus* uniffi_out_err) { return call(uniffi_out_err, [&]() -> int64_t { throw err(E_UNSUPPORTED); }); }
MOQ_EXPORT int64_t uniffi_moq_ffi_fn_method_moqserver_accept(int64_t ptr) { return start_future([](Future&) -> bool { throw err(E_UNSUPPORTED); }); }
MOQ_EXPORT void uniffi_moq_ffi_fn_method_moqserver_cancel(int64_t ptr, RustCallStatus* uniffi_out_err) { return call(uniffi_out_err, [&]() -> void { throw err(E_UNSUPPORTED); }); }
MOQ_EXPORT RustBuffer uniffi_moq_ffi_fn_method_moqserver_cert_fingerprints(int64_t ptr, RustCallStatus* uniffi_out_err) { return call(uniffi_out_err, [&]() -> RustBuffer { throw err(E_UNSUPPORTED); }); }
MOQ_EXPORT int64_t uniffi_moq_ffi_fn_method_moqserver_listen(int64_t ptr) { return start_future([](Future&) -> bool { throw err(E_UNSUPPORTED); }); }
MOQ_EXPORT void uniffi_moq_ffi_fn_method_moqserver_set_bind(int64_t ptr, RustBuffer addr, RustCallStatus* uniffi_out_err) { return call(uniffi_out_err, [&]() -> void { throw err(E_UNSUPPORTED); }); }
MOQ_EXPORT void uniffi_moq_ffi_fn_method_moqserver_set_consume(int64_t ptr, RustBuffer origin, RustCallStatus* uniffi_out_err) { return call(uniffi_out_err, [&]() -> void { throw err(E_UNSUPPORTED); }); }
MOQ_EXPORT void uniffi_moq_ffi_fn_method_moqserver_set_publish(int64_t ptr, RustBuffer origin, RustCallStatus* uniffi_out_err) { return call(uniffi_out_err, [&]() -> void { throw err(E_UNSUPPORTED); }); }
MOQ_EXPORT void uniffi_moq_ffi_fn_method_moqserver_set_tls_cert(int64_t ptr, RustBuffer paths, RustCallStatus* uniffi_out_err) { return call(uniffi_out_err, [&]() -> void { throw err(E_UNSUPPORTED); }); }
MOQ_EXPORT void uniffi_moq_ffi_fn_method_moqserver_set_tls_generate(int64_t ptr, RustBuffer hostnames, RustCallStatus* uniffi_out_err) { return call(uniffi_out_err, [&]() -> void { throw err(E_UNSUPPORTED); }); }
MOQ_EXPORT void uniffi_moq_ffi_fn_method_moqserver_set_tls_key(int64_t ptr, RustBuffer paths, RustCallStatus* uniffi_out_err) { return call(uniffi_out_err, [&]() -> void { throw err(E_UNSUPPORTED); }); }
MOQ_EXPORT int64_t uniffi_moq_ffi_fn_clone_moqclient(int64_t handle, RustCallStatus* uniffi_out_err) { return call(uniffi_out_err, [&]() -> int64_t { throw err(E_UNSUPPORTED); }); }
MOQ_EXPORT void uniffi_moq_ffi_fn_free_moqclient(int64_t handle, RustCallStatus* uniffi_out_err) { return call(uniffi_out_err, [&]() -> void { throw err(E_UNSUPPORTED); }); }
MOQ_EXPORT int64_t uniffi_moq_ffi_fn_constructor_moqclient_new(RustCallStatus* uniffi_out_err) { return call(uniffi_out_err, [&]() -> int64_t { throw err(E_UNSUPPORTED); }); }
MOQ_EXPORT void uniffi_moq_ffi_fn_method_moqclient_cancel(int64_t ptr, RustCallStatus* uniffi_out_err) { return call(uniffi_out_err, [&]() -> void { throw err(E_UNSUPPORTED); }); }
MOQ_EXPORT int64_t uniffi_moq_ffi_fn_method_moqclient_connect(int64_t ptr, RustBuffer url) { return start_future([](Future&) -> bool { throw err(E_UNSUPPORTED); }); }
MOQ_EXPORT void uniffi_moq_ffi_fn_method_moqclient_set_backoff(int64_t ptr, RustBuffer backoff, RustCallStatus* uniffi_out_err) { return call(uniffi_out_err, [&]() -> void { throw err(E_UNSUPPORTED); }); }
MOQ_EXPORT void uniffi_moq_ffi_fn_method_moqclient_set_bind(int64_t ptr, RustBuffer addr, RustCallStatus* uniffi_out_err) { return call(uniffi_out_err, [&]() -> void { throw err(E_UNSUPPORTED); }); }
MOQ_EXPORT void uniffi_moq_ffi_fn_method_moqclient_set_consume(int64_t ptr, RustBuffer origin, RustCallStatus* uniffi_out_err) { return call(uniffi_out_err, [&]() -> void { throw err(E_UNSUPPORTED); }); }
MOQ_EXPORT void uniffi_moq_ffi_fn_method_moqclient_set_publish(int64_t ptr, RustBuffer origin, RustCallStatus* uniffi_out_err) { return call(uniffi_out_err, [&]() -> void { throw err(E_UNSUPPORTED); }); }
MOQ_EXPORT void uniffi_moq_ffi_fn_method_moqclient_set_quic_max_streams(int64_t ptr, int64_t maxStreams, RustCallStatus* uniffi_out_err) { return call(uniffi_out_err, [&]() -> void { throw err(E_UNSUPPORTED); }); }
MOQ_EXPORT void uniffi_moq_ffi_fn_method_moqclient_set_reconnect(int64_t ptr, int8_t enabled, RustCallStatus* uniffi_out_err) { return call(uniffi_out_err, [&]() -> void { throw err(E_UNSUPPORTED); }); }
MOQ_EXPORT void uniffi_moq_ffi_fn_method_moqclient_set_tls_cert(int64_t ptr, RustBuffer path, RustCallStatus* uniffi_out_err) { return call(uniffi_out_err, [&]() -> void { throw err(E_UNSUPPORTED); }); }
MOQ_EXPORT void uniffi_moq_ffi_fn_method_moqclient_set_tls_fingerprints(int64_t ptr, RustBuffer fingerprints, RustCallStatus* uniffi_out_err) { return call(uniffi_out_err, [&]() -> void { throw err(E_UNSUPPORTED); }); }
MOQ_EXPORT void uniffi_moq_ffi_fn_method_moqclient_set_tls_key(int64_t ptr, RustBuffer path, RustCallStatus* uniffi_out_err) { return call(uniffi_out_err, [&]() -> void { throw err(E_UNSUPPORTED); }); }
MOQ_EXPORT void uniffi_moq_ffi_fn_method_moqclient_set_tls_roots(int64_t ptr, RustBuffer paths, RustCallStatus* uniffi_out_err) { return call(uniffi_out_err, [&]() -> void { throw err(E_UNSUPPORTED); }); }
MOQ_EXPORT void uniffi_moq_ffi_fn_method_moqclient_set_tls_system_roots(int64_t ptr, int8_t systemRoots, RustCallStatus* uniffi_out_err) { return call(uniffi_out_err, [&]() -> void { throw err(E_UNSUPPORTED); }); }
MOQ_EXPORT void uniffi_moq_ffi_fn_method_moqclient_set_tls_verify(int64_t ptr, int8_t verify, RustCallStatus* uniffi_out_err) { return call(uniffi_out_err, [&]() -> void { throw err(E_UNSUPPORTED); }); }
MOQ_EXPORT void uniffi_moq_ffi_fn_method_moqclient_set_websocket_delay(int64_t ptr, int64_t delayUs, RustCallStatus* uniffi_out_err) { return call(uniffi_out_err, [&]() -> void { throw err(E_UNSUPPORTED); }); }
MOQ_EXPORT void uniffi_moq_ffi_fn_method_moqclient_set_websocket_enabled(int64_t ptr, int8_t enabled, RustCallStatus* uniffi_out_err) { return call(uniffi_out_err, [&]() -> void { throw err(E_UNSUPPORTED); }); }
MOQ_EXPORT int64_t uniffi_moq_ffi_fn_clone_moqsession(int64_t handle, RustCallStatus* uniffi_out_err) { return call(uniffi_out_err, [&]() -> int64_t { throw err(E_UNSUPPORTED); }); }
MOQ_EXPORT void uniffi_moq_ffi_fn_free_moqsession(int64_t handle, RustCallStatus* uniffi_out_err) { return call(uniffi_out_err, [&]() -> void { throw err(E_UNSUPPORTED); }); }
MOQ_EXPORT int64_t uniffi_moq_ffi_fn_method_moqsession_bandwidth(int64_t ptr, RustCallStatus* uniffi_out_err) { return call(uniffi_out_err, [&]() -> int64_t { throw err(E_UNSUPPORTED); }); }
MOQ_EXPORT void uniffi_moq_ffi_fn_method_moqsession_cancel(int64_t ptr, int32_t code, RustCallStatus* uniffi_out_err) { return call(uniffi_out_err, [&]() -> void { throw err(E_UNSUPPORTED); }); }
MOQ_EXPORT int64_t uniffi_moq_ffi_fn_method_moqsession_closed(int64_t ptr) { return start_future([](Future&) -> bool { throw err(E_UNSUPPORTED); }); }
MOQ_EXPORT int64_t uniffi_moq_ffi_fn_method_moqsession_consume(int64_t ptr, RustCallStatus* uniffi_out_err) { return call(uniffi_out_err, [&]() -> int64_t { throw err(E_UNSUPPORTED); }); }
MOQ_EXPORT int64_t uniffi_moq_ffi_fn_method_moqsession_epoch(int64_t ptr, RustCallStatus* uniffi_out_err) { return call(uniffi_out_err, [&]() -> int64_t { throw err(E_UNSUPPORTED); }); }
MOQ_EXPORT int64_t uniffi_moq_ffi_fn_method_moqsession_publish(int64_t ptr, RustCallStatus* uniffi_out_err) { return call(uniffi_out_err, [&]() -> int64_t { throw err(E_UNSUPPORTED); }); }
MOQ_EXPORT void uniffi_moq_ffi_fn_method_moqsession_shutdown(int64_t ptr, RustCallStatus* uniffi_out_err) { return call(uniffi_out_err, [&]() -> void { throw err(E_UNSUPPORTED); }); }
MOQ_EXPORT RustBuffer uniffi_moq_ffi_fn_method_moqsession_stats(int64_t ptr, RustCallStatus* uniffi_out_err) { return call(uniffi_out_err, [&]() -> RustBuffer { throw err(E_UNSUPPORTED); }); }
MOQ_EXPORT int64_t uniffi_moq_ffi_fn_method_moqsession_status(int64_t ptr) { return start_future([](Future&) -> bool { throw err(E_UNSUPPORTED); }); }
MOQ_EXPORT int64_t uniffi_moq_ffi_fn_clone_moqvideoconsumer(int64_t handle, RustCallStatus* uniffi_out_err) { return call(uniffi_out_err, [&]() -> int64_t { throw err(E_UNSUPPORTED); }); }
MOQ_EXPORT void uniffi_moq_ffi_fn_free_moqvideoconsumer(int64_t handle, RustCallStatus* uniffi_out_err) { return call(uniffi_out_err, [&]() -> void { throw err(E_UNSUPPORTED); }); }
MOQ_EXPORT void uniffi_moq_ffi_fn_method_moqvideoconsumer_cancel(int64_t ptr, RustCallStatus* uniffi_out_err) { return call(uniffi_out_err, [&]() -> void { throw err(E_UNSUPPORTED); }); }
MOQ_EXPORT int64_t uniffi_moq_ffi_fn_method_moqvideoconsumer_next(int64_t ptr) { return start_future([](Future&) -> bool { throw err(E_UNSUPPORTED); }); }
MOQ_EXPORT int64_t uniffi_moq_ffi_fn_clone_moqvideoproducer(int64_t handle, RustCallStatus* uniffi_out_err) { return call(uniffi_out_err, [&]() -> int64_t { throw err(E_UNSUPPORTED); }); }
MOQ_EXPORT void uniffi_moq_ffi_fn_free_moqvideoproducer(int64_t handle, RustCallStatus* uniffi_out_err) { return call(uniffi_out_err, [&]() -> void { throw err(E_UNSUPPORTED); }); }
MOQ_EXPORT void uniffi_moq_ffi_fn_method_moqvideoproducer_cut(int64_t ptr, RustCallStatus* uniffi_out_err) { return call(uniffi_out_err, [&]() -> void { throw err(E_UNSUPPORTED); }); }
MOQ_EXPORT int64_t uniffi_moq_ffi_fn_method_moqvideoproducer_demand(int64_t ptr, RustCallStatus* uniffi_out_err) { return call(uniffi_out_err, [&]() -> int64_t { throw err(E_UNSUPPORTED); }); }
MOQ_EXPORT void uniffi_moq_ffi_fn_method_moqvideoproducer_finish(int64_t ptr, RustCallStatus* uniffi_out_err) { return call(uniffi_out_err, [&]() -> void { throw err(E_UNSUPPORTED); }); }
MOQ_EXPORT RustBuffer uniffi_moq_ffi_fn_method_moqvideoproducer_name(int64_t ptr, RustCallStatus* uniffi_out_err) { return call(uniffi_out_err, [&]() -> RustBuffer { throw err(E_UNSUPPORTED); }); }
MOQ_EXPORT RustBuffer uniffi_moq_ffi_fn_method_moqvideoproducer_reservation(int64_t ptr, RustCallStatus* uniffi_out_err) { return call(uniffi_out_err, [&]() -> RustBuffer { throw err(E_UNSUPPORTED); }); }
MOQ_EXPORT void uniffi_moq_ffi_fn_method_moqvideoproducer_set_bitrate(int64_t ptr, int64_t bitrate, RustCallStatus* uniffi_out_err) { return call(uniffi_out_err, [&]() -> void { throw err(E_UNSUPPORTED); }); }
MOQ_EXPORT int64_t uniffi_moq_ffi_fn_method_moqvideoproducer_unused(int64_t ptr) { return start_future([](Future&) -> bool { throw err(E_UNSUPPORTED); }); }
MOQ_EXPORT int64_t uniffi_moq_ffi_fn_method_moqvideoproducer_used(int64_t ptr) { return start_future([](Future&) -> bool { throw err(E_UNSUPPORTED); }); }
MOQ_EXPORT void uniffi_moq_ffi_fn_method_moqvideoproducer_write(int64_t ptr, RustBuffer frame, RustCallStatus* uniffi_out_err) { return call(uniffi_out_err, [&]() -> void { throw err(E_UNSUPPORTED); }); }
