/*
 * Builds the app's AppSetting from fixed flags plus values read at call time: server URLs and the
 * trade route come from the application context's string resources, and the local-H5 switch
 * depends on the build type. Each call initializes AppConfig with that context first, then returns
 * a new AppSetting.
 */
package com.dz

import android.content.Context
import com.dz.app.base.APIConfig
import com.dz.app.manager.AppConfig
import com.dz.app.manager.AppFlavor
import com.dz.app.manager.AppSetting
import com.dz.app.manager.ServerManager
import com.dz.common.BUtils
import com.solrinix.R

object SimpleConfig {

    fun getAppSetting(): AppSetting {

        // The !! throws if BUtils.getApp() returns null, so this must not run before that app
        // object exists.
        val c = BUtils.getApp()!!
        AppConfig.initConfig(c)

        // first is the base server and second the alternate one; both are the release strings
        // whatever the build type.
        val serverPair = getUrlPair(c)
        val baseServerUrl = serverPair.first
        val altServerUrl = serverPair.second
        val tradeRouteUrl = c.getString(R.string.trade_route)
        //只有 sit 环境可切换，其他环境默认开启
        val isOpenH5Switch =
            if (APIConfig.getBuildType() == "sit") ServerManager.getH5LocalSwitch(c) else true


        return AppSetting(
            appFlavor = AppFlavor.CUSTOM,
            uniformUrl = baseServerUrl,
            alternateUrl = altServerUrl,
            tradeUrl = tradeRouteUrl,
            enableAutoStart = true,
            isDefaultQuote = false,//默认选中的首页（默认flase选中自选，否则选中行情）
            isAutoUpRate = true, //是否允许自选配置同步到新账户（同步行情里面用户配置的涨跌颜色）
            hasFundTab = false,//是否加载基金Tab
            isWebReuse = true,//webview复用（减少H5等待）
            hasSpecialFont = true,
            specialFont = "fonts/EssenceSansStd-Regular.ttf",//修改字符库
            isSetEncryFailTime = 8,//二次认证失败次数
            isSixInquirePrice = 20,//六位报价小数位
            isOneVisible = false,//单点登陆
            isMobileLogin = false,//是否支持手机登陆
            isH5Local = isOpenH5Switch,
        )

    }

    private fun getUrlPair(c: Context): Pair<String, String> {
        return Pair(
            c.getString(R.string.release_base_server),
            c.getString(R.string.release_alt_server)
        )
    }
}
