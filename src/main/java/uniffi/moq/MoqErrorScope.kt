/*
 * Distinguishes two error scopes: a single stream or the whole session.
 */
package uniffi.moq

enum class MoqErrorScope {
    STREAM,
    SESSION;

    companion object
}
