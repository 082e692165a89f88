// Stand-in for the native moq library (see README): origins, announcements, broadcasts and on-demand broadcasts.
#include "model.h"

#include <algorithm>

// A filter pattern: literal text and {name} captures, each capture matching one or more characters but '/'.
struct Pattern {
    std::vector<std::pair<bool, std::string>> parts;  // (is capture, literal text)
};

static Pattern parse_pattern(const std::string& text) {
    Pattern p;
    std::string literal;
    for (size_t i = 0; i < text.size(); i++) {
        if (text[i] == '}') throw err(E_INVALID_PATTERN, text);
        if (text[i] != '{') {
            literal += text[i];
            continue;
        }
        size_t close = text.find('}', i);
        if (close == std::string::npos || text.find('{', i + 1) < close) throw err(E_INVALID_PATTERN, text);
        if (!literal.empty()) p.parts.push_back({false, literal});
        literal.clear();
        p.parts.push_back({true, ""});
        i = close;
    }
    if (!literal.empty()) p.parts.push_back({false, literal});
    return p;
}

static bool match(const Pattern& p, size_t part, const std::string& s, size_t pos, std::vector<std::string>& captures) {
    if (part == p.parts.size()) return pos == s.size();
    auto& [capture, literal] = p.parts[part];
    if (!capture) return s.compare(pos, literal.size(), literal) == 0 && match(p, part + 1, s, pos + literal.size(), captures);
    for (size_t end = pos + 1; end <= s.size() && s[end - 1] != '/'; end++) {
        captures.push_back(s.substr(pos, end - pos));
        if (match(p, part + 1, s, end, captures)) return true;
        captures.pop_back();
    }
    return false;
}

static bool is_hidden(const std::string& path) {
    return path.rfind(".", 0) == 0 || path.find("/.") != std::string::npos;
}

static std::optional<AnnounceUpdateValue> update_for(const AnnounceWatcher& w, const std::string& path, bool active, uint32_t hops) {
    if (w.cancelled || path.rfind(w.prefix, 0) != 0 || (!w.hidden && is_hidden(path))) return std::nullopt;
    AnnounceUpdateValue u{active, path, {}, hops};
    if (w.filter) {
        std::string rest = path.substr(w.prefix.size());
        if (!rest.empty() && rest[0] == '/') rest.erase(0, 1);
        if (!match(parse_pattern(*w.filter), 0, rest, 0, u.captures)) return std::nullopt;
    }
    return u;
}

static void notify(OriginState& origin, const std::string& path, bool active, uint32_t hops) {
    for (auto& weak : origin.watchers)
        if (auto w = weak.lock())
            if (auto u = update_for(*w, path, active, hops)) w->queue.push_back(*u);
}

void OriginState::announce(const std::string& path, std::shared_ptr<BroadcastState> broadcast, uint32_t hops) {
    auto it = announced.find(path);
    if (it != announced.end()) {
        if (it->second.broadcast == broadcast) return;
        notify(*this, path, false, it->second.hops);
    }
    announced[path] = {broadcast, hops};
    log_event(LOG_INFO, "announce " + path);
    notify(*this, path, true, hops);
    for (auto& link : links) {
        link->forwarded[path] = broadcast;
        link->sent++;
        link->target->announce(path, broadcast, hops + 1);
    }
}

void OriginState::unannounce(const std::string& path, const std::shared_ptr<BroadcastState>& broadcast) {
    auto it = announced.find(path);
    if (it == announced.end() || it->second.broadcast != broadcast) return;
    uint32_t hops = it->second.hops;
    announced.erase(it);
    log_event(LOG_INFO, "unannounce " + path);
    notify(*this, path, false, hops);
    for (auto& link : links) {
        if (link->forwarded.erase(path)) link->target->unannounce(path, broadcast);
    }
}

std::shared_ptr<BroadcastState> OriginState::find(const std::string& path) const {
    auto it = announced.find(path);
    return it == announced.end() ? nullptr : it->second.broadcast;
}

std::shared_ptr<OriginLink> link_origins(const std::shared_ptr<OriginState>& from, const std::shared_ptr<OriginState>& to) {
    auto link = std::make_shared<OriginLink>();
    link->target = to;
    from->links.push_back(link);
    auto present = from->announced;
    for (auto& [path, entry] : present) {
        link->forwarded[path] = entry.broadcast;
        link->sent++;
        to->announce(path, entry.broadcast, entry.hops + 1);
    }
    return link;
}

void close_link(const std::shared_ptr<OriginState>& from, const std::shared_ptr<OriginLink>& link) {
    from->links.erase(std::remove(from->links.begin(), from->links.end(), link), from->links.end());
    auto forwarded = std::move(link->forwarded);
    for (auto& [path, broadcast] : forwarded) link->target->unannounce(path, broadcast);
}

std::shared_ptr<TrackState> BroadcastState::publish_track(const std::string& name, uint8_t priority) {
    if (ended) throw err(E_CLOSED);
    auto track = std::make_shared<TrackState>();
    track->name = name;
    track->priority = priority;
    tracks[name] = track;
    return track;
}

std::string BroadcastState::unique_track_name(const std::string& base) const {
    std::string name = base;
    for (int i = 1; tracks.count(name); i++) name = base + std::to_string(i);
    return name;
}

struct AnnounceConsumerObj : Object {
    std::shared_ptr<AnnounceWatcher> watcher;
};
struct AnnounceUpdateObj : Object {
    AnnounceUpdateValue update;
};
struct AnnouncedBroadcastObj : Object {
    std::shared_ptr<OriginState> origin;
    std::string path;
    bool cancelled = false;
};
struct BroadcastRequestObj : Object {
    std::shared_ptr<BroadcastRequestState> request;
    explicit BroadcastRequestObj(std::shared_ptr<BroadcastRequestState> r) : request(std::move(r)) {}
};
struct OriginDynamicObj : Object {
    std::shared_ptr<OriginDynamicState> dynamic;
};

MOQ_OBJECT(moqoriginproducer, OriginProducerObj)
MOQ_OBJECT(moqoriginconsumer, OriginConsumerObj)
MOQ_OBJECT(moqbroadcastproducer, BroadcastProducerObj)
MOQ_OBJECT(moqbroadcastconsumer, BroadcastConsumerObj)
MOQ_OBJECT(moqannounceconsumer, AnnounceConsumerObj)
MOQ_OBJECT(moqannounceupdate, AnnounceUpdateObj)
MOQ_OBJECT(moqannouncedbroadcast, AnnouncedBroadcastObj)
MOQ_OBJECT(moqbroadcastrequest, BroadcastRequestObj)
MOQ_OBJECT(moqorigindynamic, OriginDynamicObj)

static uint32_t read_route(RustBuffer buf) {
    Bytes raw = from_buffer(buf);
    return Reader(raw).u32();
}
static uint64_t broadcast_consumer(std::shared_ptr<BroadcastState> broadcast) {
    return handle_of(std::make_shared<BroadcastConsumerObj>(std::move(broadcast)));
}

// Origin producer.
MOQ_EXPORT uint64_t uniffi_moq_ffi_fn_constructor_moqoriginproducer_new(RustBuffer config, RustCallStatus* st) {
    from_buffer(config);
    return call(st, [&] { return handle_of(std::make_shared<OriginProducerObj>(std::make_shared<OriginState>())); });
}
MOQ_EXPORT uint64_t uniffi_moq_ffi_fn_method_moqoriginproducer_consume(uint64_t ptr, RustCallStatus* st) {
    return call(st, [&] { return handle_of(std::make_shared<OriginConsumerObj>(take<OriginProducerObj>(ptr)->origin)); });
}
MOQ_EXPORT uint64_t uniffi_moq_ffi_fn_method_moqoriginproducer_create_broadcast(uint64_t ptr, RustBuffer path, RustCallStatus* st) {
    std::string p = take_string(path);
    return call(st, [&] {
        auto origin = take<OriginProducerObj>(ptr)->origin;
        auto broadcast = std::make_shared<BroadcastState>();
        broadcast->origin = origin;
        broadcast->path = p;
        origin->announce(p, broadcast, 0);
        return handle_of(std::make_shared<BroadcastProducerObj>(broadcast));
    });
}
MOQ_EXPORT uint64_t uniffi_moq_ffi_fn_method_moqoriginproducer_dynamic(uint64_t ptr, RustBuffer prefix, RustBuffer route,
                                                                       RustCallStatus* st) {
    std::string p = take_string(prefix);
    uint32_t hops = read_route(route);
    return call(st, [&] {
        auto obj = std::make_shared<OriginDynamicObj>();
        obj->dynamic = std::make_shared<OriginDynamicState>();
        obj->dynamic->prefix = p;
        obj->dynamic->hops = hops;
        take<OriginProducerObj>(ptr)->origin->dynamics.push_back(obj->dynamic);
        return handle_of(obj);
    });
}

// Origin consumer.
MOQ_EXPORT uint64_t uniffi_moq_ffi_fn_method_moqoriginconsumer_announced(uint64_t ptr, RustBuffer config, RustCallStatus* st) {
    Bytes raw = from_buffer(config);
    return call(st, [&] {
        auto origin = take<OriginConsumerObj>(ptr)->origin;
        Reader r(raw);
        auto w = std::make_shared<AnnounceWatcher>();
        w->prefix = r.str();
        w->filter = r.opt([](Reader& r) { return r.str(); });
        w->hidden = r.boolean();
        if (w->filter) parse_pattern(*w->filter);
        for (auto& [path, entry] : origin->announced)
            if (auto u = update_for(*w, path, true, entry.hops)) w->queue.push_back(*u);
        origin->watchers.push_back(w);
        auto obj = std::make_shared<AnnounceConsumerObj>();
        obj->watcher = w;
        return handle_of(obj);
    });
}
MOQ_EXPORT uint64_t uniffi_moq_ffi_fn_method_moqoriginconsumer_announced_broadcast(uint64_t ptr, RustBuffer path, RustCallStatus* st) {
    std::string p = take_string(path);
    return call(st, [&] {
        auto obj = std::make_shared<AnnouncedBroadcastObj>();
        obj->origin = take<OriginConsumerObj>(ptr)->origin;
        obj->path = p;
        return handle_of(obj);
    });
}
MOQ_EXPORT uint64_t uniffi_moq_ffi_fn_method_moqoriginconsumer_request_broadcast(uint64_t ptr, RustBuffer path) {
    std::string p = take_string(path);
    return async_call([&] {
        auto origin = take<OriginConsumerObj>(ptr)->origin;
        std::shared_ptr<BroadcastRequestState> request;
        return [origin, p, request](Future& f) mutable {
            if (!request) {
                if (auto broadcast = origin->find(p)) {
                    f.value = broadcast_consumer(broadcast);
                    return true;
                }
                std::shared_ptr<OriginDynamicState> best;
                for (auto& weak : origin->dynamics) {
                    auto d = weak.lock();
                    if (!d || d->cancelled || p.rfind(d->prefix, 0) != 0) continue;
                    if (!best || d->hops < best->hops || (d->hops == best->hops && d->prefix.size() > best->prefix.size())) best = d;
                }
                if (!best) throw err(E_NOT_FOUND);
                request = std::make_shared<BroadcastRequestState>();
                request->path = p;
                best->requests.push_back(request);
            }
            if (!request->answered) return false;
            if (request->error) throw *request->error;
            f.value = broadcast_consumer(request->broadcast);
            return true;
        };
    });
}

// Announcements.
MOQ_EXPORT void uniffi_moq_ffi_fn_method_moqannounceconsumer_cancel(uint64_t ptr, RustCallStatus* st) {
    call(st, [&] { take<AnnounceConsumerObj>(ptr)->watcher->cancelled = true; });
}
MOQ_EXPORT uint64_t uniffi_moq_ffi_fn_method_moqannounceconsumer_next(uint64_t ptr) {
    return async_call([&] {
        auto w = take<AnnounceConsumerObj>(ptr)->watcher;
        return [w](Future& f) {
            Writer out;
            if (w->cancelled) {
                f.buffer = out.present(false).out;
                return true;
            }
            if (w->queue.empty()) return false;
            auto obj = std::make_shared<AnnounceUpdateObj>();
            obj->update = w->queue.front();
            w->queue.pop_front();
            f.buffer = out.present(true).u64(handle_of(obj)).out;
            return true;
        };
    });
}
MOQ_EXPORT int8_t uniffi_moq_ffi_fn_method_moqannounceupdate_active(uint64_t ptr, RustCallStatus* st) {
    return call(st, [&] { return int8_t(take<AnnounceUpdateObj>(ptr)->update.active); });
}
MOQ_EXPORT RustBuffer uniffi_moq_ffi_fn_method_moqannounceupdate_captures(uint64_t ptr, RustCallStatus* st) {
    return call(st, [&] {
        auto& captures = take<AnnounceUpdateObj>(ptr)->update.captures;
        Writer w;
        w.u32(captures.size());
        for (auto& c : captures) w.str(c);
        return ret(w);
    });
}
MOQ_EXPORT RustBuffer uniffi_moq_ffi_fn_method_moqannounceupdate_prefix(uint64_t ptr, RustCallStatus* st) {
    return call(st, [&] { return ret_string(take<AnnounceUpdateObj>(ptr)->update.path); });
}
MOQ_EXPORT RustBuffer uniffi_moq_ffi_fn_method_moqannounceupdate_route(uint64_t ptr, RustCallStatus* st) {
    return call(st, [&] { return ret(Writer().u32(take<AnnounceUpdateObj>(ptr)->update.hops)); });
}
MOQ_EXPORT uint64_t uniffi_moq_ffi_fn_method_moqannouncedbroadcast_available(uint64_t ptr) {
    return async_call([&] {
        auto self = take<AnnouncedBroadcastObj>(ptr);
        return [self](Future& f) {
            if (self->cancelled) throw err(E_CANCELLED);
            auto broadcast = self->origin->find(self->path);
            if (!broadcast) return false;
            f.value = broadcast_consumer(broadcast);
            return true;
        };
    });
}
MOQ_EXPORT void uniffi_moq_ffi_fn_method_moqannouncedbroadcast_cancel(uint64_t ptr, RustCallStatus* st) {
    call(st, [&] { take<AnnouncedBroadcastObj>(ptr)->cancelled = true; });
}

// On-demand broadcasts.
static std::shared_ptr<BroadcastRequestState> open_broadcast_request(uint64_t ptr) {
    auto request = take<BroadcastRequestObj>(ptr)->request;
    if (request->answered) throw err(E_ALREADY_RESPONDED);
    request->answered = true;
    return request;
}
MOQ_EXPORT void uniffi_moq_ffi_fn_method_moqbroadcastrequest_accept(uint64_t ptr, uint64_t broadcast, RustCallStatus* st) {
    call(st, [&] {
        auto b = take<BroadcastProducerObj>(broadcast)->broadcast;
        open_broadcast_request(ptr)->broadcast = b;
    });
}
MOQ_EXPORT RustBuffer uniffi_moq_ffi_fn_method_moqbroadcastrequest_path(uint64_t ptr, RustCallStatus* st) {
    return call(st, [&] { return ret_string(take<BroadcastRequestObj>(ptr)->request->path); });
}
MOQ_EXPORT void uniffi_moq_ffi_fn_method_moqbroadcastrequest_reject(uint64_t ptr, int16_t code, RustCallStatus* st) {
    call(st, [&] { open_broadcast_request(ptr)->error = aborted(code, "broadcast request"); });
}
MOQ_EXPORT void uniffi_moq_ffi_fn_method_moqorigindynamic_cancel(uint64_t ptr, RustCallStatus* st) {
    call(st, [&] { cancel_dynamic(*take<OriginDynamicObj>(ptr)->dynamic); });
}
MOQ_EXPORT uint64_t uniffi_moq_ffi_fn_method_moqorigindynamic_requested_broadcast(uint64_t ptr) {
    return async_call([&] { return next_request<BroadcastRequestObj>(take<OriginDynamicObj>(ptr)->dynamic); });
}
MOQ_EXPORT void uniffi_moq_ffi_fn_method_moqorigindynamic_update(uint64_t ptr, RustBuffer route, RustCallStatus* st) {
    uint32_t hops = read_route(route);
    call(st, [&] { take<OriginDynamicObj>(ptr)->dynamic->hops = hops; });
}

// Broadcast producer and consumer.
MOQ_EXPORT uint64_t uniffi_moq_ffi_fn_constructor_moqbroadcastproducer_new(RustCallStatus* st) {
    return call(st, [&] { return handle_of(std::make_shared<BroadcastProducerObj>(std::make_shared<BroadcastState>())); });
}
MOQ_EXPORT uint64_t uniffi_moq_ffi_fn_method_moqbroadcastproducer_publish_track(uint64_t ptr, RustBuffer name, RustBuffer info,
                                                                                RustCallStatus* st) {
    std::string n = take_string(name);
    Bytes raw = from_buffer(info);
    return call(st, [&] {
        Reader r(raw);
        uint8_t priority = r.present() ? r.u8() : 0;
        return handle_of(std::make_shared<TrackProducerObj>(take<BroadcastProducerObj>(ptr)->broadcast->publish_track(n, priority)));
    });
}
MOQ_EXPORT uint64_t uniffi_moq_ffi_fn_method_moqbroadcastproducer_consume(uint64_t ptr, RustCallStatus* st) {
    return call(st, [&] { return broadcast_consumer(take<BroadcastProducerObj>(ptr)->broadcast); });
}
MOQ_EXPORT void uniffi_moq_ffi_fn_method_moqbroadcastproducer_announce(uint64_t ptr, RustBuffer route, RustCallStatus* st) {
    uint32_t hops = read_route(route);
    call(st, [&] {
        auto broadcast = take<BroadcastProducerObj>(ptr)->broadcast;
        auto origin = broadcast->origin.lock();
        if (!origin) throw err(E_INVALID_ROUTE, "the broadcast belongs to no origin");
        if (broadcast->ended) throw err(E_CLOSED);
        origin->unannounce(broadcast->path, broadcast);
        origin->announce(broadcast->path, broadcast, hops);
    });
}
MOQ_EXPORT void uniffi_moq_ffi_fn_method_moqbroadcastproducer_unannounce(uint64_t ptr, RustCallStatus* st) {
    call(st, [&] {
        auto broadcast = take<BroadcastProducerObj>(ptr)->broadcast;
        if (auto origin = broadcast->origin.lock()) origin->unannounce(broadcast->path, broadcast);
    });
}

// finish ends every track cleanly; close ends them with MoqException.Closed. Both unannounce the broadcast.
static void end_broadcast(uint64_t ptr, bool clean) {
    auto broadcast = take<BroadcastProducerObj>(ptr)->broadcast;
    if (broadcast->ended) throw err(E_CLOSED);
    broadcast->ended = true;
    log_event(LOG_INFO, "close broadcast " + broadcast->path);
    if (auto origin = broadcast->origin.lock()) origin->unannounce(broadcast->path, broadcast);
    for (auto& [name, track] : broadcast->tracks) {
        if (track->closed()) continue;
        if (clean) track->finish();
        else track->abort(err(E_CLOSED));
    }
}
MOQ_EXPORT void uniffi_moq_ffi_fn_method_moqbroadcastproducer_close(uint64_t ptr, RustCallStatus* st) {
    call(st, [&] { end_broadcast(ptr, false); });
}
MOQ_EXPORT void uniffi_moq_ffi_fn_method_moqbroadcastproducer_finish(uint64_t ptr, RustCallStatus* st) {
    call(st, [&] { end_broadcast(ptr, true); });
}

MOQ_EXPORT uint64_t uniffi_moq_ffi_fn_method_moqbroadcastconsumer_subscribe_track(uint64_t ptr, RustBuffer name, RustBuffer subscription) {
    std::string n = take_string(name);
    from_buffer(subscription);
    return async_call([&] {
        auto find = find_track(take<BroadcastConsumerObj>(ptr)->broadcast, n);
        return [find](Future& f) mutable {
            std::shared_ptr<TrackState> track;
            if (!find(track)) return false;
            f.value = handle_of(std::make_shared<TrackConsumerObj>(track));
            return true;
        };
    });
}
MOQ_EXPORT uint64_t uniffi_moq_ffi_fn_method_moqbroadcastconsumer_resolve(uint64_t ptr, RustBuffer reference) {
    Bytes raw = from_buffer(reference);
    return async_call([&] {
        auto broadcast = take<BroadcastConsumerObj>(ptr)->broadcast;
        Reader r(raw);
        auto ref = r.opt([](Reader& r) { return r.str(); });
        if (ref) {
            auto origin = broadcast->origin.lock();
            broadcast = origin ? origin->find(*ref) : nullptr;
            if (!broadcast) throw err(E_UNRESOLVABLE_BROADCAST, *ref);
        }
        return [broadcast](Future& f) {
            f.value = broadcast_consumer(broadcast);
            return true;
        };
    });
}
