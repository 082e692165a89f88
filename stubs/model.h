// Stand-in for the native moq library (see README): the in-process model of origins, broadcasts, tracks and groups.
// All of it is touched only under the process-wide Lock.
#pragma once
#include "ffi.h"

#include <deque>

struct Frame {
    Bytes payload;
    uint64_t timestamp_us = 0;
};
inline Frame read_frame(Reader& r) {
    Frame f;
    f.payload = r.bytes();
    f.timestamp_us = r.u64();
    return f;
}
inline void write_frame(Writer& w, const Frame& f) { w.bytes(f.payload).u64(f.timestamp_us); }

struct Group {
    uint64_t sequence = 0;
    std::vector<Frame> frames;
    bool finished = false;
    std::optional<MoqError> error;
};

struct TrackState;
struct TrackOpen;

struct GroupRequestState {
    std::shared_ptr<TrackState> track;
    uint64_t sequence = 0;
    uint8_t priority = 0;
    bool answered = false;
    std::shared_ptr<Group> group;
    std::optional<MoqError> error;
};

struct TrackDynamicState {
    std::deque<std::shared_ptr<GroupRequestState>> requests;
    bool cancelled = false;
};

struct Datagram {
    uint64_t sequence;
    Frame frame;
};

struct TrackState {
    std::string name;
    uint8_t priority = 0;
    std::map<uint64_t, std::shared_ptr<Group>> groups;
    uint64_t next_sequence = 0;
    bool finished = false;
    uint64_t end_sequence = UINT64_MAX;  // groups at or past it are not handed out once finished
    std::optional<MoqError> error;
    std::vector<Datagram> datagrams;
    int consumers = 0;
    std::vector<std::shared_ptr<TrackDynamicState>> dynamics;
    std::weak_ptr<TrackOpen> open;

    std::shared_ptr<Group> create_group(uint64_t sequence);
    std::shared_ptr<Group> append_group() { return create_group(next_sequence); }
    void write_frame(const Frame& frame);  // one frame as a group of its own
    uint64_t append_datagram(const Frame& frame);
    void finish();
    void finish_at(uint64_t final_sequence);
    void abort(const MoqError& e);
    bool closed() const { return finished || error.has_value(); }
};

// Keeps a track open while a producer or dynamic handle of it lives; the last one gone finishes it.
struct TrackOpen {
    std::shared_ptr<TrackState> track;
    ~TrackOpen() {
        if (track && !track->closed()) track->finish();
    }
};
std::shared_ptr<TrackOpen> keep_open(const std::shared_ptr<TrackState>& track);

// Counts a live consumer of a track for demand(); released on cancel or when the consumer goes away.
struct ConsumerCount {
    std::shared_ptr<TrackState> track;
    explicit ConsumerCount(std::shared_ptr<TrackState> t) : track(std::move(t)) { track->consumers++; }
    ~ConsumerCount() { release(); }
    void release() {
        if (track) track->consumers--;
        track.reset();
    }
};

// A reading position in one group.
struct GroupReader {
    std::shared_ptr<Group> group;
    size_t index = 0;
    bool cancelled = false;
    // true once decided: out holds the next frame, or nothing at the end; throws the group's error.
    bool next(std::optional<Frame>& out);
};

// A subscription to a track: groups in order or the newest, frames across groups, datagrams.
struct TrackReader {
    std::shared_ptr<TrackState> track;
    ConsumerCount count;
    std::optional<uint64_t> last;
    std::optional<GroupReader> current;
    size_t datagram_index = 0;
    bool cancelled = false;

    explicit TrackReader(std::shared_ptr<TrackState> t) : track(t), count(t) {}
    void cancel() {
        cancelled = true;
        count.release();
    }
    bool next_group(std::shared_ptr<Group>& out, bool newest);
    bool read_frame(std::optional<Frame>& out);
    bool next_datagram(std::optional<Datagram>& out);
};

struct BroadcastState;

struct TrackRequestState {
    std::shared_ptr<BroadcastState> broadcast;
    std::string name;
    bool answered = false;
    std::shared_ptr<TrackState> track;
    std::shared_ptr<TrackDynamicState> dynamic;  // made by dynamic(), before or after accept
    std::weak_ptr<TrackOpen> open;               // held by that dynamic's handles before accept
    std::optional<MoqError> error;
};

struct BroadcastDynamicState {
    std::deque<std::shared_ptr<TrackRequestState>> requests;
    bool cancelled = false;
};

struct OriginState;

struct BroadcastState {
    std::map<std::string, std::shared_ptr<TrackState>> tracks;
    std::vector<std::shared_ptr<BroadcastDynamicState>> dynamics;
    bool ended = false;
    std::weak_ptr<OriginState> origin;  // the origin and path it was created at, if any
    std::string path;
    // Catalog: serialized MoqVideo / MoqAudio records by track name, sections, serialized MoqVideoProperties.
    std::map<std::string, Bytes> catalog_video, catalog_audio;
    std::map<std::string, std::string> catalog_sections;
    std::optional<Bytes> catalog_properties;
    uint64_t catalog_version = 1;

    std::shared_ptr<TrackState> publish_track(const std::string& name, uint8_t priority);
    std::string unique_track_name(const std::string& base) const;
};

struct AnnounceUpdateValue {
    bool active = true;
    std::string path;
    std::vector<std::string> captures;
    uint32_t hops = 0;
};

struct AnnounceWatcher {
    std::string prefix;
    std::optional<std::string> filter;
    bool hidden = false;
    std::deque<AnnounceUpdateValue> queue;
    bool cancelled = false;
};

struct BroadcastRequestState {
    std::string path;
    bool answered = false;
    std::shared_ptr<BroadcastState> broadcast;
    std::optional<MoqError> error;
};

struct OriginDynamicState {
    std::string prefix;
    uint32_t hops = 0;
    std::deque<std::shared_ptr<BroadcastRequestState>> requests;
    bool cancelled = false;
};

struct AnnounceEntry {
    std::shared_ptr<BroadcastState> broadcast;
    uint32_t hops = 0;
};

// Forwards every announcement of one origin into another, one hop further, until closed (a session).
struct OriginLink {
    std::shared_ptr<OriginState> target;
    std::map<std::string, std::shared_ptr<BroadcastState>> forwarded;
    uint64_t sent = 0;  // announcements forwarded
};

struct OriginState {
    std::map<std::string, AnnounceEntry> announced;
    std::vector<std::weak_ptr<AnnounceWatcher>> watchers;
    std::vector<std::weak_ptr<OriginDynamicState>> dynamics;
    std::vector<std::shared_ptr<OriginLink>> links;

    void announce(const std::string& path, std::shared_ptr<BroadcastState> broadcast, uint32_t hops);
    void unannounce(const std::string& path, const std::shared_ptr<BroadcastState>& broadcast);
    std::shared_ptr<BroadcastState> find(const std::string& path) const;
};

std::shared_ptr<OriginLink> link_origins(const std::shared_ptr<OriginState>& from, const std::shared_ptr<OriginState>& to);
void close_link(const std::shared_ptr<OriginState>& from, const std::shared_ptr<OriginLink>& link);

// Kotlin-facing objects shared between stubs/ files.
struct OriginProducerObj : Object {
    std::shared_ptr<OriginState> origin;
    explicit OriginProducerObj(std::shared_ptr<OriginState> o) : origin(std::move(o)) {}
};
struct OriginConsumerObj : Object {
    std::shared_ptr<OriginState> origin;
    explicit OriginConsumerObj(std::shared_ptr<OriginState> o) : origin(std::move(o)) {}
};
struct BroadcastProducerObj : Object {
    std::shared_ptr<BroadcastState> broadcast;
    explicit BroadcastProducerObj(std::shared_ptr<BroadcastState> b) : broadcast(std::move(b)) {}
};
struct BroadcastConsumerObj : Object {
    std::shared_ptr<BroadcastState> broadcast;
    explicit BroadcastConsumerObj(std::shared_ptr<BroadcastState> b) : broadcast(std::move(b)) {}
};
struct TrackProducerObj : Object {
    std::shared_ptr<TrackState> track;
    std::shared_ptr<TrackOpen> open;
    explicit TrackProducerObj(std::shared_ptr<TrackState> t) : track(std::move(t)), open(keep_open(track)) {}
};
struct TrackConsumerObj : Object {
    TrackReader reader;
    explicit TrackConsumerObj(std::shared_ptr<TrackState> t) : reader(std::move(t)) {}
};
struct TrackDemandObj : Object {
    std::shared_ptr<TrackState> track;
    explicit TrackDemandObj(std::shared_ptr<TrackState> t) : track(std::move(t)) {}
};
struct TrackRequestObj : Object {
    std::shared_ptr<TrackRequestState> request;
    explicit TrackRequestObj(std::shared_ptr<TrackRequestState> r) : request(std::move(r)) {}
};

// Bandwidth of a session; reservations claim a rate for a track and are granted while the session is open.
struct BandwidthState {
    bool closed = false;
};
struct BandwidthObj : Object {
    std::shared_ptr<BandwidthState> bandwidth;
};
struct ReservationObj : Object {
    std::shared_ptr<BandwidthState> bandwidth;
    uint64_t max_bps = 0;
};

// Subscribes to a track of a broadcast, asking the broadcast's dynamic for an unknown one. The step is
// called again until it returns true with the track set; it throws NotFound when nothing can serve it.
std::function<bool(std::shared_ptr<TrackState>&)> find_track(std::shared_ptr<BroadcastState> broadcast,
                                                             const std::string& name);
// Fetches a stored group of a track, or asks the track's dynamic for it; done() sets the future's result.
std::function<bool(Future&)> fetch_group(std::shared_ptr<BroadcastState> broadcast, std::string name, uint64_t sequence,
                                         uint8_t priority, std::function<void(Future&, std::shared_ptr<Group>)> done);
// Answers a track request with a new track (accept).
std::shared_ptr<TrackState> accept_track_request(const std::shared_ptr<TrackRequestState>& request, uint8_t priority);

// Runs an async method: the step factory is called under the lock; an error it throws fails the future.
template <class F> uint64_t async_call(F make_step) {
    Lock lock;
    try {
        return start_future(make_step());
    } catch (const MoqError& e) {
        return start_future([e](Future&) -> bool { throw e; });
    }
}
// A dynamic's queue of requests: requested*() takes the next one; cancel() fails pending and later ones.
template <class D> void cancel_dynamic(D& dynamic) {
    dynamic.cancelled = true;
    for (auto& request : dynamic.requests) {
        request->answered = true;
        request->error = err(E_CANCELLED);
    }
    dynamic.requests.clear();
}
template <class Obj, class D> std::function<bool(Future&)> next_request(std::shared_ptr<D> dynamic) {
    return [dynamic](Future& f) {
        if (dynamic->cancelled) throw err(E_CANCELLED);
        if (dynamic->requests.empty()) return false;
        f.value = handle_of(std::make_shared<Obj>(dynamic->requests.front()));
        dynamic->requests.pop_front();
        return true;
    };
}
inline MoqError aborted(uint16_t code, const std::string& what) {
    return app_error(SCOPE_STREAM, code, what + " aborted with code " + std::to_string(code));
}
