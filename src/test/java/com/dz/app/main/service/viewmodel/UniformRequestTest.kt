package com.dz.app.main.service.viewmodel

import com.dz.app.main.service.remote.UniformUserApi
import com.dz.app.main.service.remote.UniformUserService
import com.dz.app.main.service.remote.uploadFileItem
import java.io.File
import kotlinx.coroutines.runBlocking
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** A uniform call as the server receives it: the headers every request carries, the JSON body, and the parsed reply. */
@RunWith(RobolectricTestRunner::class)
class UniformRequestTest {

    @Test
    fun callCarriesTheCommonHeadersAndTheSessionToken() {
        val http = MockWebServer()
        // The reply's "result" field is what the service returns as `data`.
        http.enqueue(MockResponse().setBody("""{"code":0,"message":"ok","result":"one-time"}"""))
        http.start()
        // The token is set on the service's shared state before the service is built. `finally`
        // resets it so later tests do not send it.
        UniformUserService.updateToken("session-1")
        try {
            val service = UniformUserService(UniformUserApi.create(http.url("/").toString()))
            val result = runBlocking { service.checkSmsCode("852", "51234567", "FORGET_PWD", "123456") }
            assertEquals(0, result.code)
            assertEquals("one-time", result.data)

            // `takeRequest` returns the first recorded request, which is the one call made here.
            val request = http.takeRequest()
            assertEquals("/uc/sms/check", request.path)
            // The call names no token itself: the interceptor adds the logged-in one.
            assertEquals("session-1", request.getHeader("token"))
            assertEquals("ANDROID", request.getHeader("channelType"))
            assertEquals("App/2.8.0", request.getHeader("appVersion"))
            // Request-ID is only checked for presence because its value changes per request.
            assertTrue(request.getHeader("Request-ID")!!.isNotEmpty())
            val body = JSONObject(request.body.readUtf8())
            assertEquals("852", body.getString("areaCode"))
            assertEquals("51234567", body.getString("mobile"))
            assertEquals("123456", body.getString("code"))
        } finally {
            UniformUserService.updateToken("")
            http.shutdown()
        }
    }

    @Test
    fun avatarUploadCarriesThePictureAndItsCode() {
        val http = MockWebServer()
        http.enqueue(MockResponse().setBody("""{"code":0,"message":"ok","result":{}}"""))
        http.start()
        try {
            // Three bytes are enough because only the part headers and the code are checked, not
            // the picture content.
            val picture = File.createTempFile("avatar", ".jpg").apply { writeBytes(byteArrayOf(1, 2, 3)) }
            val service = UniformUserService(UniformUserApi.create(http.url("/").toString()))
            runBlocking { service.uploadFileItem(picture, "customer_modify_avatar") }

            val body = http.takeRequest().body.readUtf8()
            assertTrue(body, body.contains("name=\"file\"; filename=\"" + picture.name + "\""))
            // In the multipart body a part's header is followed by a blank line, then the value,
            // then CRLF. Matching "\r\n\r\ncustomer_modify_avatar\r\n" therefore proves the code
            // part holds exactly that value.
            assertTrue(body, body.contains("name=\"code\"") && body.contains("\r\n\r\ncustomer_modify_avatar\r\n"))
        } finally {
            http.shutdown()
        }
    }
}
