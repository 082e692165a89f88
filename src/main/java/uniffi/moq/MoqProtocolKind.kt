package uniffi.moq

/**
 * Which protocol-error variant a [`MoqProtocolError`] reports.
 */
public enum class MoqProtocolKind {
    /**
     * The track is not subscribed or was cancelled.
     */
    CANCEL,
    /**
     * An internal error.
     */
    INTERNAL,
    /**
     * Permission was denied.
     */
    UNAUTHORIZED,
    /**
     * An unexpected control message was received for the current state or role.
     */
    PROTOCOL_VIOLATION,
    /**
     * Key value formatting was wrong.
     */
    KEY_VALUE_FORMATTING,
    /**
     * GoAway Timeout.
     */
    GOAWAY_TIMEOUT,
    /**
     * A stream carried no bytes within the idle limit.
     */
    TIMEOUT,
    /**
     * No supported version could be negotiated.
     */
    VERSION,
    /**
     * We didn't deliver the group within the timeout.
     */
    DELIVERY_TIMEOUT,
    /**
     * The transport session closed.
     */
    SESSION_CLOSED,
    /**
     * A GOAWAY closed the transport session.
     */
    GOING_AWAY,
    /**
     * The stream fell too far behind the newest group published.
     */
    TOO_FAR_BEHIND,
    /**
     * Failed to parse a hang catalog
     */
    MALFORMED_TRACK,
    /**
     * The track was not found.
     */
    NOT_FOUND,
    /**
     * The requested broadcast path was not routed by this origin.
     */
    UNROUTABLE,
    /**
     * The track was not delivered within the latency budget.
     */
    OLD,
    /**
     * A frame was evicted before it was fully received.
     */
    EVICTED,
    /**
     * A frame size was wrong.
     */
    WRONG_SIZE,
    /**
     * Frame too large or frame size overflow.
     */
    FRAME_TOO_LARGE,
    /**
     * A frame's timestamp did not match the previous frame on the same group stream.
     */
    TIMESTAMP_MISMATCH,
    /**
     * A session close with an application-defined code.
     */
    APP,
    /**
     * An unmapped verdict variant.
     */
    UNKNOWN;
    /**
     * Code matching on kind should keep a branch for UNKNOWN, since unmapped variants arrive as
     * it. The raw value stays available in MoqProtocolError.code.
     */
    public companion object
}
