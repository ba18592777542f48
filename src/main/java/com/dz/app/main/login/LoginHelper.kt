/*
 * Decides what a login page should do next each time hasLoginEvent runs. If trade login is
 * required, it sends the user to the unified login page. Otherwise it opens the stored url once,
 * or hands the stored page tag once to the registered callback. The url and tag are cleared once
 * used, and clearEvent resets all of the state.
 */
package com.dz.app.main.login

import android.content.Context
import com.dz.app.main.web.activity.WebActivity
import com.dz.app.manager.AppManager
import com.dz.app.manager.LoginEnterWay
import com.dz.app.manager.TradeManager
import com.dz.common.AccountUtil
import com.velvono.common.Callback
import com.velvono.util.LogUtils

/**
 * 登录页面辅助类
 */
class LoginHelper(var pageTag: String = "", var url: String = "", var isTradeLoginRequire: Boolean = false) {
	private var tagCallback: Callback? = null

	/**
	 * Returns true only after redirecting to a login page, and the pending url and tag are then
	 * kept for a later call. Example: for a guest with isTradeLoginRequire set, it opens the
	 * VISITOR_TO_SERVICE entry and url stays as it was.
	 */
	fun hasLoginEvent(context: Context): Boolean {
		if (isTradeLoginRequire && AccountUtil.isGuest(context)) {
			LogUtils.DEBUG.e("base_login", "hasLoginEvent=>>toUniformLoginPage(VISITOR_TO_SERVICE)")
			AppManager.toUniformLoginPage(context, LoginEnterWay.VISITOR_TO_SERVICE.type)
		} else if (isTradeLoginRequire && !TradeManager.isTradeLogin) {
			LogUtils.DEBUG.e("base_login", "hasLoginEvent=>>toUniformLoginPage(TRADE)")
			AppManager.toUniformLoginPage(context, LoginEnterWay.TRADE.type)
		} else if (url.length > 0) {
			WebActivity.startActivity(context, url, "")
			url = ""
			return false
		} else if (pageTag != "") {
			LogUtils.DEBUG.e("base_login", "hasLoginEvent=>>pageTag=${pageTag}")
			// The tag is cleared even when no callback was set, so it is dropped in that case.
			tagCallback?.nextStep(0, pageTag)
			pageTag = ""
			return false
		} else {
			LogUtils.DEBUG.e("base_login", "<<==noLoginEvent!!!==>>")
			return false
		}
		return true
	}

	fun setCallback(callback: Callback) {
		tagCallback = callback
	}

	fun clearEvent() {
		url = ""
		pageTag = ""
		isTradeLoginRequire = false
		tagCallback = null
	}
}
