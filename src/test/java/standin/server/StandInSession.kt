package standin.server

import android.graphics.Rect
import android.app.Application
import android.content.ComponentName
import android.os.Looper
import com.dz.app.MainService
import com.dz.app.entity.UserLoginItem
import com.dz.app.main.service.viewmodel.LoginViewModel
import android.view.View
import android.widget.TextView
import com.dz.app.main.service.remote.RetrofitBuilder
import com.dz.app.manager.GlobalConfig
import dz.app.quote.DZQuotationReceiverManager
import java.time.Duration
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf

/** The stand-in server for a test class, and the way the tests reach it through the app's own clients. */
object StandInSession {

    lateinit var server: StandInServer
        private set

    fun start(): StandInServer {
        server = StandInServer.start(StandInServer.DEFAULT_PORT)
        return server
    }

    /** Each test has already ended its sockets and timers (StandInServerTest's @After). */
    fun stop() {
        server.stop()
    }

    /**
     * The quote sockets and the services' timers end with each test, as with the process on a device. Left running,
     * a push posted to the main looper runs while Robolectric sets up the next test's app, before its ActivityThread.
     */
    fun endTest() {
        stopMainServices()
        DZQuotationReceiverManager.get().disconnectAll()
    }

    private val services = mutableListOf<MainService>()

    /** Robolectric binds no service by itself: the host creates MainService and hands over its binder, as Android does. */
    fun bindMainService(app: Application) {
        val service = Robolectric.buildService(MainService::class.java).create().get()
        services.add(service)
        shadowOf(app).setComponentNameAndServiceForBindService(ComponentName(app, MainService::class.java), service.onBind(null))
    }

    /** The services' timers end with the test, as with the process on a device; left running, they judge later tests' apps to be in the background. */
    fun stopMainServices() {
        services.forEach { it.stopTask() }
        services.clear()
    }

    /** Pumps the main looper, moving its clock on by [stepMs] each round, until [done] (at most about 10 s). */
    fun pumpUntil(stepMs: Long = 0, done: () -> Boolean) {
        for (i in 0 until 400) {
            if (done()) return
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(stepMs))
            Thread.sleep(25)
        }
    }

    /** Submits a login as the login page does (by default the test user's password login) and waits for its result or error. */
    fun submitLogin(
        mode: Int = LoginViewModel.TYPE_PHONE_PWD,
        item: UserLoginItem = UserLoginItem(phone = "51234567", pwd = "Passw0rd", areaCode = "852"),
        stepMs: Long = 0,
    ): LoginViewModel {
        val model = LoginViewModel()
        model.loginMode.value = mode
        model.loginInfo.value = item
        model.onSubmit()
        pumpUntil(stepMs) { model.loginResult.value != null || model.errorMsg.value != null }
        return model
    }

    /** Logs the test user in and sets the quote address from the gateway list, as the login does; the socket's url. */
    fun connectQuotes(): String {
        val api = RetrofitBuilder.apiService
        val login = runBlocking { api.loginByPwd(identity = "51234567", areaCode = "852", identityType = "MOBILE", pwd = "Passw0rd") }
        assertEquals(login.message, 0, login.code)
        val gateways = runBlocking { api.getQuoteServer() }
        assertEquals(gateways.message, 0, gateways.code)
        GlobalConfig.setWebSocketServerUrl(gateways.data)
        pumpUntil { GlobalConfig.quoteUrl.hasUrl() }
        val url = GlobalConfig.quoteUrl.url
        // Screens ask for quotes once the socket is up; a send before that is refused (202107).
        pumpUntil { DZQuotationReceiverManager.get().isConnected(url) }
        assertTrue(url, DZQuotationReceiverManager.get().isConnected(url))
        return url
    }

    /** Taps a view as a user can: some of it shows on the screen. */
    fun tap(view: View) {
        assertTrue(view.toString(), view.getGlobalVisibleRect(Rect()))
        view.performClick()
    }

    /** Types into a field as a user can: some of it shows on the screen. */
    fun type(view: TextView, text: String) {
        assertTrue(view.toString(), view.getGlobalVisibleRect(Rect()))
        view.text = text
    }
}
