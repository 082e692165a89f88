/*
 * Represents every error the Rust side can report as one sealed Kotlin exception type. Each
 * subclass carries a MoqProtocolError, a single string, or nothing, and builds its message from
 * that payload. The companion ErrorHandler decodes a RustBuffer into the matching subclass through
 * FfiConverterTypeMoqError, so the Rust-call status checks can throw it. toString does not use
 * message: it lowers the exception back through the converter and returns the string the Rust
 * display function produces, which crosses the FFI on every call.
 */
package uniffi.moq

@Suppress("NAME_SHADOWING")
sealed class MoqException() : Exception() {
    /**
     * Protocol is the only variant with a structured payload. Its message embeds the
     * MoqProtocolError's string form, so how readable the message is depends on that type's
     * toString.
     */
    class Protocol(
        val details: MoqProtocolError
    ) : MoqException() {
        /**
         * The superclass is built with no message, so this getter is the only source of message
         * and is recomputed on each access. For example, Transport("timeout").message gives
         * "v1=timeout". The other string-carrying variants use the same format.
         */
        override val message
            get() = "details=${ details }"
    }
    
    class Transport(
        val v1: String
    ) : MoqException() {
        override val message
            get() = "v1=${ v1 }"
    }
    
    class Internal(
        val v1: String
    ) : MoqException() {
        override val message
            get() = "v1=${ v1 }"
    }
    
    class Media(
        val v1: String
    ) : MoqException() {
        override val message
            get() = "v1=${ v1 }"
    }
    
    class Mux(
        val v1: String
    ) : MoqException() {
        override val message
            get() = "v1=${ v1 }"
    }
    
    class JsonTrack(
        val v1: String
    ) : MoqException() {
        override val message
            get() = "v1=${ v1 }"
    }
    
    class Audio(
        val v1: String
    ) : MoqException() {
        override val message
            get() = "v1=${ v1 }"
    }
    
    class Video(
        val v1: String
    ) : MoqException() {
        override val message
            get() = "v1=${ v1 }"
    }
    
    class Url(
        val v1: String
    ) : MoqException() {
        override val message
            get() = "v1=${ v1 }"
    }
    
    /**
     * Variants without a payload return an empty string rather than null. Exception.message is
     * therefore never null for them, but it is also empty, so only the class tells them apart.
     */
    class TimeOverflow() : MoqException() {
        override val message
            get() = ""
    }
    
    class LogLevel(
        val v1: String
    ) : MoqException() {
        override val message
            get() = "v1=${ v1 }"
    }
    
    class Task(
        val v1: String
    ) : MoqException() {
        override val message
            get() = "v1=${ v1 }"
    }
    
    class Json(
        val v1: String
    ) : MoqException() {
        override val message
            get() = "v1=${ v1 }"
    }
    
    class Cancelled() : MoqException() {
        override val message
            get() = ""
    }
    
    class Closed() : MoqException() {
        override val message
            get() = ""
    }
    
    class Busy() : MoqException() {
        override val message
            get() = ""
    }
    
    class Connect(
        val v1: String
    ) : MoqException() {
        override val message
            get() = "v1=${ v1 }"
    }
    
    class Bind(
        val v1: String
    ) : MoqException() {
        override val message
            get() = "v1=${ v1 }"
    }
    
    class Reject(
        val v1: String
    ) : MoqException() {
        override val message
            get() = "v1=${ v1 }"
    }
    
    class AlreadyResponded() : MoqException() {
        override val message
            get() = ""
    }
    
    class Codec(
        val v1: String
    ) : MoqException() {
        override val message
            get() = "v1=${ v1 }"
    }
    
    class Unauthorized() : MoqException() {
        override val message
            get() = ""
    }
    
    class Forbidden() : MoqException() {
        override val message
            get() = ""
    }
    
    class NotFound() : MoqException() {
        override val message
            get() = ""
    }
    
    class Unsupported() : MoqException() {
        override val message
            get() = ""
    }
    
    class AlreadyCommitted() : MoqException() {
        override val message
            get() = ""
    }
    
    class InvalidRoute(
        val v1: String
    ) : MoqException() {
        override val message
            get() = "v1=${ v1 }"
    }
    
    class InvalidPattern(
        val v1: String
    ) : MoqException() {
        override val message
            get() = "v1=${ v1 }"
    }
    
    class UnresolvableBroadcast(
        val v1: String
    ) : MoqException() {
        override val message
            get() = "v1=${ v1 }"
    }
    
    class Log(
        val v1: String
    ) : MoqException() {
        override val message
            get() = "v1=${ v1 }"
    }
    
    /**
     * Because the companion is the handler, callers can pass MoqException itself wherever a
     * UniffiRustCallStatusErrorHandler<MoqException> is expected. lift hands the whole decoding to
     * FfiConverterTypeMoqError, which picks the subclass.
     */
    companion object ErrorHandler : UniffiRustCallStatusErrorHandler<MoqException> {
        override fun lift(error_buf: RustBuffer.ByValue): MoqException = FfiConverterTypeMoqError.lift(error_buf)
    }

    
    // Display string produced by the Rust side of MoqError.
    override fun toString(): String = FfiConverterString.lift(
        uniffiRustCall { status ->
            UniffiLib.uniffi_moq_ffi_fn_method_moqerror_uniffi_trait_display(
                FfiConverterTypeMoqError.lower(this),
                status
            )
        }
    )
}
