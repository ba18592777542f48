/*
 * Drives the password-reset flow: requesting an SMS code, verifying it, setting a new password
 * and, when the reset returns a token, recording the phone in login history. The steps must run in
 * order. onInputFinish stores the mobile and area code in userProfile and requests the code.
 * submitCheckCode verifies the code and keeps the server's returned string in resCode.
 * submitResetPwd then sends resCode with the new password. Both later steps do nothing while
 * userProfile is unset.
 */
package com.dz.app.main.service.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.dz.app.entity.InputProfile
import com.dz.app.entity.LoginResItem
import com.dz.app.entity.UserLoginItem
import com.dz.app.main.service.remote.RetrofitBuilder
import com.dz.common.AccountUtil
import com.dz.common.BUtils
import com.dz.common.queryQuoteServer
import com.dz.common.removeDivider
import kotlinx.coroutines.launch

class ForgetPwdViewModel : ViewModel() {

    private val apiService = RetrofitBuilder.apiService
    val userProfile = MutableLiveData<InputProfile>()
    val submitCodeResult = MutableLiveData<Result<String>>()
    val getCodeResult = MutableLiveData<Result<String>>()
    val submitResetResult = MutableLiveData<Result<String>>()
    val loginResult = MutableLiveData<Result<LoginResItem>>()
    /**
     * Set only by a successful submitCheckCode; submitResetPwd sends whatever it holds, so the
     * check must come first.
     */
    private var resCode = ""

    /**
     * Puts the new login first, then the cached entries that are not sameAs it, so a repeat login
     * moves to the front instead of appearing twice. For example, cache [B, A] plus login A is
     * saved as [A, B], with login mode 0.
     */
    private fun saveLoginHistory(loginInfo: UserLoginItem) {
        //保存为历史登录用户
        val list = mutableListOf<UserLoginItem>()
        list.add(loginInfo)
        val app = BUtils.getApp()
        //保存手机号
        AccountUtil.saveAccount(app, loginInfo.phone)
        val cacheList = AccountUtil.getLoginAccountList(
            app,
            0
        )
        cacheList!!.forEach {
            if (!it.sameAs(loginInfo)) {
                list.add(it!!)
            }
        }
        AccountUtil.saveLoginAccountList(
            app,
            list,
            0
        )
        AccountUtil.saveLoginMode(app, 0)
    }

    fun getSmsCode(mobile: String, areaCode: String) {
        viewModelScope.launch {
            val result = apiService.sendSmsCode(areaCode, mobile, "RESET_PWD")
            val res = Result<String>()
            res.code = result.code
            res.message = result.message
            getCodeResult.postValue(res)
        }
    }

    fun onInputFinish(mobile: String, areaCode: String) {
        // This uses value rather than postValue so the later steps can read the profile at once,
        // which means it must be called on the main thread.
        userProfile.value = InputProfile("", "", mobile, areaCode)
        getSmsCode(mobile, areaCode)
    }


    fun submitCheckCode(code: String) {
        // With no profile stored, nothing is sent and no result is posted.
        userProfile.value?.let {
            viewModelScope.launch {
                val result = apiService.checkSmsCode(it.areaCode, it.userMobile, "RESET_PWD", code)
                if (result.isSuccessful()) {
                    // A failed check leaves resCode at its earlier value.
                    resCode = result.data as String
                }
                val res = Result<String>()
                res.code = result.code
                res.message = result.message
                submitCodeResult.postValue(res)
            }
        }
    }

    fun submitResetPwd(pwd: String, smsCode: String) {
        userProfile.value?.let {
            viewModelScope.launch {
                val response = apiService.resetPwd(resCode, pwd)
                val res = Result<String>()
                res.code = response.code
                res.message = response.message
                // The reset result is posted before the login handling, so observers see the reset
                // outcome even when a login follows.
                submitResetResult.postValue(res)
                if (!response.isSuccessful()) {
                    return@launch
                }
                val loginResponse = response as (Result<LoginResItem>)
                // Null data or a type other than "TOKEN" posts the response at once; for "TOKEN",
                // history is saved only if the query succeeds.
                if (loginResponse.data?.type != "TOKEN") {
                    loginResult.postValue(loginResponse)
                } else {
                    val userInfoResult = apiService.queryQuoteServer()
                    if (userInfoResult.isSuccessful()) {
                        saveLoginHistory(
                            UserLoginItem(
                                areaCode = it.areaCode,
                                phone = it.userMobile.removeDivider(),
                                mode = 0
                            )
                        )
                    }
                    // loginResult receives the response whether or not the query succeeded.
                    loginResult.postValue(loginResponse)
                }
            }
        }

    }
}
