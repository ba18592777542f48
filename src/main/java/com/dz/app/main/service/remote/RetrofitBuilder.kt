/*
 * Holds the app-wide UniformUserService and builds extra Retrofit clients that log each call.
 * apiService wraps the shared UniformUserApi instance. updateUrl first refreshes the URLs inside
 * UniformUserApi and then wraps the instance that getInstance builds on the new base. getRetrofit
 * is separate: it uses a caller-given base URL and attaches only LoggingInterceptor. That
 * interceptor reads each response body in full so it can log it, then passes on an equal copy.
 */
package com.dz.app.main.service.remote

import com.velvono.util.LogUtils
import java.io.IOException
import java.nio.charset.Charset
import java.util.concurrent.TimeUnit
import okhttp3.Headers
import okhttp3.Interceptor
import okhttp3.OkHttpClient
import okhttp3.RequestBody
import okhttp3.Response
import okhttp3.ResponseBody.Companion.toResponseBody
import okio.Buffer
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

object RetrofitBuilder {

    var apiService: UniformUserService = UniformUserService(UniformUserApi.getInstance())
        /**
         * The JVM getter is renamed because its default name would clash with the explicit
         * getApiService() below, which has the same JVM signature.
         */
        @JvmName("currentApiService") get
        private set

    fun getApiService(): UniformUserService = apiService

    /**
     * This is a getter, not a stored value, so each getRetrofit call gets its own new client and
     * connection pool.
     */
    private val okHttpClient: OkHttpClient
        get() = OkHttpClient.Builder()
            .connectTimeout(15, TimeUnit.SECONDS)
            .readTimeout(15, TimeUnit.SECONDS)
            .writeTimeout(15, TimeUnit.SECONDS)
            .addInterceptor(LoggingInterceptor())
            .build()


    fun getRetrofit(url: String): Retrofit {
        return Retrofit.Builder()
            .baseUrl(url)
            .addConverterFactory(GsonConverterFactory.create())
            .client(okHttpClient)
            .build()
    }

    fun updateUrl() {
        UniformUserApi.updateUrl()
        // Must run after UniformUserApi.updateUrl(), which clears the cached instance. In the
        // other order, getInstance() would hand back the service on the old base URL.
        apiService = UniformUserService(UniformUserApi.getInstance())
    }

    internal class LoggingInterceptor : Interceptor {
        @Throws(IOException::class)
        override fun intercept(chain: Interceptor.Chain): Response {
            var request = chain.request()
            val builder = Headers.Builder()
            // 打印请求地址
            LogUtils.DEBUG.i("retrofit", "请求地址:" + request.url)
            val headers = builder.build()
            if (headers.size > 0) {
                val newRequestBuilder = request.newBuilder().headers(headers)
                request = newRequestBuilder.method(request.method, request.body).build()
            }
            val response = chain.proceed(request)
            val mediaType = response.body?.contentType()
            // string() consumes the body, so the response is rebuilt below with the same text and
            // the media type read just before.
            val content = response.body?.string() ?: ""
            LogUtils.DEBUG.e("retrofit", "请求地址:" + request.url)
            LogUtils.DEBUG.e("retrofit", "请求头部:" )
            for (header in request.headers){
                LogUtils.DEBUG.e("retrofit", header.toString())
            }

            var request_content = ""
            val requestBody: RequestBody? = request.body
            if (requestBody != null) {
                val buffer = Buffer()
                requestBody.writeTo(buffer)
                val charset = Charset.forName("UTF-8")
                request_content = buffer.readString(charset)
            }
            LogUtils.DEBUG.e("retrofit", "请求内容:$request_content")
            LogUtils.DEBUG.e("retrofit", "响应代码:" + response.code)
            LogUtils.DEBUG.e("retrofit", "响应内容:$content")
            return response.newBuilder()
                .body(content.toResponseBody(mediaType))
                .build()
        }
    }
}
