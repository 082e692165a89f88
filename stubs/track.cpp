// Stand-in for the native moq library (see README): tracks, groups, frames, datagrams, demand and on-demand groups.
#include "model.h"

std::shared_ptr<Group> TrackState::create_group(uint64_t sequence) {
    if (closed()) throw err(E_CLOSED);
    auto group = std::make_shared<Group>();
    group->sequence = sequence;
    groups[sequence] = group;
    next_sequence = std::max(next_sequence, sequence + 1);
    return group;
}

void TrackState::write_frame(const Frame& frame) {
    auto group = append_group();
    group->frames.push_back(frame);
    group->finished = true;
}

uint64_t TrackState::append_datagram(const Frame& frame) {
    if (closed()) throw err(E_CLOSED);
    uint64_t sequence = datagrams.size();
    datagrams.push_back({sequence, frame});
    return sequence;
}

void TrackState::finish() {
    if (closed()) throw err(E_CLOSED);
    finished = true;
    end_sequence = next_sequence;
}

void TrackState::finish_at(uint64_t final_sequence) {
    finish();
    end_sequence = final_sequence == UINT64_MAX ? UINT64_MAX : final_sequence + 1;
}

std::shared_ptr<TrackOpen> keep_open(const std::shared_ptr<TrackState>& track) {
    auto open = track->open.lock();
    if (!open) {
        open = std::make_shared<TrackOpen>();
        open->track = track;
        track->open = open;
    }
    return open;
}

void TrackState::abort(const MoqError& e) {
    if (closed()) throw err(E_CLOSED);
    error = e;
    for (auto& [sequence, group] : groups)
        if (!group->finished && !group->error) group->error = e;
}

bool GroupReader::next(std::optional<Frame>& out) {
    out.reset();
    if (cancelled) return true;
    if (index < group->frames.size()) {
        out = group->frames[index++];
        return true;
    }
    if (group->error) throw *group->error;
    return group->finished;
}

bool TrackReader::next_group(std::shared_ptr<Group>& out, bool newest) {
    out = nullptr;
    if (cancelled) return true;
    uint64_t end = track->finished ? track->end_sequence : UINT64_MAX;
    auto from = last ? track->groups.upper_bound(*last) : track->groups.begin();
    auto to = track->groups.lower_bound(end);
    if (from != to) {
        out = newest ? std::prev(to)->second : from->second;
        last = out->sequence;
        return true;
    }
    if (track->error) throw *track->error;
    return track->finished;
}

bool TrackReader::read_frame(std::optional<Frame>& out) {
    out.reset();
    while (!cancelled) {
        if (!current) {
            std::shared_ptr<Group> group;
            if (!next_group(group, false)) return false;
            if (!group) return true;
            current = GroupReader{group};
        }
        if (!current->next(out)) return false;
        if (out) return true;
        current.reset();
    }
    return true;
}

bool TrackReader::next_datagram(std::optional<Datagram>& out) {
    out.reset();
    if (cancelled) return true;
    if (datagram_index < track->datagrams.size()) {
        out = track->datagrams[datagram_index++];
        return true;
    }
    if (track->error) throw *track->error;
    return track->finished;
}

struct GroupProducerObj : Object {
    std::shared_ptr<Group> group;
    ~GroupProducerObj() {
        if (!group->finished && !group->error) group->finished = true;
    }
};
struct GroupConsumerObj : Object {
    GroupReader reader;
};
struct TrackDynamicObj : Object {
    std::shared_ptr<TrackDynamicState> dynamic;
    std::shared_ptr<TrackOpen> open;
};
struct GroupRequestObj : Object {
    std::shared_ptr<GroupRequestState> request;
    explicit GroupRequestObj(std::shared_ptr<GroupRequestState> r) : request(std::move(r)) {}
};
struct BroadcastDynamicObj : Object {
    std::shared_ptr<BroadcastDynamicState> dynamic;
};

MOQ_OBJECT(moqtrackproducer, TrackProducerObj)
MOQ_OBJECT(moqtrackconsumer, TrackConsumerObj)
MOQ_OBJECT(moqgroupproducer, GroupProducerObj)
MOQ_OBJECT(moqgroupconsumer, GroupConsumerObj)
MOQ_OBJECT(moqtrackdemand, TrackDemandObj)
MOQ_OBJECT(moqtrackdynamic, TrackDynamicObj)
MOQ_OBJECT(moqgrouprequest, GroupRequestObj)
MOQ_OBJECT(moqtrackrequest, TrackRequestObj)
MOQ_OBJECT(moqbroadcastdynamic, BroadcastDynamicObj)

static uint64_t group_consumer(std::shared_ptr<Group> group) {
    auto obj = std::make_shared<GroupConsumerObj>();
    obj->reader.group = std::move(group);
    return handle_of(obj);
}

static uint64_t group_producer(std::shared_ptr<Group> group) {
    auto obj = std::make_shared<GroupProducerObj>();
    obj->group = std::move(group);
    return handle_of(obj);
}

static uint8_t read_priority(RustBuffer buf) {
    Bytes raw = from_buffer(buf);
    Reader r(raw);
    return r.present() ? r.u8() : 0;
}

// Track producer.
MOQ_EXPORT void uniffi_moq_ffi_fn_method_moqtrackproducer_abort(uint64_t ptr, int16_t code, RustCallStatus* st) {
    call(st, [&] { take<TrackProducerObj>(ptr)->track->abort(aborted(code, "track")); });
}
MOQ_EXPORT int64_t uniffi_moq_ffi_fn_method_moqtrackproducer_append_datagram(uint64_t ptr, RustBuffer frame, RustCallStatus* st) {
    Bytes raw = from_buffer(frame);
    return call(st, [&] {
        Reader r(raw);
        return int64_t(take<TrackProducerObj>(ptr)->track->append_datagram(read_frame(r)));
    });
}
MOQ_EXPORT uint64_t uniffi_moq_ffi_fn_method_moqtrackproducer_append_group(uint64_t ptr, RustCallStatus* st) {
    return call(st, [&] {
        return group_producer(take<TrackProducerObj>(ptr)->track->append_group());
    });
}
MOQ_EXPORT uint64_t uniffi_moq_ffi_fn_method_moqtrackproducer_consume(uint64_t ptr, RustBuffer subscription, RustCallStatus* st) {
    from_buffer(subscription);
    return call(st, [&] { return handle_of(std::make_shared<TrackConsumerObj>(take<TrackProducerObj>(ptr)->track)); });
}
MOQ_EXPORT uint64_t uniffi_moq_ffi_fn_method_moqtrackproducer_create_group(uint64_t ptr, uint64_t sequence, RustCallStatus* st) {
    return call(st, [&] {
        return group_producer(take<TrackProducerObj>(ptr)->track->create_group(sequence));
    });
}
MOQ_EXPORT uint64_t uniffi_moq_ffi_fn_method_moqtrackproducer_demand(uint64_t ptr, RustCallStatus* st) {
    return call(st, [&] { return handle_of(std::make_shared<TrackDemandObj>(take<TrackProducerObj>(ptr)->track)); });
}
MOQ_EXPORT uint64_t uniffi_moq_ffi_fn_method_moqtrackproducer_dynamic(uint64_t ptr, RustCallStatus* st) {
    return call(st, [&] {
        auto obj = std::make_shared<TrackDynamicObj>();
        obj->dynamic = std::make_shared<TrackDynamicState>();
        auto producer = take<TrackProducerObj>(ptr);
        obj->open = producer->open;
        producer->track->dynamics.push_back(obj->dynamic);
        return handle_of(obj);
    });
}
MOQ_EXPORT void uniffi_moq_ffi_fn_method_moqtrackproducer_finish(uint64_t ptr, RustCallStatus* st) {
    call(st, [&] { take<TrackProducerObj>(ptr)->track->finish(); });
}
MOQ_EXPORT void uniffi_moq_ffi_fn_method_moqtrackproducer_finish_at(uint64_t ptr, uint64_t final_sequence, RustCallStatus* st) {
    call(st, [&] { take<TrackProducerObj>(ptr)->track->finish_at(final_sequence); });
}
MOQ_EXPORT RustBuffer uniffi_moq_ffi_fn_method_moqtrackproducer_name(uint64_t ptr, RustCallStatus* st) {
    return call(st, [&] { return ret_string(take<TrackProducerObj>(ptr)->track->name); });
}
MOQ_EXPORT void uniffi_moq_ffi_fn_method_moqtrackproducer_write_frame(uint64_t ptr, RustBuffer frame, RustCallStatus* st) {
    Bytes raw = from_buffer(frame);
    call(st, [&] {
        Reader r(raw);
        take<TrackProducerObj>(ptr)->track->write_frame(read_frame(r));
    });
}

// Waits until the track has a consumer (used) or none (unused).
static std::function<bool(Future&)> wait_demand(std::shared_ptr<TrackState> track, bool used) {
    return [track, used](Future&) { return (track->consumers > 0) == used; };
}
MOQ_EXPORT uint64_t uniffi_moq_ffi_fn_method_moqtrackproducer_unused(uint64_t ptr) {
    return async_call([&] { return wait_demand(take<TrackProducerObj>(ptr)->track, false); });
}
MOQ_EXPORT uint64_t uniffi_moq_ffi_fn_method_moqtrackproducer_used(uint64_t ptr) {
    return async_call([&] { return wait_demand(take<TrackProducerObj>(ptr)->track, true); });
}

// Track demand.
MOQ_EXPORT int8_t uniffi_moq_ffi_fn_method_moqtrackdemand_is_used(uint64_t ptr, RustCallStatus* st) {
    return call(st, [&] { return int8_t(take<TrackDemandObj>(ptr)->track->consumers > 0); });
}
MOQ_EXPORT RustBuffer uniffi_moq_ffi_fn_method_moqtrackdemand_name(uint64_t ptr, RustCallStatus* st) {
    return call(st, [&] { return ret_string(take<TrackDemandObj>(ptr)->track->name); });
}
MOQ_EXPORT uint64_t uniffi_moq_ffi_fn_method_moqtrackdemand_unused(uint64_t ptr) {
    return async_call([&] { return wait_demand(take<TrackDemandObj>(ptr)->track, false); });
}
MOQ_EXPORT uint64_t uniffi_moq_ffi_fn_method_moqtrackdemand_used(uint64_t ptr) {
    return async_call([&] { return wait_demand(take<TrackDemandObj>(ptr)->track, true); });
}

// Track consumer.
MOQ_EXPORT void uniffi_moq_ffi_fn_method_moqtrackconsumer_cancel(uint64_t ptr, RustCallStatus* st) {
    call(st, [&] { take<TrackConsumerObj>(ptr)->reader.cancel(); });
}
MOQ_EXPORT RustBuffer uniffi_moq_ffi_fn_method_moqtrackconsumer_info(uint64_t ptr, RustCallStatus* st) {
    return call(st, [&] { return ret(Writer().u8(take<TrackConsumerObj>(ptr)->reader.track->priority)); });
}
MOQ_EXPORT void uniffi_moq_ffi_fn_method_moqtrackconsumer_update(uint64_t ptr, RustBuffer subscription, RustCallStatus* st) {
    from_buffer(subscription);
    call(st, [&] { take<TrackConsumerObj>(ptr); });
}

static uint64_t next_group(uint64_t ptr, bool newest) {
    return async_call([&] {
        auto self = take<TrackConsumerObj>(ptr);
        return [self, newest](Future& f) {
            std::shared_ptr<Group> group;
            if (!self->reader.next_group(group, newest)) return false;
            Writer w;
            w.present(group != nullptr);
            if (group) w.u64(group_consumer(group));
            f.buffer = w.out;
            return true;
        };
    });
}
MOQ_EXPORT uint64_t uniffi_moq_ffi_fn_method_moqtrackconsumer_next_group(uint64_t ptr) { return next_group(ptr, false); }
MOQ_EXPORT uint64_t uniffi_moq_ffi_fn_method_moqtrackconsumer_recv_group(uint64_t ptr) { return next_group(ptr, true); }

MOQ_EXPORT uint64_t uniffi_moq_ffi_fn_method_moqtrackconsumer_read_frame(uint64_t ptr) {
    return async_call([&] {
        auto self = take<TrackConsumerObj>(ptr);
        return [self](Future& f) {
            std::optional<Frame> frame;
            if (!self->reader.read_frame(frame)) return false;
            f.buffer = Writer().opt(frame, write_frame).out;
            return true;
        };
    });
}
MOQ_EXPORT uint64_t uniffi_moq_ffi_fn_method_moqtrackconsumer_recv_datagram(uint64_t ptr) {
    return async_call([&] {
        auto self = take<TrackConsumerObj>(ptr);
        return [self](Future& f) {
            std::optional<Datagram> d;
            if (!self->reader.next_datagram(d)) return false;
            f.buffer = Writer().opt(d, [](Writer& w, const Datagram& d) {
                w.u64(d.sequence).u64(d.frame.timestamp_us).bytes(d.frame.payload);
            }).out;
            return true;
        };
    });
}

// Groups.
MOQ_EXPORT void uniffi_moq_ffi_fn_method_moqgroupproducer_abort(uint64_t ptr, int16_t code, RustCallStatus* st) {
    call(st, [&] {
        auto group = take<GroupProducerObj>(ptr)->group;
        if (group->finished || group->error) throw err(E_CLOSED);
        group->error = aborted(code, "group");
    });
}
MOQ_EXPORT uint64_t uniffi_moq_ffi_fn_method_moqgroupproducer_consume(uint64_t ptr, RustCallStatus* st) {
    return call(st, [&] { return group_consumer(take<GroupProducerObj>(ptr)->group); });
}
MOQ_EXPORT void uniffi_moq_ffi_fn_method_moqgroupproducer_finish(uint64_t ptr, RustCallStatus* st) {
    call(st, [&] {
        auto group = take<GroupProducerObj>(ptr)->group;
        if (group->finished || group->error) throw err(E_CLOSED);
        group->finished = true;
    });
}
MOQ_EXPORT int64_t uniffi_moq_ffi_fn_method_moqgroupproducer_sequence(uint64_t ptr, RustCallStatus* st) {
    return call(st, [&] { return int64_t(take<GroupProducerObj>(ptr)->group->sequence); });
}
MOQ_EXPORT void uniffi_moq_ffi_fn_method_moqgroupproducer_write_frame(uint64_t ptr, RustBuffer frame, RustCallStatus* st) {
    Bytes raw = from_buffer(frame);
    call(st, [&] {
        auto group = take<GroupProducerObj>(ptr)->group;
        if (group->finished || group->error) throw err(E_CLOSED);
        Reader r(raw);
        group->frames.push_back(read_frame(r));
    });
}
MOQ_EXPORT void uniffi_moq_ffi_fn_method_moqgroupconsumer_cancel(uint64_t ptr, RustCallStatus* st) {
    call(st, [&] { take<GroupConsumerObj>(ptr)->reader.cancelled = true; });
}
MOQ_EXPORT int64_t uniffi_moq_ffi_fn_method_moqgroupconsumer_sequence(uint64_t ptr, RustCallStatus* st) {
    return call(st, [&] { return int64_t(take<GroupConsumerObj>(ptr)->reader.group->sequence); });
}
MOQ_EXPORT uint64_t uniffi_moq_ffi_fn_method_moqgroupconsumer_read_frame(uint64_t ptr) {
    return async_call([&] {
        auto self = take<GroupConsumerObj>(ptr);
        return [self](Future& f) {
            std::optional<Frame> frame;
            if (!self->reader.next(frame)) return false;
            f.buffer = Writer().opt(frame, write_frame).out;
            return true;
        };
    });
}

// Track dynamic and the group requests it receives.
MOQ_EXPORT void uniffi_moq_ffi_fn_method_moqtrackdynamic_cancel(uint64_t ptr, RustCallStatus* st) {
    call(st, [&] { cancel_dynamic(*take<TrackDynamicObj>(ptr)->dynamic); });
}
MOQ_EXPORT uint64_t uniffi_moq_ffi_fn_method_moqtrackdynamic_requested_group(uint64_t ptr) {
    return async_call([&] { return next_request<GroupRequestObj>(take<TrackDynamicObj>(ptr)->dynamic); });
}

static std::shared_ptr<GroupRequestState> open_group_request(uint64_t ptr) {
    auto request = take<GroupRequestObj>(ptr)->request;
    if (request->answered) throw err(E_ALREADY_RESPONDED);
    request->answered = true;
    return request;
}
MOQ_EXPORT void uniffi_moq_ffi_fn_method_moqgrouprequest_abort(uint64_t ptr, int16_t code, RustCallStatus* st) {
    call(st, [&] { open_group_request(ptr)->error = aborted(code, "group request"); });
}
MOQ_EXPORT uint64_t uniffi_moq_ffi_fn_method_moqgrouprequest_accept(uint64_t ptr, RustCallStatus* st) {
    return call(st, [&] {
        auto request = open_group_request(ptr);
        try {
            request->group = request->track->create_group(request->sequence);
        } catch (const MoqError& e) {
            request->error = e;
            throw;
        }
        return group_producer(request->group);
    });
}
MOQ_EXPORT int32_t uniffi_moq_ffi_fn_method_moqgrouprequest_priority(uint64_t ptr, RustCallStatus* st) {
    return call(st, [&] { return int32_t(take<GroupRequestObj>(ptr)->request->priority); });
}
MOQ_EXPORT int64_t uniffi_moq_ffi_fn_method_moqgrouprequest_sequence(uint64_t ptr, RustCallStatus* st) {
    return call(st, [&] { return int64_t(take<GroupRequestObj>(ptr)->request->sequence); });
}

std::function<bool(Future&)> fetch_group(std::shared_ptr<BroadcastState> broadcast, std::string name, uint64_t sequence,
                                         uint8_t priority, std::function<void(Future&, std::shared_ptr<Group>)> done) {
    auto find = find_track(broadcast, name);
    std::shared_ptr<TrackState> track;
    std::shared_ptr<GroupRequestState> request;
    return [=](Future& f) mutable {
        if (!track && !find(track)) return false;
        if (!request) {
            auto it = track->groups.find(sequence);
            if (it != track->groups.end()) {
                done(f, it->second);
                return true;
            }
            auto dynamic = std::find_if(track->dynamics.begin(), track->dynamics.end(), [](auto& d) { return !d->cancelled; });
            if (dynamic == track->dynamics.end()) throw err(E_NOT_FOUND);
            request = std::make_shared<GroupRequestState>();
            request->track = track;
            request->sequence = sequence;
            request->priority = priority;
            (*dynamic)->requests.push_back(request);
        }
        if (!request->answered) return false;
        if (request->error) throw *request->error;
        done(f, request->group);
        return true;
    };
}
MOQ_EXPORT uint64_t uniffi_moq_ffi_fn_method_moqbroadcastconsumer_fetch_group(uint64_t ptr, RustBuffer name, uint64_t sequence,
                                                                               RustBuffer options) {
    std::string n = take_string(name);
    uint8_t priority = read_priority(options);
    return async_call([&] {
        return fetch_group(take<BroadcastConsumerObj>(ptr)->broadcast, n, sequence, priority,
                           [](Future& f, std::shared_ptr<Group> group) { f.value = group_consumer(group); });
    });
}

// Track requests that a broadcast dynamic receives for unknown tracks.
std::function<bool(std::shared_ptr<TrackState>&)> find_track(std::shared_ptr<BroadcastState> broadcast, const std::string& name) {
    std::shared_ptr<TrackRequestState> request;
    return [=](std::shared_ptr<TrackState>& out) mutable {
        if (!request) {
            auto it = broadcast->tracks.find(name);
            if (it != broadcast->tracks.end()) {
                out = it->second;
                return true;
            }
            if (broadcast->ended) throw err(E_CLOSED);
            auto dynamic = std::find_if(broadcast->dynamics.begin(), broadcast->dynamics.end(), [](auto& d) { return !d->cancelled; });
            if (dynamic == broadcast->dynamics.end()) throw err(E_NOT_FOUND);
            request = std::make_shared<TrackRequestState>();
            request->broadcast = broadcast;
            request->name = name;
            (*dynamic)->requests.push_back(request);
        }
        if (!request->answered) return false;
        if (request->error) throw *request->error;
        out = request->track;
        return true;
    };
}

std::shared_ptr<TrackState> accept_track_request(const std::shared_ptr<TrackRequestState>& request, uint8_t priority) {
    if (request->answered) throw err(E_ALREADY_RESPONDED);
    request->track = request->broadcast->publish_track(request->name, priority);
    if (request->dynamic) request->track->dynamics.push_back(request->dynamic);
    if (auto open = request->open.lock()) {
        open->track = request->track;
        request->track->open = open;
    }
    request->answered = true;
    return request->track;
}

MOQ_EXPORT void uniffi_moq_ffi_fn_method_moqbroadcastdynamic_cancel(uint64_t ptr, RustCallStatus* st) {
    call(st, [&] { cancel_dynamic(*take<BroadcastDynamicObj>(ptr)->dynamic); });
}
MOQ_EXPORT uint64_t uniffi_moq_ffi_fn_method_moqbroadcastdynamic_requested_track(uint64_t ptr) {
    return async_call([&] { return next_request<TrackRequestObj>(take<BroadcastDynamicObj>(ptr)->dynamic); });
}
MOQ_EXPORT uint64_t uniffi_moq_ffi_fn_method_moqbroadcastproducer_dynamic(uint64_t ptr, RustCallStatus* st) {
    return call(st, [&] {
        auto obj = std::make_shared<BroadcastDynamicObj>();
        obj->dynamic = std::make_shared<BroadcastDynamicState>();
        take<BroadcastProducerObj>(ptr)->broadcast->dynamics.push_back(obj->dynamic);
        return handle_of(obj);
    });
}

MOQ_EXPORT void uniffi_moq_ffi_fn_method_moqtrackrequest_abort(uint64_t ptr, int16_t code, RustCallStatus* st) {
    call(st, [&] {
        auto request = take<TrackRequestObj>(ptr)->request;
        if (request->answered) throw err(E_ALREADY_RESPONDED);
        request->answered = true;
        request->error = aborted(code, "track request");
    });
}
MOQ_EXPORT uint64_t uniffi_moq_ffi_fn_method_moqtrackrequest_accept(uint64_t ptr, RustBuffer info, RustCallStatus* st) {
    uint8_t priority = read_priority(info);
    return call(st, [&] {
        return handle_of(std::make_shared<TrackProducerObj>(accept_track_request(take<TrackRequestObj>(ptr)->request, priority)));
    });
}
MOQ_EXPORT uint64_t uniffi_moq_ffi_fn_method_moqtrackrequest_dynamic(uint64_t ptr, RustCallStatus* st) {
    return call(st, [&] {
        auto request = take<TrackRequestObj>(ptr)->request;
        if (!request->dynamic) {
            request->dynamic = std::make_shared<TrackDynamicState>();
            if (request->track) request->track->dynamics.push_back(request->dynamic);
        }
        auto obj = std::make_shared<TrackDynamicObj>();
        obj->dynamic = request->dynamic;
        obj->open = request->track ? keep_open(request->track) : request->open.lock();
        if (!obj->open) request->open = obj->open = std::make_shared<TrackOpen>();
        return handle_of(obj);
    });
}
MOQ_EXPORT RustBuffer uniffi_moq_ffi_fn_method_moqtrackrequest_name(uint64_t ptr, RustCallStatus* st) {
    return call(st, [&] { return ret_string(take<TrackRequestObj>(ptr)->request->name); });
}
