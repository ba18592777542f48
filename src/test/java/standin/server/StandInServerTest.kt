package standin.server

import org.junit.After
import org.junit.AfterClass
import org.junit.BeforeClass

/** A test class that runs against the stand-in server: started before its first test, stopped after its last; each test's sockets end with it. */
abstract class StandInServerTest {

    @After
    fun endTest() = StandInSession.endTest()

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
