/*
 * Picks one of three containers; only Cmaf carries data, which is an init byte array.
 */
package uniffi.moq

sealed class MoqContainer {
    object Legacy : MoqContainer()

    data class Cmaf(val `init`: kotlin.ByteArray) : MoqContainer() {
        companion object
    }

    object Loc : MoqContainer()

    companion object
}
