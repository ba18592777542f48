/*
 * Manages the auto-login setting. The server copy is read and written through UniformUserService,
 * and a keep-alive time is kept locally through AccountUtil. init posts the stored time and starts
 * loading the server setting. Turning the switch on first checks the password and only then saves
 * autoLogin = true, while submitLoginSetting saves either value with no check. Results reach
 * observers only through the LiveData fields. They are posted from coroutines in viewModelScope,
 * so pending calls stop when the ViewModel is cleared.
 */
package com.dz.app.main.service.viewmodel

import android.content.Context
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.dz.app.entity.LoginSettingItem
import com.dz.app.main.service.remote.RetrofitBuilder
import com.dz.app.main.service.remote.UniformUserService
import com.dz.app.manager.Setting
import com.dz.common.AccountUtil
import com.dz.common.BUtils
import com.dz.common.DzEvent
import com.velvono.util.JsonUtil
import kotlinx.coroutines.launch
import org.json.JSONObject

class AutoLoginSettingViewModel : ViewModel() {

    /**
     * Read once at construction. A later RetrofitBuilder.updateUrl() replaces apiService there but
     * not here.
     */
    private val api: UniformUserService = RetrofitBuilder.apiService

    val switchStatus = MutableLiveData<Boolean>()

    val keepAliveTime = MutableLiveData<Int>()

    val msgEvent = MutableLiveData<DzEvent<String>>()

    val loginSetting = MutableLiveData<Result<LoginSettingItem>>()

    val updateResult = MutableLiveData<Result<String>>()


    fun changeKeepAliveTime(time: Int) {
        // Zero is ignored, so the stored time stays unchanged.
        if (time != 0) {
            AccountUtil.saveKeepAliveTime(BUtils.getApp(), time)
        }
    }

    fun checkUserPwdWhileSwitchOn(pwd: String, submitResult: (boolean: Boolean) -> Boolean) {
        viewModelScope.launch {
            val result = api.checkServicePwd(pwd)
            // Both the call and the success flag in its data must hold. Any other outcome reports
            // false and turns the switch off without a message.
            if (result.isSuccessful && result.data!!.success) {
                // The caller hears of the password match before the setting is saved, so it learns
                // the save outcome only through switchStatus and msgEvent.
                submitResult(true)
                val item = LoginSettingItem()
                item.autoLogin = true
                val jsonObj = JsonUtil.beanToJson(item)
                val o = JSONObject(jsonObj)
                val code = Setting.LOGIN.code
                val updateResult = api.updateCustomerSetting(code, o)
                if (updateResult.isSuccessful) {
                    switchStatus.postValue(true)
                } else {
                    msgEvent.postValue(DzEvent(updateResult.message))
                    switchStatus.postValue(false)
                }
            } else {
                submitResult(false)
                switchStatus.postValue(false)

            }
        }
    }

    fun init(context: Context) {
        val keepAliveTime = AccountUtil.getKeepAliveTime(context)
        this.keepAliveTime.postValue(keepAliveTime)

        loadLoginSetting()
    }

    /**
     * Unlike the switch-on path, this saves the value without a password check and leaves
     * switchStatus alone, so the caller reads updateResult instead.
     */
    fun submitLoginSetting(isAutoLogin: Boolean) {
        viewModelScope.launch {
            val item = LoginSettingItem()
            item.autoLogin = isAutoLogin
            val jsonObj = JsonUtil.beanToJson(item)
            val o = JSONObject(jsonObj)
            val code = Setting.LOGIN.code
            val result: Result<String> = api.updateCustomerSetting(code, o)
            updateResult.postValue(result)
        }
    }

    fun loadLoginSetting() {
        viewModelScope.launch {
            val result = api.getCustomerSetting(Setting.LOGIN.code)
            // Null data gives a null item. Code and message are copied either way, so observers
            // still see the server's outcome.
            var item = if (result.data?.toString() != null) {
                JsonUtil.jsonToBean(result.data.toString(), LoginSettingItem::class.java)
            } else null
            val loginSettingResult = Result<LoginSettingItem>()
            loginSettingResult.code = result.code
            loginSettingResult.message = result.message
            loginSettingResult.data = item

            loginSetting.postValue( loginSettingResult )
        }
    }

}
