/*
 * Handles the one-key login token results for LoginViewModel. It either only checks support or,
 * when isCheckOnly is false, drives the real login. On failure it detaches the listener and closes
 * any open auth page. It also marks one-key login unsupported unless the reply code is 700000,
 * and, unless only checking, routes to code login. On success, code 600024 opens the one-key page,
 * and 600000 with a non-empty token logs in and closes the page.
 */
package com.dz.app.main.service.viewmodel

import android.content.Context
import android.text.TextUtils
import androidx.lifecycle.viewModelScope
import com.dz.common.BUtils
import com.mobile.auth.gatewayauth.TokenResultListener
import com.mobile.auth.gatewayauth.model.TokenRet
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import org.json.JSONObject

internal class OneKeyLoginCheckListener(
    private val isCheckOnly: Boolean,
    private val viewModel: LoginViewModel,
    private val context: Context
) : TokenResultListener {

    override fun onTokenFailed(ret: String?) {
        viewModel.phoneNumberAuthHelper?.setAuthListener(null)
        if (viewModel.isOneKeyLoginPageShow) viewModel.phoneNumberAuthHelper?.quitLoginPage()
        if (ret == null || JSONObject(ret).optString("code") != "700000") {
            // 非700000（或无返回内容）时视为不支持一键登录
            viewModel.isOneKeyLoginSupport.value = false
        }
        if (!isCheckOnly) {
            viewModel.destination.value = "to_code_login"
        }
    }

    override fun onTokenSuccess(ret: String?) {
        try {
            val tokenRet = TokenRet.fromJson(ret)
            if ("600024" == tokenRet.code) {
                if (!isCheckOnly) {
                    viewModel.phoneNumberAuthHelper?.getLoginToken(BUtils.getApp(), 5000)
                    viewModel.showOneKeyLoginPage(context)
                    // 200 ms after the page is shown, destination is posted as to_code_login and
                    // the protocol agreement flag is set to false.
                    viewModel.viewModelScope.launch {
                        delay(200)
                        viewModel.destination.postValue("to_code_login")
                        viewModel.isProtocolAgree.value = false
                    }
                }
            } else if ("600000" == tokenRet.code) {
                if (!TextUtils.isEmpty(tokenRet.token)) {
                    viewModel.loginByOneKey(tokenRet.token)
                    viewModel.phoneNumberAuthHelper?.quitLoginPage()
                    viewModel.phoneNumberAuthHelper?.setAuthListener(null)
                }
            }
        } catch (e: Exception) {
            // Any exception from parsing the reply or from the calls above is only printed, so the
            // view model keeps its current state.
            e.printStackTrace()
        }
    }
}
