/*
 * Loads and saves per-customer settings through the shared API service, each call running in a
 * coroutine that is cancelled when the view model is cleared. Each fetch method asks for one
 * setting category by its code, converts the returned data into its item type through JSON text,
 * and posts a result with the server's code and message on its own LiveData. Both update methods
 * post the raw service response to the single updateResult.
 */
package com.dz.app.main.service.viewmodel

import android.content.Context

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import com.dz.app.entity.GeneralSettingItem
import com.dz.app.entity.LoginSettingItem
import com.dz.app.entity.MessageSettingItem
import com.dz.app.entity.QuoteSettingItem
import com.dz.app.main.service.remote.RetrofitBuilder
import com.dz.app.manager.AppManager
import com.dz.app.manager.Setting
import com.dz.common.AccountUtil
import com.velvono.util.JsonUtil

import kotlinx.coroutines.launch

import org.json.JSONObject

class SettingViewModel : ViewModel() {
    private val apiService = RetrofitBuilder.apiService

    /**
     * updateSetting and updateItemSetting share this, so observers can't tell which update a value
     * answers, and postValue may deliver only the latest of close posts.
     */
    val updateResult = MutableLiveData<Result<String>>()
    val quoteSetting = MutableLiveData<Result<QuoteSettingItem>>()

    val commonSetting = MutableLiveData<Result<GeneralSettingItem>>()

    val loginSetting = MutableLiveData<Result<LoginSettingItem>>()

    val messageSetting = MutableLiveData<Result<MessageSettingItem>>()

    // Probes the config endpoint through the domain first, then directly by address.
    fun checkHttps() {
        // Both probes run one after another in one coroutine, and their responses are discarded.
        viewModelScope.launch {
            apiService.checkGetRequest("https://c.platform.example/gateway/platform/api/config/get")
            apiService.checkGetRequest("https://203.0.113.10:6002/platform/api/config/get")
        }
    }

    fun getQuotationSetting() {
        viewModelScope.launch {
            val response = apiService.getCustomerSetting(Setting.QUOTATION.code)
            // A null payload leaves the item null, but the code and message are still posted, so
            // observers must check data before using it.
            val settingItem = response.data?.let {
                JsonUtil.jsonToBean(it.toString(), QuoteSettingItem::class.java)
            }
            val result: Result<QuoteSettingItem> = Result()
            result.code = response.code
            result.message = response.message
            result.data = settingItem
            quoteSetting.postValue(result)
        }
    }

    /**
     * The value goes to the service unchanged, together with the category code and key.
     */
    fun updateItemSetting(settingType: Setting, key: String, value: Any) {
        viewModelScope.launch {
            val result = apiService.updateCustomerItemSetting(settingType.code, key, value)
            updateResult.postValue(result)
        }
    }

    fun updatePushWithLanguageChanged(context: Context) {
        // Guests, and signed-in users with no id, send 0; the context is read here on the calling
        // thread, before the coroutine starts.
        val userId = if (!AccountUtil.isGuest(context)) AccountUtil.getUniformUserInfo(context)?.id ?: 0 else 0
        viewModelScope.launch {
            val deviceId = AppManager.getDeviceId()
            // With no device id nothing is sent and nothing is posted, so callers get no result.
            if (!deviceId.isNullOrBlank()) {
                apiService.updateDeviceForPush(deviceId, userId)
            }
        }
    }

    fun updateSetting(settingType: Setting, item: Any) {
        viewModelScope.launch {
            // Other objects are turned into JSON text and parsed back, so the service always
            // receives a JSONObject.
            val jsonItem = if (item is JSONObject) {
                item
            } else {
                JSONObject(JsonUtil.beanToJson(item))
            }
            val result = apiService.updateCustomerSetting(settingType.code, jsonItem)
            updateResult.postValue(result)
        }
    }

    fun fetchCommonSetting() {
        viewModelScope.launch {
            val response = apiService.getCustomerSetting(Setting.GENERAL.code)
            // Converted the same way as the quotation setting, into GeneralSettingItem.
            val settingItem = response.data?.let {
                JsonUtil.jsonToBean(it.toString(), GeneralSettingItem::class.java)
            }
            val result: Result<GeneralSettingItem> = Result()
            result.code = response.code
            result.message = response.message
            result.data = settingItem
            commonSetting.postValue(result)
        }
    }

    fun fetchLoginSetting() {
        viewModelScope.launch {
            val response = apiService.getCustomerSetting(Setting.LOGIN.code)
            val settingItem = response.data?.let {
                JsonUtil.jsonToBean(it.toString(), LoginSettingItem::class.java)
            }
            val result: Result<LoginSettingItem> = Result()
            result.code = response.code
            result.message = response.message
            result.data = settingItem
            // postValue is used because it may be called off the main thread.
            loginSetting.postValue(result)
        }
    }

    fun fetchMessageSetting() {
        viewModelScope.launch {
            val response = apiService.getCustomerSetting(Setting.MESSAGE.code)
            val settingItem = response.data?.let {
                JsonUtil.jsonToBean(it.toString(), MessageSettingItem::class.java)
            }
            val result: Result<MessageSettingItem> = Result()
            result.code = response.code
            result.message = response.message
            result.data = settingItem
            messageSetting.postValue(result)
        }
    }
}
