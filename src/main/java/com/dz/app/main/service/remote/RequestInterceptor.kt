package com.dz.app.main.service.remote

import android.os.Build
import com.dz.app.manager.AppManager
import com.dz.common.ThemeUtil
import com.velvono.app.AppContext
import com.velvono.util.ChannelUtil
import java.util.UUID
import okhttp3.Interceptor
import okhttp3.Response

/**
 * Adds the headers every uniform API request carries. A token header set by the call itself is
 * kept; otherwise the current uniform token is sent.
 */
class RequestInterceptor : Interceptor {
    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request()
        val context = AppContext.getInstance().context
        val builder = request.newBuilder()
            .header("channelType", "ANDROID")
            .header("deviceNo", AppManager.getDeviceId())
            .header("deviceVersion", Build.BRAND + " " + Build.MODEL)
            .header("systemVersion", "Android " + Build.VERSION.RELEASE)
            .header("appVersion", "App/" + ChannelUtil.getVersionName(context))
            // 1 is traditional Chinese; every other setting asks for simplified.
            .header("Accept-Language", if (ThemeUtil.getLanguageForRequest(context) == 1) "zh-TW" else "zh-CN")
            .header("Request-ID", UUID.randomUUID().toString())
        if (request.header("token") == null && UniformUserService.getToken().isNotEmpty()) {
            builder.header("token", UniformUserService.getToken())
        }
        return chain.proceed(builder.build())
    }
}
