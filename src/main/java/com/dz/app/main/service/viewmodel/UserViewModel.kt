package com.dz.app.main.service.viewmodel

import android.content.Context
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.dz.app.entity.BannerItem
import com.dz.app.entity.UserResItem
import com.dz.app.main.service.remote.RetrofitBuilder
import com.dz.app.main.service.remote.uploadFileItem
import com.dz.app.manager.AppManager
import com.dz.app.manager.GlobalConfig
import com.dz.app.manager.onHotUpdate
import com.dz.common.AccountUtil
import com.dz.common.BUtils
import java.io.File
import kotlinx.coroutines.launch

/**
 * The signed-in user's own data: profile, avatar and nickname, password, unread messages, the
 * "Me" banner, quote permission and account deregistration. Each request posts to its LiveData.
 */
class UserViewModel : ViewModel() {
    private val apiService get() = RetrofitBuilder.apiService

    val userInfo = MutableLiveData<UserResItem>()
    val submitResult = MutableLiveData<Result<Any>>()
    val bannerResult = MutableLiveData<Result<BannerItem>>()
    val unreadMsgCount = MutableLiveData(0)
    val getCodeResult = MutableLiveData<Result<String>>()
    val checkBindingSecurityAccount = MutableLiveData<Result<String>>()
    val unregisterAccount = MutableLiveData<Result<String>>()
    private val quoteTips = MutableLiveData<String>()

    fun getQuoteTips(): MutableLiveData<String> = quoteTips

    /** Only a successful reply is posted; the item is also stored as the current user. */
    fun queryUserInfo() {
        viewModelScope.launch {
            val result = apiService.getCustomerInfo()
            if (result.isSuccessful && result.data != null) {
                AccountUtil.putUniformUserInfo(BUtils.getApp(), result.data)
                userInfo.postValue(result.data)
            }
        }
    }

    fun updateNickname(nickname: String) {
        viewModelScope.launch {
            val result = apiService.updateNickname(nickname)
            submitResult.postValue(Result(result.code, result.message, result.data))
        }
    }

    /** Uploads the file, then sets the uploaded URL as the avatar. */
    fun updateAvatar(file: File) {
        viewModelScope.launch {
            val upload = apiService.uploadFileItem(file, "customer_modify_avatar")
            if (!upload.isSuccessful || upload.data == null) {
                submitResult.postValue(Result(upload.code, upload.message))
                return@launch
            }
            val result = apiService.updateAvatar(upload.data.url)
            submitResult.postValue(Result(result.code, result.message, result.data))
        }
    }

    fun getSmsCodeForUpdatePwd() {
        viewModelScope.launch {
            getCodeResult.postValue(apiService.sendSmsCode("UPDATE_PWD"))
        }
    }

    fun updatePwd(code: String, pwd: String) {
        viewModelScope.launch {
            submitResult.postValue(apiService.updatePwd(code, pwd))
        }
    }

    fun checkBindingSecurityAccount() {
        viewModelScope.launch {
            checkBindingSecurityAccount.postValue(apiService.checkBindingSecurityAccount())
        }
    }

    fun unregisterAccount(pwd: String) {
        viewModelScope.launch {
            unregisterAccount.postValue(apiService.unregisterAccount(pwd))
        }
    }

    fun queryUserBanner() {
        viewModelScope.launch {
            bannerResult.postValue(apiService.queryBanner("USER"))
        }
    }

    /** The count is the sum over all message types; a failure leaves the last count. */
    fun queryUnreadNum() {
        if (AccountUtil.isGuest(BUtils.getApp())) {
            return
        }
        viewModelScope.launch {
            val result = apiService.queryUnreadMsgNum()
            if (result.isSuccessful) {
                unreadMsgCount.postValue(result.data?.sumOf { it.num } ?: 0)
            }
        }
    }

    fun updatePushDeviceId(context: Context) {
        val userId = if (!AccountUtil.isGuest(context)) AccountUtil.getUniformUserInfo(context)?.id ?: 0 else 0
        viewModelScope.launch {
            val deviceId = AppManager.getDeviceId()
            if (deviceId.isNotBlank()) {
                apiService.updateDeviceForPush(deviceId, userId)
            }
        }
    }

    /** Applies the permission level and hands its tips to the quote screens. */
    fun getQuotePermission() {
        viewModelScope.launch {
            val result = apiService.getQuotePermission()
            val item = result.data
            if (result.isSuccessful && item != null) {
                GlobalConfig.checkQuotePermission(item)
                quoteTips.postValue(item.tips)
            }
        }
    }

    /** Checks the local H5 packages for updates, when the app runs them locally. */
    fun initHotUpdate(context: Context) {
        if (!AppManager.getAppSetting().isH5Local) {
            return
        }
        viewModelScope.launch {
            onHotUpdate(BUtils.getApp(), 3, null, null)
        }
    }
}
