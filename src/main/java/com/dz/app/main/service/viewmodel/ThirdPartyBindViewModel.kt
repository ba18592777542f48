/*
 * Manages linking and unlinking WeChat and Facebook accounts to the user's account. queryBindList
 * fills both cacheList and bindList, and toNextFlow then selects the matching item into
 * currentThirdParty before it either starts authorization or routes to the unbind screen.
 * submitBind and submitUnbind act on currentThirdParty, so a selection must come first or they do
 * nothing. The WeChat API object is created and registered in init and used later by
 * sendWxAuthRequest.
 */
package com.dz.app.main.service.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.dz.app.R
import com.dz.app.entity.CheckPwdItem
import com.dz.app.entity.ThirdParty
import com.dz.app.entity.ThirdPartyBindItem
import com.dz.app.main.service.remote.RetrofitBuilder
import com.dz.app.main.service.remote.UniformUserService
import com.dz.app.manager.AppManager
import com.dz.common.BUtils
import com.dz.common.DzEvent
import com.velvono.util.ThreadUtils
import com.tencent.mm.opensdk.modelmsg.SendAuth
import com.tencent.mm.opensdk.openapi.IWXAPI
import com.tencent.mm.opensdk.openapi.WXAPIFactory
import kotlinx.coroutines.launch

class ThirdPartyBindViewModel : ViewModel() {
    /**
     * Replaced only on a successful, non-empty query, so a failed refresh keeps the previous
     * entries here while bindList becomes empty.
     */
    private val cacheList: MutableList<ThirdPartyBindItem> = mutableListOf()
    private val apiService: UniformUserService = RetrofitBuilder.getApiService()

    val bindList: MutableLiveData<List<ThirdPartyBindItem>> = MutableLiveData()
    var currentThirdParty: MutableLiveData<ThirdPartyBindItem> = MutableLiveData()
    val destination = MutableLiveData<String>()
    val unbindResult = MutableLiveData<Result<String>>()
    val thirdPartyAuthResult = MutableLiveData<Result<String>>()
    val openFacebookAuth = MutableLiveData<DzEvent<String>>()

    private var wxApi: IWXAPI? = null

    // 0 = WeChat, 1 = Facebook
    private fun getChannelByType(type: Int): String =
            when (type) {
                0 -> ThirdParty.WX.channel
                1 -> ThirdParty.FACEBOOK.channel
                else -> ""
            }

    private fun getThirdPartyAuth(type: Int) {
        when (type) {
            0 -> {
                // The test is `== false`, so a null wxApi goes to the else branch, where the
                // request silently does nothing; code 100 with an empty message signals that
                // WeChat is not installed.
                if (wxApi?.isWXAppInstalled == false) {
                    thirdPartyAuthResult.postValue(Result<String>().apply {
                        code = 100
                        message = ""
                    })
                } else {
                    ThreadUtils.doSync { sendWxAuthRequest(this) }
                }
            }
            // Wrapped in DzEvent so the Facebook login request is consumed as a single event.
            1 -> openFacebookAuth.postValue(DzEvent("auth_facebook"))
            else -> {
            }
        }
    }

    fun queryBindList() {
        viewModelScope.launch {
            val result = apiService.getThirdPartyBindList()
            val queryList = result.data

            // An empty list from the server is handled like a failure, and observers receive an
            // empty list.
            if (result.isSuccessful() && !queryList.isNullOrEmpty()) {
                cacheList.clear()
                cacheList.addAll(queryList)
                bindList.postValue(queryList)
            } else {
                bindList.postValue(mutableListOf())
            }
        }
    }

    fun submitBind(authCode: String) {
        viewModelScope.launch {
            // Set only through setCurrentThirdParty; while it is null nothing is posted at all.
            val tp = currentThirdParty.value

            if (tp != null) {
                val bindResult = apiService.bindThirdParty(tp.channel, authCode)
                thirdPartyAuthResult.postValue(bindResult)
            }
        }
    }

    fun submitUnbind(pwd: String) {
        viewModelScope.launch {
            val tp = currentThirdParty.value ?: return@launch
            val checkServicePwdResult = apiService.checkServicePwd(pwd)

            // The service password must pass before any unbind call; on failure the server's code
            // is paired with a local error string.
            if (!checkServicePwdResult.isSuccessful() || !((checkServicePwdResult.data as CheckPwdItem).success)) {
                unbindResult.postValue(Result<String>().apply {
                    code = checkServicePwdResult.code
                    message = BUtils.getApp().getString(R.string.third_party_unbind_check_failed)
                })
                return@launch
            }

            // This local name shadows the LiveData property, hence the qualified reference on the
            // next line.
            val unbindResult = apiService.unbindThirdParty(tp.channel)
            this@ThirdPartyBindViewModel.unbindResult.postValue(unbindResult)
        }
    }

    fun toNextFlow(type: Int) {
        setCurrentThirdParty(type)

        // If bindList has not loaded, nothing happens. Example: type 1 with a Facebook entry whose
        // isBind is true sets destination to THIRD_PARTY_UNBIND; with isBind false it starts
        // authorization.
        bindList.value?.forEach {
            if (it.channel == getChannelByType(type)) {
                if (!it.isBind) {
                    getThirdPartyAuth(type)
                } else {
                    destination.value = THIRD_PARTY_UNBIND
                }
            }
        }
    }

    /**
     * If several entries share a channel, the last match is kept.
     */
    fun setCurrentThirdParty(type: Int) {
        cacheList.forEach {
            if (it.channel == getChannelByType(type)) {
                currentThirdParty.value = it
            }
        }
    }

    init {
        wxApi = WXAPIFactory.createWXAPI(
                BUtils.getApp(), AppManager.getWxAppId(), true)
        wxApi?.registerApp(AppManager.getWxAppId())
    }

    companion object {
        const val BIND_STATUS = "bind_status"
        const val THIRD_PARTY_UNBIND = "third_party_unbind"
        const val THIRD_PARTY_BIND = "third_party_bind"
        /**
         * Sits in the companion object, so it takes the model to reach its private wxApi.
         */
        fun sendWxAuthRequest(model: ThirdPartyBindViewModel) {
            val req = SendAuth.Req()
            req.scope = "snsapi_userinfo"
            req.state = "wechat_sdk_demo_test"
            model.wxApi?.sendReq(req)
        }
    }
}
