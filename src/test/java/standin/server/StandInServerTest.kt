package standin.server

import org.junit.AfterClass
import org.junit.BeforeClass

/** A test class that runs against the stand-in server: started before its first test, stopped after its last. */
abstract class StandInServerTest {

    companion object {
        @BeforeClass
        @JvmStatic
        fun startServer() {
            StandInSession.start()
        }

        @AfterClass
        @JvmStatic
        fun stopServer() = StandInSession.stop()
    }
}
