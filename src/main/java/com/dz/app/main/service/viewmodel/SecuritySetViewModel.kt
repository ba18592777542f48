/*
 * Fills the security settings screen's LiveData. The auto-login and trade-auth labels come from
 * local account settings and are set at once on the calling thread. Then one coroutine fetches the
 * customer info and then the third-party binding list, one after the other. The customer-info
 * result also decides whether the binding list is used at all.
 */
package com.dz.app.main.service.viewmodel

import android.content.Context

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import com.dz.app.R
import com.dz.app.entity.ThirdPartyBindItem
import com.dz.app.entity.UserResItem
import com.dz.app.main.service.remote.RetrofitBuilder
import com.dz.app.main.service.remote.UniformUserService
import com.dz.common.AccountUtil

import kotlinx.coroutines.launch

class SecuritySetViewModel constructor() : ViewModel() {
    val serviceNum: MutableLiveData<String> = MutableLiveData()
    val mobile: MutableLiveData<String> = MutableLiveData()
    val thirdPartyBind: MutableLiveData<ThirdPartyBindItem> = MutableLiveData()
    val autoLogin: MutableLiveData<String> = MutableLiveData()
    val tradeAuth: MutableLiveData<String> = MutableLiveData()
    private val apiService: UniformUserService = RetrofitBuilder.apiService

    fun init(context: Context) {
        val autoLoginStatus = AccountUtil.getAutoLoginStatus(context)
        // The biometric type is read as an integer code and mapped in the when below.
        val biometricType = AccountUtil.getBiometricType(context, "")
        autoLogin.value =
            if (autoLoginStatus) context.getString(R.string.security_auto_login_on) else context.getString(
                R.string.security_auto_login_off
            )
        // 1 = fingerprint, 2 = face, anything else falls back to the login password
        tradeAuth.value = when (biometricType) {
            1 -> context.getString(R.string.security_biometric_login_fingerprint)
            2 -> context.getString(R.string.security_biometric_login_face)
            else -> context.getString(R.string.security_login_pwd)
        }

        // The two requests run in sequence, so the binding check can see whether the customer-info
        // call succeeded.
        viewModelScope.launch {
            val customerInfo = apiService.getCustomerInfo()
            customerInfo.apply {
                if (isSuccessful()) {
                    // cusNo is converted with toString before it is posted, because serviceNum
                    // holds a String.
                    serviceNum.postValue((data as UserResItem).cusNo.toString())
                    mobile.postValue((data as UserResItem).mobile)
                }
            }
            apiService.getThirdPartyBindList().apply {
                // The cast allows null, so a missing list takes the unbound branch below, as an
                // empty one does.
                val status = data as List<ThirdPartyBindItem>?

                if (customerInfo.isSuccessful() && !status.isNullOrEmpty()) {
                    // bind becomes true at the first item with isBind set and stays true after
                    // that. For example, a list of false, true, false gives true.
                    var bind = false
                    status.forEach {
                        if (!bind){
                           bind = it.isBind
                        }
                    }

                    // The list is collapsed into one item with first argument 0 and status 1 or 0.
                    // It is set with value instead of postValue because viewModelScope runs on the
                    // main thread.
                    thirdPartyBind.value = ThirdPartyBindItem(0, status = if (bind) 1 else 0)
                } else {
                    //未绑定
                    thirdPartyBind.value = ThirdPartyBindItem(0, status = 0)
                }
            }

        }
    }


}
