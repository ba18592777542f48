package com.velvono.http

import android.os.Looper
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.net.InetAddress
import java.util.concurrent.TimeUnit

/** HttpUtils over the app's Volley queue to a server on 127.0.0.1, with the callers' VolleyResponseListener. */
@RunWith(RobolectricTestRunner::class)
class HttpUtilsTest {

    /**
     * JUnit makes a new instance per test, so each test gets its own server, started in start and
     * shut down in stop.
     */
    private val server = MockWebServer()

    @Before
    fun start() = server.start(InetAddress.getByName("127.0.0.1"), 0)

    @After
    fun stop() = server.shutdown()

    private class Reply : VolleyResponseListener() {
        // await counts the request as answered once either field is non-null.
        @Volatile var result: JSONObject? = null
        @Volatile var error: Pair<Int, String?>? = null
        override fun onSuccessCode(response: JSONObject?) { result = response }
        override fun onErrorCode(code: Int, msg: String?) { error = code to msg }
    }

    /** Pumps the main looper, where Volley delivers, until [reply] has an answer. */
    private fun await(reply: Reply): Reply {
        // At most 400 rounds of idling plus a 10 ms sleep, so about four seconds; the sleep gives
        // Volley's network thread time to post its reply.
        for (i in 0 until 400) {
            if (reply.result != null || reply.error != null) break
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(10)
        }
        // Fails with "no answer" when neither callback fired within the bound.
        assertTrue("no answer", reply.result != null || reply.error != null)
        return reply
    }

    private fun url(path: String) = server.url(path).toString()

    @Test
    fun getAndPostReachTheListenerWithTheEnvelopesResult() {
        server.enqueue(MockResponse().setBody("""{"code":0,"message":"latest","result":{"version":"2.1.0"}}"""))
        val got = await(Reply().also { HttpUtils.get(url("/customer/query_lastProductVer"), "productKey=app", null, it) })
        assertNull(got.error)
        assertEquals("2.1.0", got.result!!.getString("version"))
        // The envelope's message is kept on the listener apart from the result.
        assertEquals("latest", got.message)
        val get = server.takeRequest(5, TimeUnit.SECONDS)!!
        // The second argument is appended to the GET path after a question mark.
        assertEquals("GET /customer/query_lastProductVer?productKey=app", "${get.method} ${get.path}")

        // As the watchlist calls /self/self/*: a JSON body with the model's own headers; a list result comes under "data".
        server.enqueue(MockResponse().setBody("""{"code":0,"message":"ok","result":[{"id":3}]}"""))
        val body = JSONObject().put("sessionCode", "s1").put("groupId", 3)
        val posted = await(Reply().also { HttpUtils.post(url("/self/self/sortStock"), body, mapOf("token" to "s1"), it) })
        assertNull(posted.error)
        // An array result is wrapped under the key "data", since onSuccessCode takes a JSONObject.
        assertEquals(3, posted.result!!.getJSONArray("data").getJSONObject(0).getInt("id"))
        val post = server.takeRequest(5, TimeUnit.SECONDS)!!
        assertEquals("POST /self/self/sortStock", "${post.method} ${post.path}")
        assertEquals("s1", post.getHeader("token"))
        // Both sides go through JSONObject.toString, so they are serialized the same way before
        // comparing.
        assertEquals(body.toString(), JSONObject(post.body.readUtf8()).toString())
    }

    @Test
    fun serverErrorReachesTheErrorListener() {
        server.enqueue(MockResponse().setResponseCode(500).setBody("gateway down"))
        // An HTTP 500 gives ERR_SERVER with the raw response body as the message.
        val reply = await(Reply().also { HttpUtils.post(url("/customer/query_lastProductVer"), "productKey=app", it) })
        assertNull(reply.result)
        assertEquals(ResponseListener.ERR_SERVER to "gateway down", reply.error)
    }

    @Test
    fun aPageThatIsNotJsonReachesTheErrorListener() {
        // As the avatar upload posts its form, with a VolleyCompleteListener, which takes any object as success.
        server.enqueue(MockResponse().setBody("<html>Service Unavailable</html>"))
        var success: JSONObject? = null
        var error: Int? = null
        // A non-JSON body must reach onErrorCode with ERR_RESPONSE, even though this listener type
        // takes any object as success.
        HttpUtils.post(url("/customer/set_headImg"), "customerId=1&suffix=png", object : VolleyCompleteListener() {
            override fun onSuccessCode(response: JSONObject?) { success = response }
            override fun onErrorCode(code: Int, msg: String?) { error = code }
        })
        // The same bounded pump as await, written inline because this listener is not a Reply.
        for (i in 0 until 400) {
            if (success != null || error != null) break
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(10)
        }
        assertNull(success)
        assertEquals(ResponseListener.ERR_RESPONSE, error)
    }
}
