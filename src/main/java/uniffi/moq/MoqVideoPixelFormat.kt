/*
 * Lists the four pixel layouts used for encoder input and for decoded video frames.
 */
package uniffi.moq

enum class MoqVideoPixelFormat {
    I420,
    NV12,
    RGBA,
    BGRA;

    companion object
}
