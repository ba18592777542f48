/*
 * Sends a log line to the remote API, filling in the stored device id and app version when they
 * are not given. The saved "last_report_log" value is cleared on success and set to the content on
 * a failed response or any exception.
 */
package com.dz.app.manager

import com.dz.app.main.service.remote.RetrofitBuilder
import com.dz.common.AppUtil
import com.dz.common.BUtils
import com.velvono.util.LogUtils

suspend fun reportLog(path: String, logContent: String, deviceId: String?, appVersion: String?) {
    val context = BUtils.getApp()
    try {
        val result = RetrofitBuilder.getApiService().reportLog(
            path,
            logContent,
            deviceId ?: AppManager.getDeviceId(),
            (appVersion ?: AppUtil.getVersion(context))!!
        )

        if (result.isSuccessful) {
            LogUtils.DEBUG.i("H5LocalManager", "上报日志成功")

            H5LocalManager.saveString(context!!, "last_report_log", "")
        } else {
            H5LocalManager.saveString(context!!, "last_report_log", logContent)
            H5LocalManager.loge("上报日志失败：[${result.code}, ${result.message}]")
        }
    } catch (e: Exception) {
        H5LocalManager.saveString(context!!, "last_report_log", logContent)
        H5LocalManager.loge("上报日志失败: ${e.message}")
    }
}
