/*
 * Keeps the trade page's shared state in LiveData fields and runs its server calls in
 * viewModelScope, so they are cancelled when the ViewModel is cleared. Each network method posts
 * its outcome with postValue into a matching result field. The page reacts by observing those
 * fields rather than reading return values.
 */
package com.dz.app.main.service.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.dz.app.entity.TradeSettingItem
import com.dz.app.main.service.remote.RetrofitBuilder
import com.dz.app.main.service.remote.UniformUserService
import com.dz.app.main.trade.bean.TradeTabMarketType
import com.dz.app.manager.AppManager
import com.dz.app.manager.Setting
import com.dz.app.manager.TradeManager
import com.dz.common.AccountUtil
import com.dz.common.BUtils
import com.velvono.util.JsonUtil
import kotlinx.coroutines.launch
import org.json.JSONObject

class TradeViewModel : ViewModel() {
    val isLevelTop = MutableLiveData(true)
    val settingResult = MutableLiveData<Result<TradeSettingItem>>()

    val updateResult = MutableLiveData<Result<String>>()

    val assetCardIsFoldResult = MutableLiveData<Boolean>()
    val marketTabChangeResult = MutableLiveData<TradeTabMarketType>()

    val checkTokenResult = MutableLiveData<Result<String>>()

    private val apiService = RetrofitBuilder.apiService

    val isDelayTipShow = MutableLiveData(false)

    /**
     * 如果延时提示应该显示，且用户没有关掉延时提示，则显示延时提示
     */
    fun checkQuoteTipShow(isTipNeed:Boolean) {
        // This is written with value rather than postValue, so it must be called on the main
        // thread. The tip shows only when the app setting enables it, the caller needs it and the
        // user has not closed it.
        isDelayTipShow.value = AppManager.getAppSetting().isDelayTipEnableInTrade
                && isTipNeed && !AppManager.isUserCloseQuoteTip
    }

    /**
     * 检查交易 token，返回 76 或 30231 时通知页面，否则检查交易是否超时
     */
    fun checkTradeIdleOnResume() {
        viewModelScope.launch {
            val result = apiService.checkTradeToken()
            // Any other code, including success, runs the idle-timeout check instead, so
            // checkTokenResult is posted only for the two listed codes.
            when (result.code) {
                76, 30231 -> {
                    checkTokenResult.postValue(result)
                }
                else -> {
                    TradeManager.checkTimeForIdle()
                }
            }
        }
    }

    fun getTradeSetting() {
        viewModelScope.launch {
            // An empty token or a guest account ends the coroutine without posting anything, so
            // observers of settingResult get no update in that case.
            if (UniformUserService.token == "" || AccountUtil.isGuest(BUtils.getApp())) {
                return@launch
            }
            val result = apiService.getCustomerSetting(Setting.TRADE.code)
            if (result.isSuccessful) {
                val setting = if (result.data != null) {
                    // The untyped data is turned into JSON and parsed back into a
                    // TradeSettingItem. If parsing yields null, a default item is used.
                    JsonUtil.jsonToBean(JsonUtil.beanToJson(result.data), TradeSettingItem::class.java) ?: TradeSettingItem()
                } else {
                    val defaultSetting = TradeSettingItem()
                    val request = JSONObject(JsonUtil.beanToJson(defaultSetting))
                    // When the server holds no setting, the defaults are written back. The outcome
                    // of this update is not checked, and the defaults are posted either way.
                    apiService.updateCustomerSetting(Setting.TRADE.code, request)
                    defaultSetting
                }
                settingResult.postValue(Result<TradeSettingItem>().apply {
                    code = result.code
                    data = setting
                })
            } else {
                // On failure the result carries only the code and message, and its data is left
                // unset.
                settingResult.postValue(Result<TradeSettingItem>().apply {
                    this.code = result.code
                    this.message = result.message
                })
            }
        }
    }

    fun updateItemSetting(settingType: Setting, key: String, value: Any) {
        viewModelScope.launch {
            val result = apiService.updateCustomerItemSetting(settingType.code, key, value)
            // The server result is forwarded unchanged, whatever its code.
            updateResult.postValue(result)
        }
    }
}
