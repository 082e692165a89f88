// Stand-in for the native moq library (see README): media, catalog, containers, JSON and binary tracks, encode and decode.
#include "model.h"

#include <algorithm>

struct Dims {
    uint32_t width = 0, height = 0;
};
static void put_str(Writer& w, const std::string& v) { w.str(v); }
static void put_u64(Writer& w, uint64_t v) { w.u64(v); }
static void put_f64(Writer& w, double v) { w.f64(v); }
static void put_dims(Writer& w, const Dims& d) { w.u32(d.width).u32(d.height); }
static std::string get_str(Reader& r) { return r.str(); }
static uint8_t get_u8(Reader& r) { return r.u8(); }
static uint32_t get_u32(Reader& r) { return r.u32(); }
static uint64_t get_u64(Reader& r) { return r.u64(); }
static double get_f64(Reader& r) { return r.f64(); }
static bool get_bool(Reader& r) { return r.boolean(); }
static Dims get_dims(Reader& r) {
    uint32_t width = r.u32();
    return {width, r.u32()};
}

// An init gives the catalog entry (MoqVideo with its hint's fields, or MoqAudio) and, last, the track name.
static Bytes read_init(Reader& r, bool video, std::optional<std::string>& track) {
    Writer w;
    w.u32(r.u32()).bytes(r.bytes()).opt(r.opt(get_str), put_str);
    std::optional<Dims> coded;
    std::optional<uint64_t> bitrate;
    std::optional<double> framerate;
    if (video && r.present()) {  // the hint: coded, display aspect, bitrate, framerate, latency
        coded = r.opt(get_dims);
        r.opt(get_dims);
        bitrate = r.opt(get_u64);
        framerate = r.opt(get_f64);
        r.opt(get_bool);
    }
    track = r.opt(get_str);
    if (video) return w.opt(coded, put_dims).opt(bitrate, put_u64).opt(framerate, put_f64).out;
    return w.present(false).present(false).present(false).out;
}

// JSON text check (RFC 8259 grammar).
struct JsonCheck {
    const std::string& s;
    size_t i = 0;
    [[noreturn]] void fail(const std::string& what) { throw err(E_JSON, what + " at offset " + std::to_string(i)); }
    bool at(const char* set) { return i < s.size() && s[i] && strchr(set, s[i]); }
    bool eat(const char* set) {
        while (at(" \t\r\n")) i++;
        return at(set) ? (i++, true) : false;
    }
    void need(const char* set) {
        if (!eat(set)) fail(std::string("expected '") + set + "'");
    }
    void digits() {
        if (!at("0123456789")) fail("expected digit");
        while (at("0123456789")) i++;
    }
    void string() {
        for (need("\"");; i++) {
            if (i >= s.size()) fail("unterminated string");
            if (s[i] == '"') return void(i++);
            if ((unsigned char)s[i] < 0x20) fail("control character in string");
            if (s[i] != '\\') continue;
            if (++i, at("u")) {
                for (int k = 0; k < 4; k++)
                    if (i++, !at("0123456789abcdefABCDEF")) fail("bad unicode escape");
            } else if (!at("\"\\/bfnrt")) {
                fail("bad escape");
            }
        }
    }
    void value(int depth) {
        if (depth > 128) fail("nesting too deep");
        if (eat(""), eat("{[")) {
            bool object = s[i - 1] == '{';
            if (eat(object ? "}" : "]")) return;
            do {
                if (object) string(), need(":");
                value(depth + 1);
            } while (eat(","));
            need(object ? "}" : "]");
        } else if (at("\"")) {
            string();
        } else if (at("-0123456789")) {
            if (at("-")) i++;
            if (at("0")) i++;
            else digits();
            if (at(".")) i++, digits();
            if (at("eE")) i++, i += at("+-"), digits();
        } else {
            for (const char* word : {"true", "false", "null"})
                if (s.compare(i, strlen(word), word) == 0) return void(i += strlen(word));
            fail("expected value");
        }
    }
};
static void check_json(const std::string& text) {
    JsonCheck j{text};
    j.value(0);
    if (j.eat(""), j.i != text.size()) j.fail("trailing characters");
}

// Writes frames into a track; the current group stays open until a cut, seek or finish.
struct MediaWriter : Object {
    std::shared_ptr<BroadcastState> broadcast;
    std::shared_ptr<TrackState> track;
    std::shared_ptr<Group> group;
    bool cut = false;
    std::optional<uint64_t> seek;
    uint64_t count = 0;
    std::shared_ptr<ReservationObj> reservation;  // encoders given a bandwidth

    void end_group() {
        if (group && !group->finished && !group->error) group->finished = true;
        cut = true;
    }
    void write(const Frame& frame) {
        if (track->closed()) throw err(E_CLOSED);
        if (!group || cut || group->finished) {
            end_group();
            group = track->create_group(seek.value_or(track->next_sequence));
            seek.reset();
            cut = false;
        }
        group->frames.push_back(frame);
        count++;
    }
    void write_counted(const Bytes& payload) { write(Frame{payload, count}); }
    void seek_to(uint64_t sequence) {
        end_group();
        seek = sequence;
    }
    void finish() {
        if (track->closed()) throw err(E_CLOSED);
        end_group();
        track->finish();
    }
};
struct VideoProducerObj : MediaWriter {
    uint32_t format = 1, gop = 1, framerate = 0;
    Dims coded;
    std::optional<uint64_t> bitrate;
    Bytes entry() const {
        return Writer().u32(format).bytes({}).present(false).present(true).u32(coded.width).u32(coded.height).opt(bitrate, put_u64)
            .present(true).f64(framerate).out;
    }
};
struct AudioProducerObj : MediaWriter {
    uint32_t frame_duration = 0;
    std::optional<uint64_t> epoch;  // timestamp of the epoch's first frame
    uint64_t epoch_frames = 0;
};
struct AudioCodecObj : Object {
    uint32_t format = 1;
};
struct CatalogConsumerObj : Object {
    std::shared_ptr<BroadcastState> broadcast;
    uint64_t seen = 0;
    bool cancelled = false;
};
struct ReaderObj : Object {
    TrackReader reader;
    std::optional<GroupReader> current;
    explicit ReaderObj(std::shared_ptr<TrackState> t) : reader(std::move(t)) {}
};
// Decoded video and audio frames share one record layout.
struct DecoderObj : ReaderObj {
    using ReaderObj::ReaderObj;
    uint32_t width_or_rate = 0, height_or_channels = 0, format = 0;
    std::optional<uint64_t> max_age;
};
struct MediaGroupConsumerObj : Object {
    GroupReader reader;
};

MOQ_OBJECT(moqmediaproducer, MediaWriter)
MOQ_OBJECT(moqmediastreamproducer, MediaWriter)
MOQ_OBJECT(moqcontainerproducer, MediaWriter)
MOQ_OBJECT(moqcontainerstreamproducer, MediaWriter)
MOQ_OBJECT(moqjsonsnapshotproducer, MediaWriter)
MOQ_OBJECT(moqjsonstreamproducer, MediaWriter)
MOQ_OBJECT(moqbinarysnapshotproducer, MediaWriter)
MOQ_OBJECT(moqbinarystreamproducer, MediaWriter)
MOQ_OBJECT(moqaudiocodec, AudioCodecObj)
MOQ_OBJECT(moqaudioproducer, AudioProducerObj)
MOQ_OBJECT(moqvideoproducer, VideoProducerObj)
MOQ_OBJECT(moqcatalogconsumer, CatalogConsumerObj)
MOQ_OBJECT(moqmediaconsumer, ReaderObj)
MOQ_OBJECT(moqmediagroupconsumer, MediaGroupConsumerObj)
MOQ_OBJECT(moqjsonsnapshotconsumer, ReaderObj)
MOQ_OBJECT(moqjsonstreamconsumer, ReaderObj)
MOQ_OBJECT(moqaudioconsumer, DecoderObj)
MOQ_OBJECT(moqvideoconsumer, DecoderObj)

static std::shared_ptr<BroadcastState> producer(uint64_t ptr) { return take<BroadcastProducerObj>(ptr)->broadcast; }
template <class T = MediaWriter> static std::shared_ptr<T> writer(std::shared_ptr<BroadcastState> b, std::shared_ptr<TrackState> t) {
    auto w = std::make_shared<T>();
    w->broadcast = std::move(b);
    w->track = std::move(t);
    return w;
}
static std::shared_ptr<TrackState> new_track(BroadcastState& b, const std::optional<std::string>& name, const std::string& base) {
    return b.publish_track(b.unique_track_name(name.value_or(base)), 0);
}
static void set_entry(std::map<std::string, Bytes>& entries, BroadcastState& b, const std::string& name, const Bytes& entry) {
    entries[name] = entry;
    b.catalog_version++;
}
static std::shared_ptr<ReservationObj> read_bandwidth(const Bytes& raw) {
    auto h = Reader(raw).opt(get_u64);
    if (!h) return nullptr;
    auto reservation = std::make_shared<ReservationObj>();
    reservation->bandwidth = take<BandwidthObj>(*h)->bandwidth;
    return reservation;
}
static void reserve(MediaWriter& w, const std::shared_ptr<ReservationObj>& r, uint64_t max_bps) {
    if (r) r->max_bps = max_bps;
    w.reservation = r;
}

// Media tracks from an init, on a new or a requested track, with their catalog entry.
static uint64_t publish_media(uint64_t ptr, uint64_t request, bool video, RustBuffer init, RustCallStatus* st) {
    Bytes raw = from_buffer(init);
    return call(st, [&] {
        auto b = producer(ptr);
        auto req = request ? take<TrackRequestObj>(request)->request : nullptr;
        Reader r(raw);
        std::optional<std::string> name;
        Bytes entry = read_init(r, video, name);
        auto track = req ? accept_track_request(req, 0) : new_track(*b, name, video ? "video" : "audio");
        set_entry(video ? b->catalog_video : b->catalog_audio, *b, track->name, entry);
        return handle_of(writer(b, track));
    });
}
MOQ_EXPORT uint64_t uniffi_moq_ffi_fn_method_moqbroadcastproducer_publish_video(uint64_t ptr, RustBuffer init, RustCallStatus* st) {
    return publish_media(ptr, 0, true, init, st);
}
MOQ_EXPORT uint64_t uniffi_moq_ffi_fn_method_moqbroadcastproducer_publish_audio(uint64_t ptr, RustBuffer init, RustCallStatus* st) {
    return publish_media(ptr, 0, false, init, st);
}
MOQ_EXPORT uint64_t uniffi_moq_ffi_fn_method_moqbroadcastproducer_publish_video_on_track(uint64_t ptr, uint64_t request, RustBuffer init,
    RustCallStatus* st) {
    return publish_media(ptr, request, true, init, st);
}
MOQ_EXPORT uint64_t uniffi_moq_ffi_fn_method_moqbroadcastproducer_publish_audio_on_track(uint64_t ptr, uint64_t request, RustBuffer init,
    RustCallStatus* st) {
    return publish_media(ptr, request, false, init, st);
}
MOQ_EXPORT uint64_t uniffi_moq_ffi_fn_method_moqbroadcastproducer_publish_video_stream(uint64_t ptr, RustBuffer init, RustCallStatus* st) {
    return publish_media(ptr, 0, true, init, st);
}
// Containers: a track named after the format, which a MoqContainerInit starts with.
static uint64_t publish_container(uint64_t ptr, RustBuffer init, RustCallStatus* st) {
    Bytes raw = from_buffer(init);
    return call(st, [&] {
        auto b = producer(ptr);
        uint32_t format = Reader(raw).u32();
        if (format < 1 || format > 2) throw err(E_MUX, "unknown container format");
        return handle_of(writer(b, new_track(*b, std::nullopt, format == 1 ? "cmaf" : "loc")));
    });
}
MOQ_EXPORT uint64_t uniffi_moq_ffi_fn_method_moqbroadcastproducer_publish_container(uint64_t ptr, RustBuffer init, RustCallStatus* st) {
    return publish_container(ptr, init, st);
}
MOQ_EXPORT uint64_t uniffi_moq_ffi_fn_method_moqbroadcastproducer_publish_container_stream(uint64_t ptr, RustBuffer format, RustCallStatus* st) {
    return publish_container(ptr, format, st);
}
static uint64_t publish_data(uint64_t ptr, RustBuffer name, RustBuffer config, RustCallStatus* st) {
    std::string n = take_string(name);
    Bytes raw = from_buffer(config);
    return call(st, [&] {
        auto b = producer(ptr);
        return handle_of(writer(b, b->publish_track(n, Reader(raw).u8())));
    });
}
MOQ_EXPORT uint64_t uniffi_moq_ffi_fn_method_moqbroadcastproducer_publish_json_snapshot(uint64_t ptr, RustBuffer name, RustBuffer config,
    RustCallStatus* st) {
    return publish_data(ptr, name, config, st);
}
MOQ_EXPORT uint64_t uniffi_moq_ffi_fn_method_moqbroadcastproducer_publish_json_stream(uint64_t ptr, RustBuffer name, RustBuffer config,
    RustCallStatus* st) {
    return publish_data(ptr, name, config, st);
}
MOQ_EXPORT uint64_t uniffi_moq_ffi_fn_method_moqbroadcastproducer_publish_binary_snapshot(uint64_t ptr, RustBuffer name, RustBuffer config,
    RustCallStatus* st) {
    return publish_data(ptr, name, config, st);
}
MOQ_EXPORT uint64_t uniffi_moq_ffi_fn_method_moqbroadcastproducer_publish_binary_stream(uint64_t ptr, RustBuffer name, RustBuffer config,
    RustCallStatus* st) {
    return publish_data(ptr, name, config, st);
}
MOQ_EXPORT void uniffi_moq_ffi_fn_method_moqbroadcastproducer_set_catalog_section(uint64_t ptr, RustBuffer name, RustBuffer json,
    RustCallStatus* st) {
    std::string n = take_string(name), text = take_string(json);
    call(st, [&] {
        auto b = producer(ptr);
        check_json(text);
        b->catalog_sections[n] = text;
        b->catalog_version++;
    });
}
MOQ_EXPORT void uniffi_moq_ffi_fn_method_moqbroadcastproducer_remove_catalog_section(uint64_t ptr, RustBuffer name, RustCallStatus* st) {
    std::string n = take_string(name);
    call(st, [&] {
        auto b = producer(ptr);
        if (b->catalog_sections.erase(n)) b->catalog_version++;
    });
}
MOQ_EXPORT void uniffi_moq_ffi_fn_method_moqbroadcastproducer_set_video_properties(uint64_t ptr, RustBuffer properties, RustCallStatus* st) {
    Bytes raw = from_buffer(properties);
    call(st, [&] {
        auto b = producer(ptr);
        b->catalog_properties = raw;
        b->catalog_version++;
    });
}

// Encoders: raw frames pass through, with a catalog entry from the input and output settings.
MOQ_EXPORT uint64_t uniffi_moq_ffi_fn_method_moqbroadcastproducer_encode_video(uint64_t ptr, RustBuffer input, RustBuffer output,
    RustBuffer bandwidth, RustCallStatus* st) {
    Bytes in = from_buffer(input), out = from_buffer(output), bw = from_buffer(bandwidth);
    return call(st, [&] {
        static const uint32_t formats[] = {0, 1, 3, 5, 6, 7};  // H264 AVC1, H265 HVC1, AV1 AV01, VP8, VP9
        auto b = producer(ptr);
        auto reservation = read_bandwidth(bw);
        Reader ri(in), ro(out);
        ri.u32();
        Dims coded = get_dims(ri);
        uint32_t framerate = ri.u32(), codec = ro.u32();
        if (codec < 1 || codec > 5) throw err(E_CODEC, "unknown video codec");
        auto name = ro.opt(get_str);
        auto p = writer<VideoProducerObj>(b, new_track(*b, name, "video"));
        p->format = formats[codec];
        p->coded = coded;
        p->framerate = framerate;
        p->bitrate = ro.opt(get_u64);
        p->gop = std::max<uint32_t>(1, ro.opt(get_u32).value_or(framerate));
        if (ro.u32() == 4) ro.str();
        reserve(*p, reservation, p->bitrate.value_or(0));
        set_entry(b->catalog_video, *b, p->track->name, p->entry());
        return handle_of(p);
    });
}
MOQ_EXPORT uint64_t uniffi_moq_ffi_fn_method_moqbroadcastproducer_encode_audio(uint64_t ptr, RustBuffer name, RustBuffer input,
    RustBuffer output, RustBuffer bandwidth, RustCallStatus* st) {
    std::string n = take_string(name);
    Bytes in = from_buffer(input), out = from_buffer(output), bw = from_buffer(bandwidth);
    return call(st, [&] {
        auto b = producer(ptr);
        auto reservation = read_bandwidth(bw);
        Reader ri(in), ro(out);
        ri.u32();
        uint32_t sample_rate = ri.u32(), channels = ri.u32();
        Writer entry;
        entry.u32(take<AudioCodecObj>(ro.u64())->format).bytes({}).present(false);
        entry.present(true).u32(ro.opt(get_u32).value_or(sample_rate)).present(true).u32(ro.opt(get_u32).value_or(channels));
        std::optional<uint64_t> bitrate = ro.opt(get_u32);
        auto p = writer<AudioProducerObj>(b, b->publish_track(n, 0));
        p->frame_duration = ro.u32();
        reserve(*p, reservation, bitrate.value_or(0));
        set_entry(b->catalog_audio, *b, n, entry.opt(bitrate, put_u64).out);
        return handle_of(p);
    });
}
static uint64_t audio_codec(uint32_t format, RustCallStatus* st) {
    return call(st, [&] {
        auto codec = std::make_shared<AudioCodecObj>();
        codec->format = format;
        return handle_of(codec);
    });
}
MOQ_EXPORT uint64_t uniffi_moq_ffi_fn_constructor_moqaudiocodec_aac(RustCallStatus* st) { return audio_codec(1, st); }
MOQ_EXPORT uint64_t uniffi_moq_ffi_fn_constructor_moqaudiocodec_opus(RustCallStatus* st) { return audio_codec(2, st); }

// Methods the writers share.
static uint64_t demand_of(uint64_t ptr, RustCallStatus* st) {
    return call(st, [&] { return handle_of(std::make_shared<TrackDemandObj>(take<MediaWriter>(ptr)->track)); });
}
static RustBuffer name_of(uint64_t ptr, RustCallStatus* st) {
    return call(st, [&] { return ret_string(take<MediaWriter>(ptr)->track->name); });
}
static RustBuffer reservation_of(uint64_t ptr, RustCallStatus* st) {
    return call(st, [&] {
        auto r = take<MediaWriter>(ptr)->reservation;
        Writer w;
        w.present(r != nullptr);
        if (r) w.u64(handle_of(r));
        return ret(w);
    });
}
static uint64_t wait_demand(uint64_t ptr, bool used) {
    return async_call([&] {
        auto track = take<MediaWriter>(ptr)->track;
        return [track, used](Future&) { return (track->consumers > 0) == used; };
    });
}
static void finish(uint64_t ptr, RustCallStatus* st) { call(st, [&] { take<MediaWriter>(ptr)->finish(); }); }
static void cut(uint64_t ptr, RustCallStatus* st) { call(st, [&] { take<MediaWriter>(ptr)->end_group(); }); }
static void seek(uint64_t ptr, uint64_t sequence, RustCallStatus* st) {
    call(st, [&] { take<MediaWriter>(ptr)->seek_to(sequence); });
}
// Packaged bytes, JSON and binary values, one frame each: a snapshot makes a group per value, a stream writes
// into its current group. A JSON value crosses as a bare string, bytes with a length.
static void put(uint64_t ptr, RustBuffer value, RustCallStatus* st, bool snapshot = false, bool json = false) {
    Bytes raw = from_buffer(value);
    call(st, [&] {
        auto w = take<MediaWriter>(ptr);
        Bytes payload = json ? raw : Reader(raw).bytes();
        if (json) check_json(std::string(raw.begin(), raw.end()));
        if (snapshot) w->end_group();
        w->write_counted(payload);
        if (snapshot) w->end_group();
    });
}
static Frame read_ts_frame(const Bytes& raw) {
    Reader r(raw);
    uint64_t timestamp = r.u64();
    return Frame{r.bytes(), timestamp};
}

MOQ_EXPORT void uniffi_moq_ffi_fn_method_moqmediaproducer_cut(uint64_t ptr, RustCallStatus* st) { cut(ptr, st); }
MOQ_EXPORT void uniffi_moq_ffi_fn_method_moqmediaproducer_discontinuity(uint64_t ptr, RustCallStatus* st) { cut(ptr, st); }
MOQ_EXPORT void uniffi_moq_ffi_fn_method_moqmediaproducer_flush(uint64_t ptr, uint64_t, RustCallStatus* st) { cut(ptr, st); }
MOQ_EXPORT void uniffi_moq_ffi_fn_method_moqmediaproducer_seek(uint64_t ptr, uint64_t sequence, RustCallStatus* st) { seek(ptr, sequence, st); }
MOQ_EXPORT void uniffi_moq_ffi_fn_method_moqmediaproducer_finish(uint64_t ptr, RustCallStatus* st) { finish(ptr, st); }
MOQ_EXPORT uint64_t uniffi_moq_ffi_fn_method_moqmediaproducer_demand(uint64_t ptr, RustCallStatus* st) { return demand_of(ptr, st); }
MOQ_EXPORT RustBuffer uniffi_moq_ffi_fn_method_moqmediaproducer_name(uint64_t ptr, RustCallStatus* st) { return name_of(ptr, st); }
MOQ_EXPORT uint64_t uniffi_moq_ffi_fn_method_moqmediaproducer_used(uint64_t ptr) { return wait_demand(ptr, true); }
MOQ_EXPORT uint64_t uniffi_moq_ffi_fn_method_moqmediaproducer_unused(uint64_t ptr) { return wait_demand(ptr, false); }
MOQ_EXPORT void uniffi_moq_ffi_fn_method_moqmediaproducer_write_frame(uint64_t ptr, RustBuffer frame, RustCallStatus* st) {
    Bytes raw = from_buffer(frame);
    call(st, [&] {
        Reader r(raw);
        take<MediaWriter>(ptr)->write(read_frame(r));
    });
}

MOQ_EXPORT void uniffi_moq_ffi_fn_method_moqmediastreamproducer_write(uint64_t ptr, RustBuffer payload, RustCallStatus* st) { put(ptr, payload, st); }
MOQ_EXPORT void uniffi_moq_ffi_fn_method_moqcontainerproducer_write(uint64_t ptr, RustBuffer payload, RustCallStatus* st) { put(ptr, payload, st); }
MOQ_EXPORT void uniffi_moq_ffi_fn_method_moqcontainerstreamproducer_write(uint64_t ptr, RustBuffer payload, RustCallStatus* st) { put(ptr, payload, st); }
MOQ_EXPORT void uniffi_moq_ffi_fn_method_moqbinarystreamproducer_append(uint64_t ptr, RustBuffer payload, RustCallStatus* st) { put(ptr, payload, st); }
MOQ_EXPORT void uniffi_moq_ffi_fn_method_moqbinarysnapshotproducer_update(uint64_t ptr, RustBuffer payload, RustCallStatus* st) { put(ptr, payload, st, true); }
MOQ_EXPORT void uniffi_moq_ffi_fn_method_moqjsonsnapshotproducer_update(uint64_t ptr, RustBuffer value, RustCallStatus* st) { put(ptr, value, st, true, true); }
MOQ_EXPORT void uniffi_moq_ffi_fn_method_moqjsonstreamproducer_append(uint64_t ptr, RustBuffer value, RustCallStatus* st) { put(ptr, value, st, false, true); }
MOQ_EXPORT void uniffi_moq_ffi_fn_method_moqcontainerproducer_cut(uint64_t ptr, RustCallStatus* st) { cut(ptr, st); }
MOQ_EXPORT void uniffi_moq_ffi_fn_method_moqcontainerproducer_seek(uint64_t ptr, uint64_t sequence, RustCallStatus* st) { seek(ptr, sequence, st); }
MOQ_EXPORT void uniffi_moq_ffi_fn_method_moqmediastreamproducer_finish(uint64_t ptr, RustCallStatus* st) { finish(ptr, st); }
MOQ_EXPORT void uniffi_moq_ffi_fn_method_moqcontainerproducer_finish(uint64_t ptr, RustCallStatus* st) { finish(ptr, st); }
MOQ_EXPORT void uniffi_moq_ffi_fn_method_moqcontainerstreamproducer_finish(uint64_t ptr, RustCallStatus* st) { finish(ptr, st); }
MOQ_EXPORT void uniffi_moq_ffi_fn_method_moqjsonsnapshotproducer_finish(uint64_t ptr, RustCallStatus* st) { finish(ptr, st); }
MOQ_EXPORT void uniffi_moq_ffi_fn_method_moqjsonstreamproducer_finish(uint64_t ptr, RustCallStatus* st) { finish(ptr, st); }
MOQ_EXPORT void uniffi_moq_ffi_fn_method_moqbinarysnapshotproducer_finish(uint64_t ptr, RustCallStatus* st) { finish(ptr, st); }
MOQ_EXPORT void uniffi_moq_ffi_fn_method_moqbinarystreamproducer_finish(uint64_t ptr, RustCallStatus* st) { finish(ptr, st); }
MOQ_EXPORT uint64_t uniffi_moq_ffi_fn_method_moqjsonsnapshotproducer_demand(uint64_t ptr, RustCallStatus* st) { return demand_of(ptr, st); }
MOQ_EXPORT uint64_t uniffi_moq_ffi_fn_method_moqjsonstreamproducer_demand(uint64_t ptr, RustCallStatus* st) { return demand_of(ptr, st); }

// Video encoder: a new group every gop frames or after cut.
MOQ_EXPORT void uniffi_moq_ffi_fn_method_moqvideoproducer_write(uint64_t ptr, RustBuffer frame, RustCallStatus* st) {
    Bytes raw = from_buffer(frame);
    call(st, [&] {
        auto p = take<VideoProducerObj>(ptr);
        if (p->group && p->group->frames.size() >= p->gop) p->end_group();
        p->write(read_ts_frame(raw));
    });
}
MOQ_EXPORT void uniffi_moq_ffi_fn_method_moqvideoproducer_set_bitrate(uint64_t ptr, uint64_t bitrate, RustCallStatus* st) {
    call(st, [&] {
        auto p = take<VideoProducerObj>(ptr);
        p->bitrate = bitrate;
        if (p->reservation) p->reservation->max_bps = bitrate;
        set_entry(p->broadcast->catalog_video, *p->broadcast, p->track->name, p->entry());
    });
}
MOQ_EXPORT RustBuffer uniffi_moq_ffi_fn_method_moqvideoproducer_reservation(uint64_t ptr, RustCallStatus* st) { return reservation_of(ptr, st); }
MOQ_EXPORT void uniffi_moq_ffi_fn_method_moqvideoproducer_cut(uint64_t ptr, RustCallStatus* st) { cut(ptr, st); }
MOQ_EXPORT void uniffi_moq_ffi_fn_method_moqvideoproducer_finish(uint64_t ptr, RustCallStatus* st) { finish(ptr, st); }
MOQ_EXPORT uint64_t uniffi_moq_ffi_fn_method_moqvideoproducer_demand(uint64_t ptr, RustCallStatus* st) { return demand_of(ptr, st); }
MOQ_EXPORT RustBuffer uniffi_moq_ffi_fn_method_moqvideoproducer_name(uint64_t ptr, RustCallStatus* st) { return name_of(ptr, st); }
MOQ_EXPORT uint64_t uniffi_moq_ffi_fn_method_moqvideoproducer_used(uint64_t ptr) { return wait_demand(ptr, true); }
MOQ_EXPORT uint64_t uniffi_moq_ffi_fn_method_moqvideoproducer_unused(uint64_t ptr) { return wait_demand(ptr, false); }

// Audio encoder: a group per frame, timestamps counted in frame durations from the epoch's first frame.
MOQ_EXPORT void uniffi_moq_ffi_fn_method_moqaudioproducer_write(uint64_t ptr, RustBuffer frame, RustCallStatus* st) {
    Bytes raw = from_buffer(frame);
    call(st, [&] {
        auto p = take<AudioProducerObj>(ptr);
        Frame f = read_ts_frame(raw);
        if (!p->epoch) {
            p->epoch = f.timestamp_us;
            p->epoch_frames = 0;
        }
        if (p->frame_duration) f.timestamp_us = *p->epoch + p->epoch_frames * p->frame_duration;
        p->write(f);
        p->end_group();
        p->epoch_frames++;
    });
}
MOQ_EXPORT void uniffi_moq_ffi_fn_method_moqaudioproducer_reset_epoch(uint64_t ptr, RustCallStatus* st) {
    call(st, [&] {
        auto p = take<AudioProducerObj>(ptr);
        p->epoch.reset();
        p->end_group();
    });
}
MOQ_EXPORT RustBuffer uniffi_moq_ffi_fn_method_moqaudioproducer_reservation(uint64_t ptr, RustCallStatus* st) { return reservation_of(ptr, st); }
MOQ_EXPORT void uniffi_moq_ffi_fn_method_moqaudioproducer_finish(uint64_t ptr, RustCallStatus* st) { finish(ptr, st); }
// Blocks until the track has a consumer.
MOQ_EXPORT uint64_t uniffi_moq_ffi_fn_method_moqaudioproducer_demand(uint64_t ptr, RustCallStatus* st) {
    return block_on(async_call([&] {
        auto track = take<MediaWriter>(ptr)->track;
        return [track](Future& f) {
            if (track->closed()) throw err(E_CLOSED);
            if (track->consumers == 0) return false;
            f.value = handle_of(std::make_shared<TrackDemandObj>(track));
            return true;
        };
    }), st);
}
MOQ_EXPORT RustBuffer uniffi_moq_ffi_fn_method_moqaudioproducer_name(uint64_t ptr, RustCallStatus* st) { return name_of(ptr, st); }
MOQ_EXPORT uint64_t uniffi_moq_ffi_fn_method_moqaudioproducer_used(uint64_t ptr) { return wait_demand(ptr, true); }
MOQ_EXPORT uint64_t uniffi_moq_ffi_fn_method_moqaudioproducer_unused(uint64_t ptr) { return wait_demand(ptr, false); }

// Catalog consumer: the whole catalog whenever its version moved.
MOQ_EXPORT uint64_t uniffi_moq_ffi_fn_method_moqbroadcastconsumer_subscribe_catalog(uint64_t ptr) {
    return async_call([&] {
        auto broadcast = take<BroadcastConsumerObj>(ptr)->broadcast;
        return [broadcast](Future& f) {
            auto obj = std::make_shared<CatalogConsumerObj>();
            obj->broadcast = broadcast;
            f.value = handle_of(obj);
            return true;
        };
    });
}
static Writer& put_entries(Writer& w, const std::map<std::string, Bytes>& entries) {
    w.u32(entries.size());
    for (auto& [name, entry] : entries) w.str(name).out.insert(w.out.end(), entry.begin(), entry.end());
    return w;
}
MOQ_EXPORT uint64_t uniffi_moq_ffi_fn_method_moqcatalogconsumer_next(uint64_t ptr) {
    return async_call([&] {
        auto self = take<CatalogConsumerObj>(ptr);
        return [self](Future& f) {
            auto& b = *self->broadcast;
            bool newer = !self->cancelled && b.catalog_version > self->seen;
            if (!newer && !self->cancelled && !b.ended) return false;
            Writer w;
            w.present(newer);
            if (newer) {
                self->seen = b.catalog_version;
                put_entries(put_entries(w, b.catalog_video), b.catalog_audio).u32(b.catalog_sections.size());
                for (auto& [name, json] : b.catalog_sections) w.str(name).str(json);
                w.present(b.catalog_properties.has_value());
                if (b.catalog_properties) w.out.insert(w.out.end(), b.catalog_properties->begin(), b.catalog_properties->end());
            }
            f.buffer = w.out;
            return true;
        };
    });
}
MOQ_EXPORT void uniffi_moq_ffi_fn_method_moqcatalogconsumer_cancel(uint64_t ptr, RustCallStatus* st) {
    call(st, [&] { take<CatalogConsumerObj>(ptr)->cancelled = true; });
}

// Subscriptions: a reader of the named track, set up from the arguments.
template <class T, class MakeSetup> static uint64_t subscribe(uint64_t ptr, RustBuffer name, MakeSetup make_setup) {
    std::string n = take_string(name);
    return async_call([&] {
        auto find = find_track(take<BroadcastConsumerObj>(ptr)->broadcast, n);
        auto setup = make_setup();
        return [find, setup](Future& f) mutable {
            std::shared_ptr<TrackState> track;
            if (!find(track)) return false;
            auto obj = std::make_shared<T>(track);
            setup(*obj);
            f.value = handle_of(obj);
            return true;
        };
    });
}
static auto plain(RustBuffer a, RustBuffer b = RustBuffer{}) {
    from_buffer(a);
    from_buffer(b);
    return [] { return [](ReaderObj&) {}; };
}
MOQ_EXPORT uint64_t uniffi_moq_ffi_fn_method_moqbroadcastconsumer_subscribe_media(uint64_t ptr, RustBuffer name, RustBuffer container,
    RustBuffer subscription) {
    return subscribe<ReaderObj>(ptr, name, plain(container, subscription));
}
MOQ_EXPORT uint64_t uniffi_moq_ffi_fn_method_moqbroadcastconsumer_subscribe_json_snapshot(uint64_t ptr, RustBuffer name, RustBuffer config) {
    return subscribe<ReaderObj>(ptr, name, plain(config));
}
MOQ_EXPORT uint64_t uniffi_moq_ffi_fn_method_moqbroadcastconsumer_subscribe_json_stream(uint64_t ptr, RustBuffer name, RustBuffer config) {
    return subscribe<ReaderObj>(ptr, name, plain(config));
}
// Decoders: (width, height) or (sample rate, channels) from the output, else the catalog entry, else 0.
static uint64_t decode(uint64_t ptr, RustBuffer name, RustBuffer catalog, RustBuffer output, bool video) {
    Bytes entry = from_buffer(catalog), out = from_buffer(output);
    return subscribe<DecoderObj>(ptr, name, [&] {
        Reader re(entry), ro(out);
        auto pair = [video](Reader& r, Dims d) {
            if (video) return r.opt(get_dims).value_or(d);
            uint32_t a = r.opt(get_u32).value_or(d.width);
            return Dims{a, r.opt(get_u32).value_or(d.height)};
        };
        re.u32();
        re.bytes();
        re.opt(get_str);
        Dims size = pair(ro, pair(re, Dims{}));
        auto max_age = video ? ro.opt(get_u64) : std::nullopt;
        uint32_t format = ro.opt(get_u32).value_or(video ? 1 : 2);
        return [=](DecoderObj& c) {
            c.width_or_rate = size.width;
            c.height_or_channels = size.height;
            c.max_age = max_age;
            c.format = format;
        };
    });
}
MOQ_EXPORT uint64_t uniffi_moq_ffi_fn_method_moqbroadcastconsumer_decode_video(uint64_t ptr, RustBuffer name, RustBuffer catalog_video,
    RustBuffer output) {
    return decode(ptr, name, catalog_video, output, true);
}
MOQ_EXPORT uint64_t uniffi_moq_ffi_fn_method_moqbroadcastconsumer_decode_audio(uint64_t ptr, RustBuffer name, RustBuffer catalog_audio,
    RustBuffer output) {
    return decode(ptr, name, catalog_audio, output, false);
}
MOQ_EXPORT uint64_t uniffi_moq_ffi_fn_method_moqbroadcastconsumer_fetch_media_group(uint64_t ptr, RustBuffer name, uint64_t sequence,
    RustBuffer container, RustBuffer options) {
    std::string n = take_string(name);
    Bytes o = from_buffer(options);
    from_buffer(container);
    return async_call([&] {
        auto broadcast = take<BroadcastConsumerObj>(ptr)->broadcast;
        Reader ro(o);
        return fetch_group(broadcast, n, sequence, ro.opt(get_u8).value_or(0), [](Future& f, std::shared_ptr<Group> group) {
            auto obj = std::make_shared<MediaGroupConsumerObj>();
            obj->reader.group = std::move(group);
            f.value = handle_of(obj);
        });
    });
}

// Reading back: read decides the next frame (none at the end) or waits; put writes it.
template <class T, class Read, class Put> static uint64_t next_value(uint64_t ptr, Read read, Put put) {
    return async_call([&] {
        auto self = take<T>(ptr);
        return [self, read, put](Future& f) {
            std::optional<Frame> frame;
            if (!read(*self, frame)) return false;
            Writer w;
            w.present(frame.has_value());
            if (frame) put(w, *frame, *self);
            f.buffer = w.out;
            return true;
        };
    });
}
static bool read_track(ReaderObj& self, std::optional<Frame>& frame) { return self.reader.read_frame(frame); }
static void put_frame(Writer& w, const Frame& f, Object&) { write_frame(w, f); }
static void put_text(Writer& w, const Frame& f, Object&) { w.str(std::string(f.payload.begin(), f.payload.end())); }
MOQ_EXPORT uint64_t uniffi_moq_ffi_fn_method_moqmediaconsumer_next(uint64_t ptr) { return next_value<ReaderObj>(ptr, read_track, put_frame); }
MOQ_EXPORT uint64_t uniffi_moq_ffi_fn_method_moqjsonstreamconsumer_next(uint64_t ptr) { return next_value<ReaderObj>(ptr, read_track, put_text); }
MOQ_EXPORT uint64_t uniffi_moq_ffi_fn_method_moqmediagroupconsumer_next(uint64_t ptr) {
    return next_value<MediaGroupConsumerObj>(ptr, [](MediaGroupConsumerObj& self, std::optional<Frame>& frame) { return self.reader.next(frame); },
        put_frame);
}
MOQ_EXPORT int64_t uniffi_moq_ffi_fn_method_moqmediagroupconsumer_sequence(uint64_t ptr, RustCallStatus* st) {
    return call(st, [&] { return int64_t(take<MediaGroupConsumerObj>(ptr)->reader.group->sequence); });
}
// The newest group not yet returned, skipping older ones.
MOQ_EXPORT uint64_t uniffi_moq_ffi_fn_method_moqjsonsnapshotconsumer_next(uint64_t ptr) {
    auto read = [](ReaderObj& self, std::optional<Frame>& frame) {
        while (true) {
            if (!self.current) {
                std::shared_ptr<Group> group;
                if (!self.reader.next_group(group, true)) return false;
                if (!group) return true;
                self.current = GroupReader{group};
            }
            if (!self.current->next(frame)) return false;
            self.current.reset();
            if (frame) return true;
        }
    };
    return next_value<ReaderObj>(ptr, read, put_text);
}
// A decoder with a max age skips frames older than the newest one by more than it.
static uint64_t next_decoded(uint64_t ptr) {
    auto read = [](DecoderObj& self, std::optional<Frame>& frame) {
        uint64_t newest = 0;
        if (self.max_age)
            for (auto& [sequence, group] : self.reader.track->groups)
                for (auto& f : group->frames) newest = std::max(newest, f.timestamp_us);
        do {
            if (!self.reader.read_frame(frame)) return false;
        } while (frame && self.max_age && frame->timestamp_us + *self.max_age < newest);
        return true;
    };
    return next_value<DecoderObj>(ptr, read, [](Writer& w, const Frame& f, DecoderObj& self) {
        w.u64(f.timestamp_us).u32(self.width_or_rate).u32(self.height_or_channels).bytes(f.payload).u32(self.format);
    });
}
MOQ_EXPORT uint64_t uniffi_moq_ffi_fn_method_moqvideoconsumer_next(uint64_t ptr) { return next_decoded(ptr); }
MOQ_EXPORT uint64_t uniffi_moq_ffi_fn_method_moqaudioconsumer_next(uint64_t ptr) { return next_decoded(ptr); }
static void cancel_reader(uint64_t ptr, RustCallStatus* st) { call(st, [&] { take<ReaderObj>(ptr)->reader.cancel(); }); }
MOQ_EXPORT void uniffi_moq_ffi_fn_method_moqmediaconsumer_cancel(uint64_t ptr, RustCallStatus* st) { cancel_reader(ptr, st); }
MOQ_EXPORT void uniffi_moq_ffi_fn_method_moqjsonsnapshotconsumer_cancel(uint64_t ptr, RustCallStatus* st) { cancel_reader(ptr, st); }
MOQ_EXPORT void uniffi_moq_ffi_fn_method_moqjsonstreamconsumer_cancel(uint64_t ptr, RustCallStatus* st) { cancel_reader(ptr, st); }
MOQ_EXPORT void uniffi_moq_ffi_fn_method_moqvideoconsumer_cancel(uint64_t ptr, RustCallStatus* st) { cancel_reader(ptr, st); }
MOQ_EXPORT void uniffi_moq_ffi_fn_method_moqaudioconsumer_cancel(uint64_t ptr, RustCallStatus* st) { cancel_reader(ptr, st); }
MOQ_EXPORT void uniffi_moq_ffi_fn_method_moqmediagroupconsumer_cancel(uint64_t ptr, RustCallStatus* st) {
    call(st, [&] { take<MediaGroupConsumerObj>(ptr)->reader.cancelled = true; });
}
