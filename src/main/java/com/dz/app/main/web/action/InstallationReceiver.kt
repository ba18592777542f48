/*
 * Tells the page whether the named app is installed. If it is, the app is launched, optionally at
 * a given uri; if not, its download link is opened in a browser. The callback receives the install
 * check result as "true" or "false", not whether the launch succeeded.
 */
package com.dz.app.main.web.action

import android.content.Context
import android.content.Intent
import android.net.Uri
import com.dz.app.main.web.bean.CommandBean
import com.dz.app.main.web.presenter.WebViewHelper
import com.dz.common.AppUtil
import com.velvono.util.LogUtils
import com.github.lzyzsd.jsbridge.CallBackFunction
import org.json.JSONObject

class InstallationReceiver : CommandReceiver {

    private fun startActivityBy(context: Context, packageName: String, openUri: String) {
        try {
            val uri = Uri.parse(openUri)
            val intent = Intent(Intent.ACTION_VIEW, uri)
            intent.setPackage(packageName)
            // NEW_TASK lets the launch work from a context that is not an Activity; a failed
            // launch is only logged.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            context.startActivity(intent)
        } catch (e: Exception) {
            LogUtils.DEBUG.e("InstallationReceiver", "唤醒[$packageName]APP异常，原因是：$e", e)
        }
    }

    override fun receiveCommand(webViewHelper: WebViewHelper, cmdType: Int, bean: CommandBean?, function: CallBackFunction?): Boolean {
        val androidParamsStr = bean?.getParamsElement("android") ?: "{}"
        // Parsing happens outside any try, so a non-JSON "android" value throws from here; missing
        // keys read as empty strings through optString.
        val androidParams = JSONObject(androidParamsStr)
        val applicationId = androidParams.optString("applicationId")
        val downloadUrl = androidParams.optString("downloadUrl")
        val uri = androidParams.optString("uri")
        val success = AppUtil.isInstalled(applicationId)
        if (success) {
            if (uri.isNullOrEmpty()) {
                //已安装且未指定页面时，直接启动APP
                AppUtil.startApplication(webViewHelper.context, applicationId)
            } else {
                //跳转指定页
                startActivityBy(webViewHelper.context, applicationId, uri)
            }
        } else {
            //跳转手机浏览器下载，传下载链接。
            if (!downloadUrl.isNullOrEmpty()) {
                AppUtil.startBrowserActivity(webViewHelper.context, downloadUrl)
            }
        }
        function?.onCallBack(success.toString())
        return true
    }
}
