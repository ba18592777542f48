/*
 * Runs a trading-account two-factor login. It builds the code delivery channels from
 * tradeLoginInfo, requests and checks codes, and can then bind a mobile number or set a password,
 * posting each outcome to LiveData. Callers must set tradeLoginInfo, and loginInfo for
 * saveLoginHistory, before calling the flow methods, because those read the fields directly.
 * Network work runs in viewModelScope. A step whose response type is "TOKEN" updates the
 * UniformUserService token and must pass queryQuoteServer before loginResult is posted.
 * loginResCode is shared state: submit2FACode and submitBind write it, and submitBind and
 * submitSetPwd send it back to the server.
 */
package com.dz.app.main.service.viewmodel

import android.os.Handler
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.dz.app.entity.FAWayItem
import com.dz.app.entity.LoginResItem
import com.dz.app.entity.TradeLoginResItem
import com.dz.app.entity.TradeSettingItem
import com.dz.app.entity.UserLoginItem
import com.dz.app.main.service.remote.RetrofitBuilder
import com.dz.app.main.service.remote.UniformUserService
import com.dz.app.manager.Setting
import com.dz.app.manager.TradeManager
import com.dz.common.AccountUtil
import com.dz.common.BUtils
import com.dz.common.DzEvent
import com.dz.common.event.ResetPwdEvent
import com.dz.common.queryQuoteServer
import com.dz.common.scheduleComplianceNoticeThenHkidr
import com.velvono.util.JsonUtil
import kotlinx.coroutines.launch
import org.greenrobot.eventbus.EventBus

class Trade2FAFlowViewModel : ViewModel() {
    val sendWayList = MutableLiveData<List<FAWayItem>>()
    val sendWay = MutableLiveData<FAWayItem>()
    /**
     * Each Result here carries only the response code and message, and the response data is
     * dropped. get2FAInfo may post code 0 to get2FACodeResult without making any request.
     */
    val submit2FACodeResult = MutableLiveData<Result<String>>()
    val get2FACodeResult = MutableLiveData<Result<String>>()
    val submitBindResult = MutableLiveData<Result<String>>()
    val getCodeResult = MutableLiveData<Result<String>>()
    val submitResetResult = MutableLiveData<Result<String>>()
    val isLoading = MutableLiveData<Boolean>()

    private val apiService = RetrofitBuilder.apiService
    val userMobile = MutableLiveData<String>()
    /**
     * tradeAccount and tradePwd are held for callers; the methods shown never read them.
     */
    var tradeAccount: String = ""
    /**
     * This holds the code returned by a successful 2FA check or bind step. It is the token passed
     * to bindMobileWithTrade and setServiceAccountPwd.
     */
    var loginResCode: String = ""
    var tradePwd: String = ""
    var loginInfo: UserLoginItem? = null
    var tradeLoginInfo: TradeLoginResItem? = null

    //登录回调
    val loginResult = MutableLiveData<DzEvent<LoginResItem>>()
    /**
     * This reads the same RetrofitBuilder.apiService property as apiService.
     */
    private val tradeApiService = RetrofitBuilder.apiService

    /**
     * The response data is turned into a TradeSettingItem by a JSON round trip, and a null
     * conversion falls back to a default item. A failed response or null data leaves
     * TradeManager.tradeSetting unchanged.
     */
    private suspend fun getTradeSetting() {
        apiService.getCustomerSetting(Setting.TRADE.code).let {
            if (it.isSuccessful()) {
                it.data?.let { data ->
                    val tradeConfig = JsonUtil.jsonToBean(
                        JsonUtil.beanToJson(data),
                        TradeSettingItem::class.java
                    ) ?: TradeSettingItem()
                    TradeManager.tradeSetting.copyFrom(tradeConfig)
                }
            }
        }
    }

    private suspend fun queryQuoteServer(): Result<String> {
        return apiService.queryQuoteServer()
    }

    /**
     * An empty trade2faCode falls back to the one in tradeLoginInfo, or to "" when that is null.
     * The result is posted whether the request succeeded or not.
     */
    fun get2FACode(loginStatus: String, trade2faCode: String) {
        viewModelScope.launch {
            val trade2FACode =
                if (trade2faCode == "") tradeLoginInfo?.trade2faCode ?: "" else trade2faCode
            val it = tradeApiService.get2FACode(loginStatus, trade2FACode)
            val result = Result<String>()
            result.code = it.code
            result.message = it.message
            get2FACodeResult.postValue(result)
        }
    }

    /**
     * sendType 1 is sent as "E" and any other value as "S". For example, the mobile channel, built
     * with sendType 0, requests with "S".
     */
    fun get2FACode(sendType: Int, trade2faCode: String) {
        viewModelScope.launch {
            val trade2FACode =
                if (trade2faCode == "") tradeLoginInfo?.trade2faCode ?: "" else trade2faCode
            val it = tradeApiService.get2FACode(
                if (sendType == 1) "E" else "S",
                trade2FACode
            )
            val result = Result<String>()
            result.code = it.code
            result.message = it.message
            get2FACodeResult.postValue(result)
        }
    }

    /**
     * Each non-empty address in authInfo becomes a channel: email first with sendType 1, then
     * mobile with 0. The first item whose isDefault is true becomes sendWay. It sets sendWay with
     * setValue, so it must be called on the main thread.
     */
    fun get2FAInfo() {
        val wayItems = mutableListOf<FAWayItem>()
        var selected = false
        var isE = false
        var isSend = false
        var trade2faCode = ""
        var status = ""
        tradeLoginInfo?.run {
            // Any status other than "N" counts, including "S".
            isE = loginStatus != "N"
            isSend = sendFlag
            status = loginStatus
            trade2faCode = this.trade2faCode
            authInfo?.run {
                if (this.email != "") {
                    wayItems.add(
                        FAWayItem(
                            sendFlag,
                            sendFlag,
                            1,
                            email,
                            remainTimes
                        )
                    )
                }
                if (this.mobile != "") {
                    wayItems.add(
                        FAWayItem(
                            sendFlag,
                            sendFlag,
                            0,
                            mobile,
                            remainTimes
                        )
                    )
                }
            }
        }
        sendWayList.postValue(wayItems)
        wayItems.forEach {
            if (!selected && it.isDefault) {
                selected = true
                sendWay.value = it
            }
        }
        // With no channels, sendWay gets only a sendType, 1 for status "E" and 0 otherwise. A code
        // is requested with the raw status unless sendFlag says one was already sent, in which
        // case code 0 is posted instead.
        if (wayItems.isEmpty()) {
            sendWay.value = FAWayItem(
                sendType = if (status == "E") 1 else 0
            )
            if (!isSend) {
                get2FACode(status, trade2faCode)
            } else {
                get2FACodeResult.postValue(Result<String>().apply { code = 0 })
            }
            return
        }
        // Without a default, the first channel is used. With a default and a status other than
        // "N", code 0 is posted so the UI can go straight to code entry.
        if (!selected && wayItems.isNotEmpty()) {
            sendWay.value = wayItems[0]
        } else if (selected && isE) {
            get2FACodeResult.postValue(Result<String>().apply { code = 0 })
        }
        // Only a single non-default channel under a non-"N" status triggers an immediate request.
        // For example, with only a mobile and status "S", the code is requested with "S".
        if (wayItems.size == 1 && !selected && isE) {
            sendWay.value?.run {
                get2FACode(this.sendType, trade2faCode)
            }
        }
    }

    /**
     * The code goes to the areaCode and mobile in tradeLoginInfo under purpose
     * "LOGIN_BIND_MOBILE". Nothing is posted when tradeLoginInfo is null.
     */
    fun getSmsCode(mobile: String) {
        viewModelScope.launch {
            tradeLoginInfo?.let {
                val res = tradeApiService.sendSmsCode(
                    it.areaCode,
                    it.mobile,
                    "LOGIN_BIND_MOBILE"
                )
                val result = Result<String>()
                result.code = res.code
                result.message = res.message
                getCodeResult.postValue(result)
            }
        }
    }

    fun saveLoginHistory() {
        val context = BUtils.getApp()
        loginInfo?.run {
            val accounts = mutableListOf<UserLoginItem>()
            // For modes 0 to 2 the current login is put first, followed by the stored list for
            // that mode minus entries that are sameAs it. The result is a most-recent-first list
            // without duplicates, for example [new, A, B]. Other modes save nothing.
            when (mode) {
                0, 1, 2 -> {
                    accounts.add(this)
                    when (mode) {
                        0 -> AccountUtil.saveAccount(context, phone)
                        1 -> AccountUtil.saveAccount(context, account)
                        2 -> TradeManager.saveTradeAccount(account)
                    }
                    // The !! throws NullPointerException if no stored list is returned.
                    AccountUtil.getLoginAccountList(context, mode)!!.forEach {
                        if (!it.sameAs(this)) {
                            accounts.add(it)
                        }
                    }
                    AccountUtil.saveLoginAccountList(BUtils.getApp(), accounts, mode)
                }

                else -> {}
            }
        }
        tradeLoginInfo?.run {
            // This stores the current UniformUserService token together with the session id and
            // trade2faCode from tradeLoginInfo.
            TradeManager.saveTradeToken(UniformUserService.token, sessionId, trade2faCode)
            // 记录下手机号
            if (mobile != "")
                AccountUtil.saveAccount(context, mobile)
        }
    }

    /**
     * A position outside the list leaves sendWay unchanged. The method uses setValue, so it is
     * main-thread only.
     */
    fun setSendWay(position: Int) {
        sendWayList.value?.forEachIndexed { index, s ->
            if (index == position) {
                sendWay.value = s
            }
        }
    }

    fun submit2FACode(code: String) {
        // The value is set synchronously so the loading state shows before the request starts.
        isLoading.value = true
        viewModelScope.launch {
            val loginRes = tradeApiService.check2FACode(
                code,
                tradeLoginInfo?.trade2faCode ?: ""
            )
            if (!loginRes.isSuccessful()) {
                val result = Result<String>()
                result.code = loginRes.code
                result.message = loginRes.message
                submit2FACodeResult.postValue(result)
                isLoading.postValue(false)
                return@launch
            }
            // A successful response is assumed to carry data.
            val data = loginRes.data!!
            loginResCode = data.code
            TradeManager.setTradeLoginRes(data)
            // A non-TOKEN type means another step follows. The server's mobile and areaCode are
            // copied into tradeLoginInfo so that getSmsCode and submitBind use them.
            if (data.type != "TOKEN") {
                tradeLoginInfo?.run {
                    mobile = data.mobile
                    areaCode = data.areaCode
                }
                userMobile.postValue(data.mobile)
                loginResult.postValue(
                    DzEvent(
                        LoginResItem(data.code, data.type)
                    )
                )
                isLoading.postValue(false)
                return@launch
            }
            // The token must be updated before the quote server query. loginResult is posted only
            // if that query succeeds.
            UniformUserService.updateToken(data.code)
            val quoteRes = queryQuoteServer()
            if (quoteRes.isSuccessful()) {
                loginResult.postValue(
                    DzEvent(
                        LoginResItem(data.code, data.type)
                    )
                )
            } else {
                isLoading.postValue(false)
                val result = Result<String>()
                result.code = quoteRes.code
                result.message = quoteRes.message
                submit2FACodeResult.postValue(result)
                return@launch
            }
            // 如果需要重置初始密码
            if (data.needChangePassword == 2) {
                // 延迟发送重置密码事件
                Handler().postDelayed({ EventBus.getDefault().post(ResetPwdEvent()) }, 200L)
            } else {
                getTradeSetting()
                val isSouth = TradeManager.isSouthAccount(data)
                val isNorth = TradeManager.isNorthAccount(data)
                scheduleComplianceNoticeThenHkidr(isSouth || isNorth)
            }
        }
    }

    /**
     * This binds with the loginResCode from the previous step and the mobile held in
     * tradeLoginInfo. If tradeLoginInfo is null the coroutine does nothing and isLoading stays
     * true.
     */
    fun submitBind(code: String, account: String) {
        isLoading.postValue(true)
        viewModelScope.launch {
            tradeLoginInfo?.let { it ->
                val loginRes = tradeApiService.bindMobileWithTrade(
                    loginResCode,
                    code,
                    it.areaCode,
                    it.mobile
                )
                if (!loginRes.isSuccessful()) {
                    val result = Result<String>()
                    result.code = loginRes.code
                    result.message = loginRes.message
                    submitBindResult.postValue(result)
                    isLoading.postValue(false)
                    return@launch
                }
                val data = loginRes.data!!
                // A non-TOKEN result replaces loginResCode so that the next step, such as
                // submitSetPwd, sends the new code.
                if (data.type != "TOKEN") {
                    loginResCode = data.code
                    loginResult.postValue(DzEvent(data))
                    isLoading.postValue(false)
                    return@launch
                }
                UniformUserService.updateToken(data.code)
                val quoteRes = queryQuoteServer()
                if (quoteRes.isSuccessful()) {
                    loginResult.postValue(DzEvent(data))
                } else {
                    val result = Result<String>()
                    result.code = quoteRes.code
                    result.message = quoteRes.message
                    submitBindResult.postValue(result)
                    isLoading.postValue(false)
                }
            }
        }
    }

    /**
     * This sends the loginResCode from the earlier step. It needs no tradeLoginInfo and does not
     * touch isLoading.
     */
    fun submitSetPwd(pwd: String) {
        viewModelScope.launch {
            val resetRes = apiService.setServiceAccountPwd(loginResCode, pwd)
            if (!resetRes.isSuccessful()) {
                val result = Result<String>()
                result.code = resetRes.code
                result.message = resetRes.message
                submitResetResult.postValue(result)
                return@launch
            }
            // The password is saved as soon as the call succeeds, so it stays saved even if the
            // later quote server query fails.
            AccountUtil.savePassword(BUtils.getApp(), pwd)
            val data = resetRes.data!!
            if (data.type != "TOKEN") {
                loginResult.postValue(DzEvent(data))
                return@launch
            }
            UniformUserService.updateToken(data.code)
            val quoteRes = queryQuoteServer()
            if (quoteRes.isSuccessful()) {
                loginResult.postValue(DzEvent(data))
            } else {
                val result = Result<String>()
                result.code = quoteRes.code
                result.message = quoteRes.message
                submitResetResult.postValue(result)
            }
        }
    }
}
