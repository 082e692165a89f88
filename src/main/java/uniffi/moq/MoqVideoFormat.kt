/*
 * Lists the seven video codec formats a value of this type can name.
 */
package uniffi.moq

enum class MoqVideoFormat {
    
    AVC1,
    AVC3,
    HVC1,
    HEV1,
    AV01,
    VP8,
    VP9;
    companion object
}
