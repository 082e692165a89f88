// Stand-in for the native moq library (see README): the C ABI plumbing shared by every stubs/ file.
// One process-wide lock guards all state; wakers of futures run after it is released.
#pragma once
#include <cstdint>
#include <cstring>
#include <functional>
#include <map>
#include <memory>
#include <mutex>
#include <optional>
#include <string>
#include <vector>

using Bytes = std::vector<uint8_t>;

extern "C" {
struct RustBuffer {
    uint64_t capacity;
    uint64_t len;
    uint8_t* data;
};
struct ForeignBytes {
    int32_t len;
    const uint8_t* data;
};
struct RustCallStatus {
    int8_t code;
    RustBuffer error_buf;
};
typedef void (*ContinuationCallback)(uint64_t data, int8_t poll_result);
}

RustBuffer to_buffer(const Bytes& bytes);
Bytes from_buffer(RustBuffer buf);  // takes ownership and frees buf

// Error tags of FfiConverterTypeMoqError.
enum ErrTag {
    E_PROTOCOL = 1, E_TRANSPORT, E_INTERNAL, E_MEDIA, E_MUX, E_JSON_TRACK, E_AUDIO, E_VIDEO, E_URL, E_TIME_OVERFLOW,
    E_LOG_LEVEL, E_TASK, E_JSON, E_CANCELLED, E_CLOSED, E_BUSY, E_CONNECT, E_BIND, E_REJECT, E_ALREADY_RESPONDED,
    E_CODEC, E_UNAUTHORIZED, E_FORBIDDEN, E_NOT_FOUND, E_UNSUPPORTED, E_ALREADY_COMMITTED, E_INVALID_ROUTE,
    E_INVALID_PATTERN, E_UNRESOLVABLE_BROADCAST, E_LOG
};
enum ErrorScope { SCOPE_STREAM = 1, SCOPE_SESSION = 2 };
enum ProtocolKind { KIND_APP = 21 };

struct MoqError {
    int tag;
    std::string text;
    int scope = SCOPE_STREAM;
    uint32_t code = 0;
    int kind = KIND_APP;
};
MoqError err(int tag, const std::string& text = "");
MoqError app_error(int scope, uint32_t code, const std::string& text);
Bytes encode_error(const MoqError& e);

class Writer {
public:
    Bytes out;
    Writer& u8(uint8_t v) { out.push_back(v); return *this; }
    Writer& u16(uint16_t v) { return u8(v >> 8).u8(v & 0xff); }
    Writer& u32(uint32_t v) { return u16(v >> 16).u16(v & 0xffff); }
    Writer& u64(uint64_t v) { return u32(v >> 32).u32(v & 0xffffffffu); }
    Writer& f64(double v) { uint64_t b; std::memcpy(&b, &v, 8); return u64(b); }
    Writer& bytes(const Bytes& v) { u32(v.size()); out.insert(out.end(), v.begin(), v.end()); return *this; }
    Writer& str(const std::string& v) { u32(v.size()); out.insert(out.end(), v.begin(), v.end()); return *this; }
    Writer& present(bool some) { return u8(some ? 1 : 0); }
    template <class T, class F> Writer& opt(const std::optional<T>& v, F f) { present(v.has_value()); if (v) f(*this, *v); return *this; }
};

class Reader {
public:
    explicit Reader(const Bytes& b) : buf(b) {}
    uint8_t u8();
    uint16_t u16() { uint16_t h = u8(); return (h << 8) | u8(); }
    uint32_t u32() { uint32_t h = u16(); return (h << 16) | u16(); }
    uint64_t u64() { uint64_t h = u32(); return (h << 32) | u32(); }
    double f64() { uint64_t b = u64(); double v; std::memcpy(&v, &b, 8); return v; }
    bool boolean() { return u8() != 0; }
    Bytes bytes();
    std::string str();
    bool present() { return u8() != 0; }
    template <class F> auto opt(F f) -> std::optional<decltype(f(*this))> {
        if (!present()) return std::nullopt;
        return f(*this);
    }
private:
    const Bytes& buf;
    size_t pos = 0;
};

// Every native object is one of these behind a shared_ptr; handles are entries in one table.
struct Object {
    virtual ~Object() = default;
};
uint64_t new_handle(std::shared_ptr<Object> obj);
std::shared_ptr<Object> handle_object(uint64_t h);
void free_handle(uint64_t h);

template <class T> std::shared_ptr<T> get(uint64_t h) {
    auto obj = std::dynamic_pointer_cast<T>(handle_object(h));
    if (!obj) throw err(E_INTERNAL, "invalid handle");
    return obj;
}
// A method's receiver (and an object argument) is a handle cloned for the call, so the callee releases it.
template <class T> std::shared_ptr<T> take(uint64_t h) {
    auto obj = get<T>(h);
    free_handle(h);
    return obj;
}
template <class T> uint64_t handle_of(std::shared_ptr<T> obj) { return new_handle(std::move(obj)); }

// The process-wide lock. When the outermost holder leaves, parked futures are polled again and the wakers
// of those that finished are called with the lock released.
class Lock {
public:
    Lock();
    ~Lock();
    Lock(const Lock&) = delete;
};

void log_event(int level, const std::string& text);
enum { LOG_ERROR = 1, LOG_WARN, LOG_INFO, LOG_DEBUG, LOG_TRACE };

template <class F> auto call(RustCallStatus* status, F f) -> decltype(f()) {
    using R = decltype(f());
    try {
        Lock lock;
        return f();
    } catch (const MoqError& e) {
        status->code = 1;
        status->error_buf = to_buffer(encode_error(e));
    } catch (const std::exception& e) {
        status->code = 2;
        status->error_buf = to_buffer(Writer().str(e.what()).out);
    }
    if constexpr (!std::is_void_v<R>) return R{};
}

inline RustBuffer ret(const Writer& w) { return to_buffer(w.out); }
// A String argument or result crosses as its bare UTF-8 bytes; inside a buffer it has a length prefix.
inline std::string take_string(RustBuffer buf) {
    Bytes raw = from_buffer(buf);
    return std::string(raw.begin(), raw.end());
}
inline RustBuffer ret_string(const std::string& s) { return to_buffer(Bytes(s.begin(), s.end())); }

// Futures: a step runs under the lock and returns true once it has set the result (or thrown the error).
struct Future : Object {
    std::function<bool(Future&)> step;
    bool done = false;
    bool cancelled = false;
    std::optional<MoqError> error;
    uint64_t value = 0;
    Bytes buffer;
    ContinuationCallback waker = nullptr;
    uint64_t waker_data = 0;
};
uint64_t start_future(std::function<bool(Future&)> step);
// Blocks the calling thread, which holds no lock, until a u64 future is done; completes and frees it.
uint64_t block_on(uint64_t h, RustCallStatus* status);

#define MOQ_EXPORT extern "C" __attribute__((visibility("default")))
#define MOQ_OBJECT(name, type)                                                                 \
    MOQ_EXPORT uint64_t uniffi_moq_ffi_fn_clone_##name(uint64_t h, RustCallStatus* status) {  \
        return call(status, [&] { return new_handle(get<type>(h)); });                        \
    }                                                                                          \
    MOQ_EXPORT void uniffi_moq_ffi_fn_free_##name(uint64_t h, RustCallStatus* status) {       \
        call(status, [&] { free_handle(h); });                                                 \
    }
