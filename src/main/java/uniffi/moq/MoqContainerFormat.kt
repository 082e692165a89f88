/*
 * Names the two container formats that a MoqContainerInit can carry.
 */
package uniffi.moq

enum class MoqContainerFormat {
    CMAF,
    LOC;

    companion object
}
