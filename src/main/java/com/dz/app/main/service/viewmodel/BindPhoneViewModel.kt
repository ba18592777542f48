/*
 * Binds a mobile number to a third-party login through the API service and reports each outcome on
 * LiveData that the screen observes. getSmsCode requests a code for the "LOGIN_BIND_MOBILE"
 * purpose and posts its code and message to getCodeResult, and bindPhone then submits that code. A
 * failure lands on bindResult as a code/message Result, while a successful bind posts the login
 * item to loginResult wrapped in DzEvent. All requests run in viewModelScope.
 */
package com.dz.app.main.service.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.dz.app.entity.LoginResItem
import com.dz.app.main.service.remote.RetrofitBuilder
import com.dz.common.DzEvent
import com.dz.common.queryQuoteServer
import kotlinx.coroutines.launch

class BindPhoneViewModel : ViewModel() {

    private val apiService = RetrofitBuilder.apiService
    val bindResult = MutableLiveData<Result<String>>()
    val getCodeResult = MutableLiveData<Result<String>>()
    val loginResult = MutableLiveData<DzEvent<LoginResItem>>()

    fun bindPhone(bindCode: String, areaCode: String, mobile: String, code: String) {
        viewModelScope.launch {
            // The arguments go in a different order from this method's parameters: the SMS code
            // comes second, before the area code and mobile.
            val response = apiService.bindMobileWithThirdParty(bindCode, code, areaCode, mobile)
            if (!response.isSuccessful()) {
                val result = Result<String>()
                result.code = response.code
                result.message = response.message
                bindResult.postValue(result)
            } else {
                val loginResItem = response.data as (LoginResItem)
                // Only a "TOKEN" login type needs the extra queryQuoteServer call before the login
                // is reported; any other type is posted straight away.
                if (loginResItem.type != "TOKEN") {
                    loginResult.postValue(DzEvent(loginResItem))
                } else {
                    val userInfoResult = apiService.queryQuoteServer()
                    if (userInfoResult.isSuccessful()) {
                        loginResult.postValue(DzEvent(loginResItem))
                    } else {
                        // If the follow-up query fails, its code and message go to bindResult
                        // instead, and loginResult receives nothing.
                        val result = Result<String>()
                        result.code = userInfoResult.code
                        result.message = userInfoResult.message
                        bindResult.postValue(result)
                    }
                }
            }
        }
    }

    fun getSmsCode(mobile: String, areaCode: String) {
        viewModelScope.launch {
            val result = apiService.sendSmsCode(areaCode, mobile, "LOGIN_BIND_MOBILE")
            val res = Result<String>()
            res.code = result.code
            res.message = result.message
            getCodeResult.postValue(res)
        }
    }

}
