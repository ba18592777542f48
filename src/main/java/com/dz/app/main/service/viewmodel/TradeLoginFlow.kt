/*
 * Runs the trade login step for LoginViewModel. It sends the stored account and password to the
 * trade login API, records the session in TradeManager, and reports the outcome through
 * loginResult or errorMsg. Only a login status of N with type TOKEN goes on to the token
 * comparison and then the reset-password or compliance notice step. Other statuses either post a
 * result and stop, or stop without posting anything.
 */
package com.dz.app.main.service.viewmodel

import android.os.Handler
import android.os.Looper
import com.dz.app.entity.LoginResItem
import com.dz.app.main.service.remote.RetrofitBuilder
import com.dz.app.main.service.remote.UniformUserService
import com.dz.app.manager.TradeManager
import com.dz.common.AccountUtil
import com.dz.common.BUtils
import com.dz.common.DzEvent
import com.dz.common.event.ResetPwdEvent
import com.dz.common.queryQuoteServer
import com.dz.common.saveInAes
import com.dz.common.scheduleComplianceNoticeThenHkidr
import org.greenrobot.eventbus.EventBus

fun postResetPwdEvent() {
    EventBus.getDefault().post(ResetPwdEvent())
}

internal suspend fun LoginViewModel.runTradeLogin() {
    // Without login info nothing is sent and no event is posted.
    val loginModel = loginInfo.value ?: return
    val mobile = loginModel.account
    val pwd = loginModel.pwd
    val result = RetrofitBuilder.apiService.tradeLogin(mobile, pwd)
    // The mode is set to 2 before success is checked, so a failed login also leaves mode at 2.
    loginModel.mode = 2
    if (result.isSuccessful()) {
        loginModel.pwd.saveInAes(loginModel.account)
        tradeLoginRes = result.data
            TradeManager.setTradeLoginRes(result.data)
        when (result.data.loginStatus) {
            "N" -> {
                // A non-TOKEN type posts its code and type and returns, which skips the token
                // check and notices.
                if (result.data.type == "TOKEN") {
                    TradeManager.saveTradeToken(
                        result.data.code,
                        result.data.sessionId,
                        result.data.trade2faCode
                    )
                    UniformUserService.updateToken(result.data.code)
                        getTradeSetting()
                }  else {
                    loginResult.postValue(
                        DzEvent(
                            LoginResItem(
                                code = result.data.code, type = result.data.type,
                            )
                        )
                    )
                    return
                }
            }
            "E", "S" -> {
                // Statuses E and S post a result whose second field is to_2fa_flow instead of
                // continuing the login.
                loginResult.postValue(
                    DzEvent(
                        LoginResItem(
                            code = result.data.code, "to_2fa_flow"
                        )
                    )
                )
                return
            }
            else -> {
                return
            }
        }
        // If the returned code already matches the stored uniform token, the quote server query is
        // skipped.
        val currentToken = AccountUtil.getUniformToken(BUtils.getApp())
        if (result.data.code == currentToken) {
            loginResult.postValue(
                DzEvent(
                    LoginResItem(
                        code = result.data.code, type = result.data.type,
                    )
                )
            )
        } else {
            val qRes = apiService.queryQuoteServer()
            // A failed quote query posts only an error, but the flow still reaches the password
            // and notice step below.
            if (qRes.isSuccessful()) {
                loginResult.postValue(
                    DzEvent(
                        LoginResItem(
                            code = result.data.code, type = result.data.type,
                        )
                    )
                )

            } else errorMsg.postValue(DzEvent(qRes.message))
        }
        if (result.data.needChangePassword == 2) {
            // If needChangePassword is 2, a ResetPwdEvent is posted 200 ms later on the main
            // looper. Otherwise the compliance notice is scheduled with true for south or north
            // accounts.
            Handler(Looper.getMainLooper()).postDelayed({ postResetPwdEvent() }, 200L)
        } else{
            scheduleComplianceNoticeThenHkidr(TradeManager.isSouthAccount(tradeLoginRes)||TradeManager.isNorthAccount(tradeLoginRes))
        }

    } else errorMsg.postValue(DzEvent(result.message))
}
