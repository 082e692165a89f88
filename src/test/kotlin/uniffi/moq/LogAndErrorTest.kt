/*
 * Checks that moqLogLevel takes level names in any letter case and reports an unknown name in
 * MoqException.LogLevel, and that exception text is built from the error's fields.
 */
package uniffi.moq

import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Test
import org.junit.jupiter.api.assertThrows

class LogAndErrorTest {
    @Test
    fun logLevelAcceptsKnownLevelsInAnyCase() {
        moqLogLevel("debug")
        moqLogLevel("WARN")
        val e = assertThrows<MoqException.LogLevel> { moqLogLevel("loud") }
        assertEquals("loud", e.v1)
    }

    @Test
    fun errorDisplayIsBuiltFromFields() {
        assertEquals("not found", MoqException.NotFound().toString())
        assertEquals("connect failed: refused", MoqException.Connect("refused").toString())
        val protocol = MoqProtocolError(MoqErrorScope.SESSION, 7u, MoqProtocolKind.GOING_AWAY, "bye")
        // Scope, kind, code and reason combine into one message.
        assertEquals("session going away (code 7): bye", MoqException.Protocol(protocol).toString())
    }
}
