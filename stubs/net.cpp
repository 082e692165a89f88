// Stand-in for the native moq library (see README): in-process servers, clients, requests, sessions and bandwidth.
#include "model.h"

#include <arpa/inet.h>
#include <openssl/err.h>
#include <openssl/evp.h>
#include <openssl/pem.h>
#include <openssl/sha.h>
#include <openssl/x509v3.h>

#include <algorithm>
#include <climits>
#include <fstream>
#include <iterator>

// Addresses: host:port with an IPv4 address, a bracketed IPv6 address or a host name.
struct HostPort {
    std::string host;
    uint16_t port = 0;
    std::string text() const { return (host.find(':') != std::string::npos ? "[" + host + "]" : host) + ":" + std::to_string(port); }
};

static bool valid_name(const std::string& h) {
    unsigned char buf[16];
    if (h.find(':') != std::string::npos) return inet_pton(AF_INET6, h.c_str(), buf) == 1;
    if (h.find_first_not_of("0123456789.") == std::string::npos) return inet_pton(AF_INET, h.c_str(), buf) == 1;
    if (h.empty() || h.size() > 253) return false;
    size_t start = 0;
    while (true) {
        size_t dot = h.find('.', start);
        std::string label = h.substr(start, dot - start);
        if (label.empty() || label.size() > 63 || label.front() == '-' || label.back() == '-') return false;
        for (char c : label)
            if (!isalnum((unsigned char)c) && c != '-') return false;
        if (dot == std::string::npos) return true;
        start = dot + 1;
    }
}

static std::optional<HostPort> parse_host_port(const std::string& s, std::optional<uint16_t> default_port) {
    HostPort out;
    std::string rest;
    if (!s.empty() && s[0] == '[') {
        size_t close = s.find(']');
        if (close == std::string::npos) return std::nullopt;
        out.host = s.substr(1, close - 1);
        if (out.host.find(':') == std::string::npos) return std::nullopt;
        rest = s.substr(close + 1);
    } else {
        size_t colon = s.rfind(':');
        out.host = s.substr(0, colon);
        if (colon != std::string::npos) rest = s.substr(colon);
        if (out.host.find(':') != std::string::npos) return std::nullopt;
    }
    if (!valid_name(out.host)) return std::nullopt;
    if (rest.empty()) {
        if (!default_port) return std::nullopt;
        out.port = *default_port;
        return out;
    }
    std::string digits = rest.substr(1);
    if (digits.empty() || digits.size() > 5 || digits.find_first_not_of("0123456789") != std::string::npos) return std::nullopt;
    unsigned long port = std::stoul(digits);
    if (port > 65535) return std::nullopt;
    out.port = uint16_t(port);
    return out;
}

// TLS material: certificates as DER, keys as read; fingerprints are SHA-256 of the DER.
static Bytes read_file(const std::string& path) {
    std::ifstream in(path, std::ios::binary);
    if (!in) throw err(E_TRANSPORT, path + ": cannot read the file");
    return Bytes(std::istreambuf_iterator<char>(in), {});
}

static Bytes der_of(X509* x) {
    Bytes b(std::max(0, i2d_X509(x, nullptr)));
    unsigned char* p = b.data();
    i2d_X509(x, &p);
    return b;
}

static std::vector<Bytes> read_certs(const std::string& path) {
    Bytes raw = read_file(path);
    std::vector<Bytes> out;
    BIO* bio = BIO_new_mem_buf(raw.data(), int(raw.size()));
    while (X509* x = PEM_read_bio_X509(bio, nullptr, nullptr, nullptr)) {
        out.push_back(der_of(x));
        X509_free(x);
    }
    BIO_free(bio);
    ERR_clear_error();
    if (out.empty()) out.push_back(raw);
    return out;
}

static Bytes read_key(const std::string& path) {
    Bytes raw = read_file(path);
    BIO* bio = BIO_new_mem_buf(raw.data(), int(raw.size()));
    EVP_PKEY* key = PEM_read_bio_PrivateKey(bio, nullptr, nullptr, nullptr);
    BIO_free(bio);
    if (!key) {
        const unsigned char* p = raw.data();
        key = d2i_AutoPrivateKey(nullptr, &p, long(raw.size()));
    }
    ERR_clear_error();
    if (!key) throw err(E_TRANSPORT, path + ": not a private key");
    EVP_PKEY_free(key);
    return raw;
}

static std::string fingerprint(const Bytes& der) {
    unsigned char md[SHA256_DIGEST_LENGTH];
    SHA256(der.data(), der.size(), md);
    static const char* hex = "0123456789abcdef";
    std::string out;
    for (unsigned char c : md) out += {hex[c >> 4], hex[c & 15]};
    return out;
}

// A self-signed certificate (EC P-256, 14 days) naming the hosts as subject alternative names.
static void generate_cert(const std::vector<std::string>& names, std::vector<Bytes>& certs, std::vector<Bytes>& keys) {
    if (names.empty()) throw err(E_TRANSPORT, "no hostnames to generate a certificate for");
    std::string san;
    for (auto& n : names) {
        if (!valid_name(n)) throw err(E_TRANSPORT, "invalid hostname: " + n);
        san += (san.empty() ? "" : ",") + std::string(n.find_first_not_of("0123456789.") == std::string::npos || n.find(':') != std::string::npos ? "IP:" : "DNS:") + n;
    }
    static long serial = 1;
    EVP_PKEY* key = EVP_EC_gen("P-256");
    X509* x = X509_new();
    X509_set_version(x, 2);
    ASN1_INTEGER_set(X509_get_serialNumber(x), serial++);
    X509_gmtime_adj(X509_getm_notBefore(x), 0);
    X509_gmtime_adj(X509_getm_notAfter(x), 14L * 24 * 3600);
    X509_set_pubkey(x, key);
    X509_NAME* subject = X509_get_subject_name(x);
    X509_NAME_add_entry_by_txt(subject, "CN", MBSTRING_UTF8, (const unsigned char*)names[0].c_str(), -1, -1, 0);
    X509_set_issuer_name(x, subject);
    X509V3_CTX ctx;
    X509V3_set_ctx_nodb(&ctx);
    X509V3_set_ctx(&ctx, x, x, nullptr, nullptr, 0);
    X509_EXTENSION* ext = X509V3_EXT_conf_nid(nullptr, &ctx, NID_subject_alt_name, san.c_str());
    bool ok = ext && X509_add_ext(x, ext, -1) && X509_sign(x, key, EVP_sha256()) > 0;
    X509_EXTENSION_free(ext);
    if (ok) {
        certs = {der_of(x)};
        BIO* bio = BIO_new(BIO_s_mem());
        PEM_write_bio_PrivateKey(bio, key, nullptr, nullptr, 0, nullptr, nullptr);
        char* data;
        long n = BIO_get_mem_data(bio, &data);
        keys = {Bytes(data, data + n)};
        BIO_free(bio);
    }
    X509_free(x);
    EVP_PKEY_free(key);
    ERR_clear_error();
    if (!ok) throw err(E_TRANSPORT, "cannot generate a certificate for " + san);
}

enum Transport { T_QUIC = 1, T_WEBTRANSPORT, T_WEBSOCKET };
enum Status { S_CONNECTED = 2, S_CLOSED = 3 };

// Sessions: side 0 is the client, side 1 the server. Each side's publish origin is linked into the other's consume origin.
struct Side {
    std::shared_ptr<OriginState> publish, consume;
    std::shared_ptr<OriginLink> link;
    std::shared_ptr<BandwidthState> bandwidth = std::make_shared<BandwidthState>();
};
struct SessionCore {
    Side sides[2];
    std::string url;
    uint64_t epoch = 0;
    bool closed = false;
    uint32_t code = 0;
    int closer = -1;
};

static void close_session(SessionCore& core, int side, uint32_t code) {
    if (core.closed) return;
    core.closed = true;
    core.code = code;
    core.closer = side;
    for (auto& s : core.sides) {
        close_link(s.publish, s.link);
        s.bandwidth->closed = true;
    }
    log_event(LOG_INFO, std::string("close session ") + core.url + " by the " + (side ? "server" : "client") + " (code " +
                            std::to_string(code) + ")");
}

struct SessionObj : Object {
    std::shared_ptr<SessionCore> core;
    int side;
    SessionObj(std::shared_ptr<SessionCore> c, int s) : core(std::move(c)), side(s) {}
    ~SessionObj() override { close_session(*core, side, 0); }
    Side& me() { return core->sides[side]; }
    Side& peer() { return core->sides[1 - side]; }
};

struct ClientState {
    std::string bind = "[::]:0";
    std::shared_ptr<OriginState> consume, publish;
    std::optional<std::vector<Bytes>> cert;
    std::optional<Bytes> key;
    std::vector<std::string> pins;
    std::vector<Bytes> roots;
    bool verify = true, system_roots = true, websocket = true, reconnect = false;
    uint64_t websocket_delay_us = 0, max_streams = 0, backoff_initial_us = 0, backoff_max_us = 0;
    double backoff_multiplier = 0;
    uint64_t connects = 0, generation = 0;
};

struct RequestState;
struct ServerState {
    HostPort bind{"127.0.0.1", 0};
    std::shared_ptr<OriginState> consume, publish;
    std::vector<Bytes> certs, keys;
    std::optional<uint16_t> port;
    bool cancelled = false;
    std::deque<std::shared_ptr<RequestState>> requests;
};

enum RequestStep { PENDING, ACCEPTED, REJECTED, CANCELLED };
struct RequestState {
    std::shared_ptr<ServerState> server;
    std::shared_ptr<ClientState> client;
    std::string url, path;
    std::optional<std::string> query;
    int transport = T_QUIC;
    std::shared_ptr<OriginState> consume, publish;
    RequestStep step = PENDING;
    uint16_t code = 0;
    std::shared_ptr<SessionObj> client_session;
};

// The process-wide listening table, by port (never destroyed, so late handle frees are safe).
static std::map<uint16_t, std::shared_ptr<ServerState>>& listening() {
    static auto* table = new std::map<uint16_t, std::shared_ptr<ServerState>>();
    return *table;
}

static void stop_server(ServerState& s) {
    if (s.port) {
        listening().erase(*s.port);
        log_event(LOG_INFO, "stop listening on " + HostPort{s.bind.host, *s.port}.text());
    }
    s.port.reset();
    s.cancelled = true;
    for (auto& r : s.requests)
        if (r->step == PENDING) r->step = CANCELLED;
    s.requests.clear();
}

struct ServerObj : Object {
    std::shared_ptr<ServerState> state = std::make_shared<ServerState>();
    ~ServerObj() override { stop_server(*state); }
};
struct ClientObj : Object {
    std::shared_ptr<ClientState> state = std::make_shared<ClientState>();
};
struct RequestObj : Object {
    std::shared_ptr<RequestState> request;
    ~RequestObj() override {
        if (request->step == PENDING) request->step = CANCELLED;
    }
};

MOQ_OBJECT(moqserver, ServerObj)
MOQ_OBJECT(moqclient, ClientObj)
MOQ_OBJECT(moqrequest, RequestObj)
MOQ_OBJECT(moqsession, SessionObj)
MOQ_OBJECT(moqbandwidth, BandwidthObj)
MOQ_OBJECT(moqreservation, ReservationObj)

static std::vector<std::string> read_strs(RustBuffer buf) {
    Bytes raw = from_buffer(buf);
    Reader r(raw);
    std::vector<std::string> out;
    for (uint32_t n = r.u32(); n > 0; n--) out.push_back(r.str());
    return out;
}
static std::optional<std::string> read_opt_str(RustBuffer buf) {
    Bytes raw = from_buffer(buf);
    Reader r(raw);
    return r.opt([](Reader& r) { return r.str(); });
}
// An optional MoqOriginProducer; its handle belongs to the callee.
static std::shared_ptr<OriginState> take_origin(const Bytes& raw) {
    Reader r(raw);
    return r.present() ? take<OriginProducerObj>(r.u64())->origin : nullptr;
}
static std::shared_ptr<OriginState> or_new(std::shared_ptr<OriginState> a, std::shared_ptr<OriginState> b = nullptr) {
    return a ? a : b ? b : std::make_shared<OriginState>();
}
static uint64_t check_us(uint64_t us) {
    if (us > uint64_t(INT64_MAX)) throw err(E_TIME_OVERFLOW);
    return us;
}
static HostPort parse_bind(const std::string& addr) {
    auto hp = parse_host_port(addr, std::nullopt);
    if (!hp) throw err(E_BIND, "invalid address: " + addr);
    return *hp;
}

// Server.
MOQ_EXPORT uint64_t uniffi_moq_ffi_fn_constructor_moqserver_new(RustCallStatus* st) {
    return call(st, [&] { return handle_of(std::make_shared<ServerObj>()); });
}
MOQ_EXPORT uint64_t uniffi_moq_ffi_fn_method_moqserver_accept(uint64_t ptr) {
    return async_call([&] {
        auto s = take<ServerObj>(ptr)->state;
        return [s](Future& f) {
            while (!s->requests.empty() && s->requests.front()->step != PENDING) s->requests.pop_front();
            Writer w;
            if (s->cancelled) {
                f.buffer = w.present(false).out;
                return true;
            }
            if (s->requests.empty()) return false;
            auto obj = std::make_shared<RequestObj>();
            obj->request = s->requests.front();
            s->requests.pop_front();
            f.buffer = w.present(true).u64(handle_of(obj)).out;
            return true;
        };
    });
}
MOQ_EXPORT void uniffi_moq_ffi_fn_method_moqserver_cancel(uint64_t ptr, RustCallStatus* st) {
    call(st, [&] { stop_server(*take<ServerObj>(ptr)->state); });
}
MOQ_EXPORT RustBuffer uniffi_moq_ffi_fn_method_moqserver_cert_fingerprints(uint64_t ptr, RustCallStatus* st) {
    return call(st, [&] {
        auto& certs = take<ServerObj>(ptr)->state->certs;
        Writer w;
        w.u32(certs.size());
        for (auto& c : certs) w.str(fingerprint(c));
        return ret(w);
    });
}
MOQ_EXPORT uint64_t uniffi_moq_ffi_fn_method_moqserver_listen(uint64_t ptr) {
    return async_call([&] {
        auto s = take<ServerObj>(ptr)->state;
        if (s->cancelled) throw err(E_CANCELLED);
        if (s->port) throw err(E_BIND, "already listening on " + HostPort{s->bind.host, *s->port}.text());
        if (s->certs.empty()) throw err(E_TRANSPORT, "no TLS certificate: set one or generate one");
        if (s->keys.empty()) throw err(E_TRANSPORT, "no TLS private key");
        auto& table = listening();
        uint16_t port = s->bind.port;
        if (port == 0) {
            for (port = 49152; table.count(port); port++)
                if (port == 65535) throw err(E_BIND, "no free port");
        } else if (table.count(port)) {
            throw err(E_BIND, "address in use: " + s->bind.text());
        }
        table[port] = s;
        s->port = port;
        std::string addr = HostPort{s->bind.host, port}.text();
        log_event(LOG_INFO, "listen " + addr);
        return [addr](Future& f) {
            f.buffer = Bytes(addr.begin(), addr.end());
            return true;
        };
    });
}
MOQ_EXPORT void uniffi_moq_ffi_fn_method_moqserver_set_bind(uint64_t ptr, RustBuffer addr, RustCallStatus* st) {
    std::string a = take_string(addr);
    call(st, [&] {
        auto s = take<ServerObj>(ptr)->state;
        s->bind = parse_bind(a);
    });
}
MOQ_EXPORT void uniffi_moq_ffi_fn_method_moqserver_set_consume(uint64_t ptr, RustBuffer origin, RustCallStatus* st) {
    Bytes raw = from_buffer(origin);
    call(st, [&] {
        auto s = take<ServerObj>(ptr)->state;
        s->consume = take_origin(raw);
    });
}
MOQ_EXPORT void uniffi_moq_ffi_fn_method_moqserver_set_publish(uint64_t ptr, RustBuffer origin, RustCallStatus* st) {
    Bytes raw = from_buffer(origin);
    call(st, [&] {
        auto s = take<ServerObj>(ptr)->state;
        s->publish = take_origin(raw);
    });
}
MOQ_EXPORT void uniffi_moq_ffi_fn_method_moqserver_set_tls_cert(uint64_t ptr, RustBuffer paths, RustCallStatus* st) {
    auto p = read_strs(paths);
    call(st, [&] {
        auto s = take<ServerObj>(ptr)->state;
        std::vector<Bytes> certs;
        for (auto& path : p)
            for (auto& c : read_certs(path)) certs.push_back(c);
        s->certs = certs;
    });
}
MOQ_EXPORT void uniffi_moq_ffi_fn_method_moqserver_set_tls_generate(uint64_t ptr, RustBuffer hostnames, RustCallStatus* st) {
    auto names = read_strs(hostnames);
    call(st, [&] {
        auto s = take<ServerObj>(ptr)->state;
        generate_cert(names, s->certs, s->keys);
    });
}
MOQ_EXPORT void uniffi_moq_ffi_fn_method_moqserver_set_tls_key(uint64_t ptr, RustBuffer paths, RustCallStatus* st) {
    auto p = read_strs(paths);
    call(st, [&] {
        auto s = take<ServerObj>(ptr)->state;
        std::vector<Bytes> keys;
        for (auto& path : p) keys.push_back(read_key(path));
        s->keys = keys;
    });
}

// Client.
struct Url {
    int transport;
    bool tls;
    HostPort at;
    std::string path;
    std::optional<std::string> query;
};

static Url parse_url(const std::string& u) {
    auto bad = [&](const std::string& why) { return err(E_URL, u + ": " + why); };
    for (char c : u)
        if ((unsigned char)c <= ' ' || c == 0x7f) throw bad("invalid character");
    size_t sep = u.find("://");
    if (sep == std::string::npos || sep == 0) throw bad("no scheme");
    std::string scheme = u.substr(0, sep);
    std::transform(scheme.begin(), scheme.end(), scheme.begin(), ::tolower);
    Url out{T_WEBSOCKET, true, {}, "/", std::nullopt};
    if (scheme == "https") out.transport = T_WEBTRANSPORT;
    else if (scheme == "moqt") out.transport = T_QUIC;
    else if (scheme == "ws" || scheme == "http") out.tls = false;
    else if (scheme != "wss") throw bad("unsupported scheme " + scheme);
    std::string rest = u.substr(sep + 3);
    size_t end = rest.find_first_of("/?#");
    auto at = parse_host_port(rest.substr(0, end), uint16_t(out.tls ? 443 : 80));
    if (!at) throw bad("invalid host or port");
    out.at = *at;
    std::string tail = end == std::string::npos ? "" : rest.substr(end);
    tail = tail.substr(0, tail.find('#'));
    size_t q = tail.find('?');
    if (q != std::string::npos) {
        out.query = tail.substr(q + 1);
        tail.resize(q);
    }
    if (!tail.empty()) out.path = tail;
    return out;
}

static bool trusted(const ClientState& c, const ServerState& s) {
    if (!c.pins.empty()) {
        for (auto& cert : s.certs)
            if (std::count(c.pins.begin(), c.pins.end(), fingerprint(cert))) return true;
        return false;
    }
    for (auto& cert : s.certs)
        if (std::count(c.roots.begin(), c.roots.end(), cert)) return true;
    return false;
}

static RequestStep settle(RequestState& r) {
    if (r.step == PENDING && r.server->cancelled) r.step = CANCELLED;
    return r.step;
}

static std::shared_ptr<SessionObj> open_session(RequestState& r) {
    auto core = std::make_shared<SessionCore>();
    core->url = r.url;
    Side& c = core->sides[0];
    Side& s = core->sides[1];
    c.publish = or_new(r.client->publish);
    c.consume = or_new(r.client->consume);
    s.publish = or_new(r.publish, r.server->publish);
    s.consume = or_new(r.consume, r.server->consume);
    c.link = link_origins(c.publish, s.consume);
    s.link = link_origins(s.publish, c.consume);
    core->epoch = ++r.client->connects;
    r.client_session = std::make_shared<SessionObj>(core, 0);
    log_event(LOG_INFO, "connected " + r.url + " (epoch " + std::to_string(core->epoch) + ")");
    return std::make_shared<SessionObj>(core, 1);
}

MOQ_EXPORT uint64_t uniffi_moq_ffi_fn_constructor_moqclient_new(RustCallStatus* st) {
    return call(st, [&] { return handle_of(std::make_shared<ClientObj>()); });
}
MOQ_EXPORT void uniffi_moq_ffi_fn_method_moqclient_cancel(uint64_t ptr, RustCallStatus* st) {
    call(st, [&] { take<ClientObj>(ptr)->state->generation++; });
}
MOQ_EXPORT uint64_t uniffi_moq_ffi_fn_method_moqclient_connect(uint64_t ptr, RustBuffer url) {
    std::string u = take_string(url);
    return async_call([&] {
        auto c = take<ClientObj>(ptr)->state;
        Url p = parse_url(u);
        if (p.transport == T_WEBSOCKET && !c->websocket) throw err(E_CONNECT, u + ": websocket is disabled");
        auto it = listening().find(p.at.port);
        if (it == listening().end()) throw err(E_CONNECT, u + ": no server listening on port " + std::to_string(p.at.port));
        if (p.tls && c->verify && !trusted(*c, *it->second)) throw err(E_CONNECT, u + ": server certificate not trusted");
        auto r = std::make_shared<RequestState>();
        r->server = it->second;
        r->client = c;
        r->url = u;
        r->path = p.path;
        r->query = p.query;
        r->transport = p.transport;
        it->second->requests.push_back(r);
        log_event(LOG_INFO, "connect " + u);
        uint64_t generation = c->generation;
        return [c, r, generation](Future& f) {
            settle(*r);
            if (r->step == ACCEPTED) {
                f.value = handle_of(r->client_session);
                r->client_session.reset();
                return true;
            }
            if (r->step == REJECTED) throw err(E_REJECT, "code " + std::to_string(r->code));
            if (r->step == CANCELLED) throw err(E_CONNECT, r->url + ": the request was cancelled");
            if (c->generation == generation) return false;
            r->step = CANCELLED;
            throw err(E_CANCELLED);
        };
    });
}
MOQ_EXPORT void uniffi_moq_ffi_fn_method_moqclient_set_backoff(uint64_t ptr, RustBuffer backoff, RustCallStatus* st) {
    Bytes raw = from_buffer(backoff);
    call(st, [&] {
        auto c = take<ClientObj>(ptr)->state;
        Reader r(raw);
        uint64_t initial = check_us(r.u64()), max = check_us(r.u64());
        c->backoff_initial_us = initial;
        c->backoff_max_us = max;
        c->backoff_multiplier = r.f64();
    });
}
MOQ_EXPORT void uniffi_moq_ffi_fn_method_moqclient_set_bind(uint64_t ptr, RustBuffer addr, RustCallStatus* st) {
    std::string a = take_string(addr);
    call(st, [&] {
        auto c = take<ClientObj>(ptr)->state;
        c->bind = parse_bind(a).text();
    });
}
MOQ_EXPORT void uniffi_moq_ffi_fn_method_moqclient_set_consume(uint64_t ptr, RustBuffer origin, RustCallStatus* st) {
    Bytes raw = from_buffer(origin);
    call(st, [&] {
        auto c = take<ClientObj>(ptr)->state;
        c->consume = take_origin(raw);
    });
}
MOQ_EXPORT void uniffi_moq_ffi_fn_method_moqclient_set_publish(uint64_t ptr, RustBuffer origin, RustCallStatus* st) {
    Bytes raw = from_buffer(origin);
    call(st, [&] {
        auto c = take<ClientObj>(ptr)->state;
        c->publish = take_origin(raw);
    });
}
MOQ_EXPORT void uniffi_moq_ffi_fn_method_moqclient_set_quic_max_streams(uint64_t ptr, uint64_t max_streams, RustCallStatus* st) {
    call(st, [&] { take<ClientObj>(ptr)->state->max_streams = max_streams; });
}
MOQ_EXPORT void uniffi_moq_ffi_fn_method_moqclient_set_reconnect(uint64_t ptr, int8_t enabled, RustCallStatus* st) {
    call(st, [&] { take<ClientObj>(ptr)->state->reconnect = enabled != 0; });
}
MOQ_EXPORT void uniffi_moq_ffi_fn_method_moqclient_set_tls_cert(uint64_t ptr, RustBuffer path, RustCallStatus* st) {
    auto p = read_opt_str(path);
    call(st, [&] {
        auto c = take<ClientObj>(ptr)->state;
        c->cert = p ? std::optional(read_certs(*p)) : std::nullopt;
    });
}
MOQ_EXPORT void uniffi_moq_ffi_fn_method_moqclient_set_tls_fingerprints(uint64_t ptr, RustBuffer fingerprints, RustCallStatus* st) {
    auto list = read_strs(fingerprints);
    call(st, [&] {
        auto c = take<ClientObj>(ptr)->state;
        std::vector<std::string> pins;
        for (auto& f : list) {
            std::string pin;
            for (char ch : f)
                if (ch != ':') pin += char(tolower((unsigned char)ch));
            if (pin.size() != 64 || pin.find_first_not_of("0123456789abcdef") != std::string::npos)
                throw err(E_TRANSPORT, "invalid SHA-256 fingerprint: " + f);
            pins.push_back(pin);
        }
        c->pins = pins;
    });
}
MOQ_EXPORT void uniffi_moq_ffi_fn_method_moqclient_set_tls_key(uint64_t ptr, RustBuffer path, RustCallStatus* st) {
    auto p = read_opt_str(path);
    call(st, [&] {
        auto c = take<ClientObj>(ptr)->state;
        c->key = p ? std::optional(read_key(*p)) : std::nullopt;
    });
}
MOQ_EXPORT void uniffi_moq_ffi_fn_method_moqclient_set_tls_roots(uint64_t ptr, RustBuffer paths, RustCallStatus* st) {
    auto p = read_strs(paths);
    call(st, [&] {
        auto c = take<ClientObj>(ptr)->state;
        std::vector<Bytes> roots;
        for (auto& path : p)
            for (auto& cert : read_certs(path)) roots.push_back(cert);
        c->roots = roots;
    });
}
MOQ_EXPORT void uniffi_moq_ffi_fn_method_moqclient_set_tls_system_roots(uint64_t ptr, int8_t system_roots, RustCallStatus* st) {
    call(st, [&] { take<ClientObj>(ptr)->state->system_roots = system_roots != 0; });
}
MOQ_EXPORT void uniffi_moq_ffi_fn_method_moqclient_set_tls_verify(uint64_t ptr, int8_t verify, RustCallStatus* st) {
    call(st, [&] { take<ClientObj>(ptr)->state->verify = verify != 0; });
}
MOQ_EXPORT void uniffi_moq_ffi_fn_method_moqclient_set_websocket_delay(uint64_t ptr, uint64_t delay_us, RustCallStatus* st) {
    call(st, [&] {
        auto c = take<ClientObj>(ptr)->state;
        c->websocket_delay_us = check_us(delay_us);
    });
}
MOQ_EXPORT void uniffi_moq_ffi_fn_method_moqclient_set_websocket_enabled(uint64_t ptr, int8_t enabled, RustCallStatus* st) {
    call(st, [&] { take<ClientObj>(ptr)->state->websocket = enabled != 0; });
}

// Request.
static std::shared_ptr<RequestState> request_of(uint64_t ptr) { return take<RequestObj>(ptr)->request; }

MOQ_EXPORT uint64_t uniffi_moq_ffi_fn_method_moqrequest_accept(uint64_t ptr) {
    return async_call([&] {
        auto r = request_of(ptr);
        if (r->step == ACCEPTED || r->step == REJECTED) throw err(E_ALREADY_RESPONDED);
        return [r](Future& f) {
            Writer w;
            if (settle(*r) == CANCELLED) {
                f.buffer = w.present(false).out;
                return true;
            }
            r->step = ACCEPTED;
            f.buffer = w.present(true).u64(handle_of(open_session(*r))).out;
            return true;
        };
    });
}
MOQ_EXPORT void uniffi_moq_ffi_fn_method_moqrequest_cancel(uint64_t ptr, RustCallStatus* st) {
    call(st, [&] {
        auto r = request_of(ptr);
        if (r->step == PENDING) r->step = CANCELLED;
    });
}
MOQ_EXPORT RustBuffer uniffi_moq_ffi_fn_method_moqrequest_path(uint64_t ptr, RustCallStatus* st) {
    return call(st, [&] { return ret_string(request_of(ptr)->path); });
}
MOQ_EXPORT RustBuffer uniffi_moq_ffi_fn_method_moqrequest_query(uint64_t ptr, RustCallStatus* st) {
    return call(st, [&] { return ret(Writer().opt(request_of(ptr)->query, [](Writer& w, const std::string& q) { w.str(q); })); });
}
MOQ_EXPORT uint64_t uniffi_moq_ffi_fn_method_moqrequest_reject(uint64_t ptr, int16_t code) {
    return async_call([&] {
        auto r = request_of(ptr);
        if (r->step == ACCEPTED || r->step == REJECTED) throw err(E_ALREADY_RESPONDED);
        if (r->step == PENDING) {
            r->step = REJECTED;
            r->code = uint16_t(code);
            log_event(LOG_INFO, "reject " + r->url + " with code " + std::to_string(r->code));
        }
        return [](Future&) { return true; };
    });
}
MOQ_EXPORT void uniffi_moq_ffi_fn_method_moqrequest_set_consume(uint64_t ptr, RustBuffer origin, RustCallStatus* st) {
    Bytes raw = from_buffer(origin);
    call(st, [&] {
        auto r = request_of(ptr);
        r->consume = take_origin(raw);
    });
}
MOQ_EXPORT void uniffi_moq_ffi_fn_method_moqrequest_set_publish(uint64_t ptr, RustBuffer origin, RustCallStatus* st) {
    Bytes raw = from_buffer(origin);
    call(st, [&] {
        auto r = request_of(ptr);
        r->publish = take_origin(raw);
    });
}
MOQ_EXPORT RustBuffer uniffi_moq_ffi_fn_method_moqrequest_transport(uint64_t ptr, RustCallStatus* st) {
    return call(st, [&] { return ret(Writer().u32(request_of(ptr)->transport)); });
}
MOQ_EXPORT RustBuffer uniffi_moq_ffi_fn_method_moqrequest_url(uint64_t ptr, RustCallStatus* st) {
    return call(st, [&] { return ret(Writer().present(true).str(request_of(ptr)->url)); });
}

// Session.
MOQ_EXPORT uint64_t uniffi_moq_ffi_fn_method_moqsession_bandwidth(uint64_t ptr, RustCallStatus* st) {
    return call(st, [&] {
        auto obj = std::make_shared<BandwidthObj>();
        obj->bandwidth = take<SessionObj>(ptr)->me().bandwidth;
        return handle_of(obj);
    });
}
MOQ_EXPORT void uniffi_moq_ffi_fn_method_moqsession_cancel(uint64_t ptr, int32_t code, RustCallStatus* st) {
    call(st, [&] {
        auto s = take<SessionObj>(ptr);
        close_session(*s->core, s->side, uint32_t(code));
    });
}
MOQ_EXPORT uint64_t uniffi_moq_ffi_fn_method_moqsession_closed(uint64_t ptr) {
    return async_call([&] {
        auto s = take<SessionObj>(ptr);
        auto core = s->core;
        int side = s->side;
        return [core, side](Future&) {
            if (!core->closed) return false;
            if (core->code != 0 && core->closer != side)
                throw app_error(SCOPE_SESSION, core->code, "session closed by the peer with code " + std::to_string(core->code));
            return true;
        };
    });
}
MOQ_EXPORT uint64_t uniffi_moq_ffi_fn_method_moqsession_consume(uint64_t ptr, RustCallStatus* st) {
    return call(st, [&] { return handle_of(std::make_shared<OriginConsumerObj>(take<SessionObj>(ptr)->me().consume)); });
}
MOQ_EXPORT int64_t uniffi_moq_ffi_fn_method_moqsession_epoch(uint64_t ptr, RustCallStatus* st) {
    return call(st, [&] { return int64_t(take<SessionObj>(ptr)->core->epoch); });
}
MOQ_EXPORT uint64_t uniffi_moq_ffi_fn_method_moqsession_publish(uint64_t ptr, RustCallStatus* st) {
    return call(st, [&] { return handle_of(std::make_shared<OriginProducerObj>(take<SessionObj>(ptr)->me().publish)); });
}
MOQ_EXPORT void uniffi_moq_ffi_fn_method_moqsession_shutdown(uint64_t ptr, RustCallStatus* st) {
    call(st, [&] {
        auto s = take<SessionObj>(ptr);
        close_session(*s->core, s->side, 0);
    });
}
MOQ_EXPORT RustBuffer uniffi_moq_ffi_fn_method_moqsession_stats(uint64_t ptr, RustCallStatus* st) {
    return call(st, [&] {
        auto s = take<SessionObj>(ptr);
        return ret(Writer().u64(s->me().link->sent).u64(s->peer().link->sent));
    });
}
MOQ_EXPORT uint64_t uniffi_moq_ffi_fn_method_moqsession_status(uint64_t ptr) {
    return async_call([&] {
        auto core = take<SessionObj>(ptr)->core;
        return [core](Future& f) {
            f.buffer = Writer().u32(core->closed ? S_CLOSED : S_CONNECTED).out;
            return true;
        };
    });
}

// Bandwidth: a reservation is granted its claimed rate while the session is open.
MOQ_EXPORT uint64_t uniffi_moq_ffi_fn_method_moqbandwidth_reserve(uint64_t ptr, uint64_t track, uint64_t max_bps, RustCallStatus* st) {
    return call(st, [&] {
        auto bandwidth = take<BandwidthObj>(ptr)->bandwidth;
        take<TrackProducerObj>(track);
        if (bandwidth->closed) throw err(E_CLOSED);
        auto obj = std::make_shared<ReservationObj>();
        obj->bandwidth = bandwidth;
        obj->max_bps = max_bps;
        return handle_of(obj);
    });
}
MOQ_EXPORT RustBuffer uniffi_moq_ffi_fn_method_moqreservation_grant(uint64_t ptr, RustCallStatus* st) {
    return call(st, [&] {
        auto r = take<ReservationObj>(ptr);
        bool open = r->bandwidth && !r->bandwidth->closed;
        Writer w;
        w.present(open);
        if (open) w.u64(r->max_bps);
        return ret(w);
    });
}
MOQ_EXPORT void uniffi_moq_ffi_fn_method_moqreservation_update(uint64_t ptr, uint64_t max_bps, RustCallStatus* st) {
    call(st, [&] {
        auto r = take<ReservationObj>(ptr);
        if (!r->bandwidth || r->bandwidth->closed) throw err(E_CLOSED);
        r->max_bps = max_bps;
    });
}
