// Stand-in for the native moq library (see README): buffers, handles, the lock, futures, errors and logging.
#include "ffi.h"

#include <algorithm>
#include <cstdio>
#include <cstdlib>
#include <future>

RustBuffer to_buffer(const Bytes& bytes) {
    RustBuffer buf{bytes.size(), bytes.size(), nullptr};
    buf.data = static_cast<uint8_t*>(std::malloc(bytes.empty() ? 1 : bytes.size()));
    if (!bytes.empty()) std::memcpy(buf.data, bytes.data(), bytes.size());
    return buf;
}

Bytes from_buffer(RustBuffer buf) {
    Bytes out(buf.data, buf.data + buf.len);
    std::free(buf.data);
    return out;
}

uint8_t Reader::u8() {
    if (pos >= buf.size()) throw err(E_INTERNAL, "buffer too short");
    return buf[pos++];
}

Bytes Reader::bytes() {
    uint32_t n = u32();
    if (buf.size() - pos < n) throw err(E_INTERNAL, "buffer too short");
    Bytes out(buf.begin() + pos, buf.begin() + pos + n);
    pos += n;
    return out;
}

std::string Reader::str() {
    Bytes b = bytes();
    return std::string(b.begin(), b.end());
}

MoqError err(int tag, const std::string& text) { return MoqError{tag, text}; }

MoqError app_error(int scope, uint32_t code, const std::string& text) {
    MoqError e{E_PROTOCOL, text};
    e.scope = scope;
    e.code = code;
    e.kind = KIND_APP;
    return e;
}

static bool has_text(int tag) {
    switch (tag) {
    case E_TIME_OVERFLOW: case E_CANCELLED: case E_CLOSED: case E_BUSY: case E_ALREADY_RESPONDED:
    case E_UNAUTHORIZED: case E_FORBIDDEN: case E_NOT_FOUND: case E_UNSUPPORTED: case E_ALREADY_COMMITTED:
        return false;
    default:
        return true;
    }
}

Bytes encode_error(const MoqError& e) {
    Writer w;
    w.u32(e.tag);
    if (e.tag == E_PROTOCOL) w.u32(e.scope).u32(e.code).u32(e.kind).str(e.text);
    else if (has_text(e.tag)) w.str(e.text);
    return w.out;
}

static MoqError decode_error(const Bytes& b) {
    Reader r(b);
    MoqError e{int(r.u32())};
    if (e.tag == E_PROTOCOL) {
        e.scope = r.u32();
        e.code = r.u32();
        e.kind = r.u32();
        e.text = r.str();
    } else if (has_text(e.tag)) {
        e.text = r.str();
    }
    return e;
}

// Handles and the lock.
static std::recursive_mutex g_mutex;
static int g_depth = 0;
static uint64_t g_next_handle = 1;
// Never destroyed, so no object is torn down while the process exits.
static auto& g_handles = *new std::map<uint64_t, std::shared_ptr<Object>>();
static auto& g_parked = *new std::vector<std::shared_ptr<Future>>();

uint64_t new_handle(std::shared_ptr<Object> obj) {
    uint64_t h = g_next_handle++;
    g_handles[h] = std::move(obj);
    return h;
}

std::shared_ptr<Object> handle_object(uint64_t h) {
    auto it = g_handles.find(h);
    return it == g_handles.end() ? nullptr : it->second;
}

void free_handle(uint64_t h) {
    auto it = g_handles.find(h);
    if (it == g_handles.end()) return;
    auto keep = std::move(it->second);
    g_handles.erase(it);
    keep.reset();
}

static void run_step(Future& f) {
    try {
        if (f.step && f.step(f)) f.done = true;
    } catch (const MoqError& e) {
        f.error = e;
        f.done = true;
    }
    if (f.done) f.step = nullptr;
}

Lock::Lock() {
    g_mutex.lock();
    g_depth++;
}

Lock::~Lock() {
    std::vector<std::pair<ContinuationCallback, uint64_t>> wakes;
    if (g_depth == 1) {
        for (bool progress = true; progress;) {
            progress = false;
            auto parked = g_parked;
            for (auto& f : parked) {
                if (!f->done) run_step(*f);
                if (!f->done) continue;
                g_parked.erase(std::remove(g_parked.begin(), g_parked.end(), f), g_parked.end());
                if (f->waker) wakes.emplace_back(f->waker, f->waker_data);
                f->waker = nullptr;
                progress = true;
            }
        }
    }
    g_depth--;
    g_mutex.unlock();
    for (auto& [waker, data] : wakes) waker(data, 0);
}

uint64_t start_future(std::function<bool(Future&)> step) {
    auto f = std::make_shared<Future>();
    f->step = std::move(step);
    return new_handle(f);
}

static void future_poll(uint64_t h, ContinuationCallback waker, uint64_t data) {
    bool ready = false;
    {
        Lock lock;
        auto f = get<Future>(h);
        if (!f->done) run_step(*f);
        if (f->done) {
            ready = true;
        } else {
            f->waker = waker;
            f->waker_data = data;
            if (std::find(g_parked.begin(), g_parked.end(), f) == g_parked.end()) g_parked.push_back(f);
        }
    }
    if (ready) waker(data, 0);
}

static std::shared_ptr<Future> future_result(uint64_t h) {
    auto f = get<Future>(h);
    if (f->cancelled) throw err(E_CANCELLED);
    if (f->error) throw *f->error;
    if (!f->done) throw err(E_INTERNAL, "future completed before it was ready");
    return f;
}

static void future_cancel(uint64_t h) {
    Lock lock;
    auto f = get<Future>(h);
    if (f->done) return;
    f->cancelled = true;
    f->done = true;
    f->step = nullptr;
}

static void future_free(uint64_t h) {
    Lock lock;
    auto f = std::dynamic_pointer_cast<Future>(handle_object(h));
    if (!f) return;
    g_parked.erase(std::remove(g_parked.begin(), g_parked.end(), f), g_parked.end());
    f->step = nullptr;
    free_handle(h);
}

#define MOQ_FUTURE_FAMILY(suffix, type)                                                                      \
    MOQ_EXPORT void ffi_moq_ffi_rust_future_poll_##suffix(uint64_t h, ContinuationCallback cb, uint64_t d) { \
        future_poll(h, cb, d);                                                                               \
    }                                                                                                        \
    MOQ_EXPORT void ffi_moq_ffi_rust_future_cancel_##suffix(uint64_t h) { future_cancel(h); }                \
    MOQ_EXPORT void ffi_moq_ffi_rust_future_free_##suffix(uint64_t h) { future_free(h); }                    \
    MOQ_EXPORT type ffi_moq_ffi_rust_future_complete_##suffix(uint64_t h, RustCallStatus* status) {          \
        return call(status, [&] { return static_cast<type>(future_result(h)->value); });                    \
    }

MOQ_FUTURE_FAMILY(u8, int32_t)
MOQ_FUTURE_FAMILY(i8, int8_t)
MOQ_FUTURE_FAMILY(u16, int32_t)
MOQ_FUTURE_FAMILY(i16, int16_t)
MOQ_FUTURE_FAMILY(u32, int32_t)
MOQ_FUTURE_FAMILY(i32, int32_t)
MOQ_FUTURE_FAMILY(u64, int64_t)
MOQ_FUTURE_FAMILY(i64, int64_t)
MOQ_FUTURE_FAMILY(f32, float)
MOQ_FUTURE_FAMILY(f64, double)

uint64_t block_on(uint64_t h, RustCallStatus* status) {
    std::promise<void> ready;
    future_poll(h, [](uint64_t data, int8_t) { reinterpret_cast<std::promise<void>*>(data)->set_value(); }, uint64_t(&ready));
    ready.get_future().wait();
    uint64_t value = ffi_moq_ffi_rust_future_complete_u64(h, status);
    future_free(h);
    return value;
}

MOQ_EXPORT void ffi_moq_ffi_rust_future_poll_rust_buffer(uint64_t h, ContinuationCallback cb, uint64_t d) {
    future_poll(h, cb, d);
}
MOQ_EXPORT void ffi_moq_ffi_rust_future_cancel_rust_buffer(uint64_t h) { future_cancel(h); }
MOQ_EXPORT void ffi_moq_ffi_rust_future_free_rust_buffer(uint64_t h) { future_free(h); }
MOQ_EXPORT RustBuffer ffi_moq_ffi_rust_future_complete_rust_buffer(uint64_t h, RustCallStatus* status) {
    return call(status, [&] { return to_buffer(future_result(h)->buffer); });
}
MOQ_EXPORT void ffi_moq_ffi_rust_future_poll_void(uint64_t h, ContinuationCallback cb, uint64_t d) { future_poll(h, cb, d); }
MOQ_EXPORT void ffi_moq_ffi_rust_future_cancel_void(uint64_t h) { future_cancel(h); }
MOQ_EXPORT void ffi_moq_ffi_rust_future_free_void(uint64_t h) { future_free(h); }
MOQ_EXPORT void ffi_moq_ffi_rust_future_complete_void(uint64_t h, RustCallStatus* status) {
    call(status, [&] { future_result(h); });
}

// RustBuffer management.
MOQ_EXPORT RustBuffer ffi_moq_ffi_rustbuffer_alloc(uint64_t size, RustCallStatus*) {
    return to_buffer(Bytes(size));
}
MOQ_EXPORT RustBuffer ffi_moq_ffi_rustbuffer_from_bytes(ForeignBytes bytes, RustCallStatus*) {
    return to_buffer(Bytes(bytes.data, bytes.data + bytes.len));
}
MOQ_EXPORT void ffi_moq_ffi_rustbuffer_free(RustBuffer buf, RustCallStatus*) { std::free(buf.data); }
MOQ_EXPORT RustBuffer ffi_moq_ffi_rustbuffer_reserve(RustBuffer buf, uint64_t additional, RustCallStatus*) {
    if (buf.capacity - buf.len >= additional) return buf;
    buf.capacity = buf.len + additional;
    buf.data = static_cast<uint8_t*>(std::realloc(buf.data, buf.capacity ? buf.capacity : 1));
    return buf;
}

// Logging.
static int g_log_level = LOG_WARN;
static const char* const LEVEL_NAMES[] = {"", "error", "warn", "info", "debug", "trace"};

void log_event(int level, const std::string& text) {
    if (level <= g_log_level) std::fprintf(stderr, "[moq %s] %s\n", LEVEL_NAMES[level], text.c_str());
}

MOQ_EXPORT void uniffi_moq_ffi_fn_func_moq_log_level(RustBuffer level, RustCallStatus* status) {
    std::string text = take_string(level), lower = text;
    call(status, [&] {
        std::transform(lower.begin(), lower.end(), lower.begin(), ::tolower);
        for (int i = LOG_ERROR; i <= LOG_TRACE; i++) {
            if (lower == LEVEL_NAMES[i]) {
                g_log_level = i;
                log_event(LOG_DEBUG, "log level set to " + lower);
                return;
            }
        }
        throw err(E_LOG_LEVEL, text);
    });
}

// Display text of each error variant, built from its fields.
static const char* const KIND_NAMES[] = {"", "cancelled", "internal error", "unauthorized", "protocol violation",
    "key-value formatting error", "goaway timeout", "timeout", "version mismatch", "delivery timeout",
    "session closed", "going away", "too far behind", "malformed track", "not found", "unroutable", "too old",
    "evicted", "wrong size", "frame too large", "timestamp mismatch", "application error", "unknown error"};

static std::string display(const MoqError& e) {
    switch (e.tag) {
    case E_PROTOCOL: {
        std::string kind = e.kind > 0 && e.kind <= 22 ? KIND_NAMES[e.kind] : "unknown error";
        return std::string(e.scope == SCOPE_SESSION ? "session" : "stream") + " " + kind + " (code " +
               std::to_string(e.code) + "): " + e.text;
    }
    case E_TRANSPORT: return "transport error: " + e.text;
    case E_INTERNAL: return "internal error: " + e.text;
    case E_MEDIA: return "media error: " + e.text;
    case E_MUX: return "mux error: " + e.text;
    case E_JSON_TRACK: return "json track error: " + e.text;
    case E_AUDIO: return "audio error: " + e.text;
    case E_VIDEO: return "video error: " + e.text;
    case E_URL: return "invalid url: " + e.text;
    case E_TIME_OVERFLOW: return "time overflow";
    case E_LOG_LEVEL: return "invalid log level: " + e.text;
    case E_TASK: return "task failed: " + e.text;
    case E_JSON: return "invalid json: " + e.text;
    case E_CANCELLED: return "cancelled";
    case E_CLOSED: return "closed";
    case E_BUSY: return "busy";
    case E_CONNECT: return "connect failed: " + e.text;
    case E_BIND: return "bind failed: " + e.text;
    case E_REJECT: return "rejected: " + e.text;
    case E_ALREADY_RESPONDED: return "already responded";
    case E_CODEC: return "codec error: " + e.text;
    case E_UNAUTHORIZED: return "unauthorized";
    case E_FORBIDDEN: return "forbidden";
    case E_NOT_FOUND: return "not found";
    case E_UNSUPPORTED: return "unsupported";
    case E_ALREADY_COMMITTED: return "already committed";
    case E_INVALID_ROUTE: return "invalid route: " + e.text;
    case E_INVALID_PATTERN: return "invalid pattern: " + e.text;
    case E_UNRESOLVABLE_BROADCAST: return "unresolvable broadcast: " + e.text;
    default: return "log error: " + e.text;
    }
}

MOQ_EXPORT RustBuffer uniffi_moq_ffi_fn_method_moqerror_uniffi_trait_display(RustBuffer error, RustCallStatus* status) {
    Bytes raw = from_buffer(error);
    return call(status, [&] { return ret_string(display(decode_error(raw))); });
}
