/*
 * Drives the screens for changing the security mobile number: sending SMS codes to the old and new
 * numbers, checking the old-number code, binding the new number and reading the currently bound
 * one. Each public method starts a coroutine in viewModelScope and posts the service's Result,
 * unchanged, into its own LiveData for the UI to observe. The view model keeps no step state, so
 * the order of the steps is left to the caller.
 */
package com.dz.app.main.service.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import com.dz.app.entity.UserResItem
import com.dz.app.main.service.remote.RetrofitBuilder
import com.dz.app.main.service.remote.UniformUserService

import kotlinx.coroutines.launch

class SecurityMobileViewModel constructor() : ViewModel() {
    val getOldCodeResult: MutableLiveData<Result<String>> = MutableLiveData()
    val getCodeResult: MutableLiveData<Result<String>> = MutableLiveData()
    val oldCheckResult: MutableLiveData<Result<String>> = MutableLiveData()
    val bindResult: MutableLiveData<Result<String>> = MutableLiveData()
    val bindMobile: MutableLiveData<String> = MutableLiveData()
    val apiService: UniformUserService = RetrofitBuilder.apiService

    fun checkSmsCode(code: String) {
        viewModelScope.launch {
            oldCheckResult.postValue(
                apiService.checkSecurityMobile(code)
            )
        }
    }

    /**
     * Both parameters default to empty, so calling with no arguments takes the old-number branch,
     * where areaCode is ignored.
     */
    fun getSmsCode(mobile: String = "", areaCode: String = "") {

        viewModelScope.launch {
            if (mobile == "") {
                // No new number given: send the code to the currently bound mobile
                getOldCodeResult.postValue(
                    apiService.sendSmsCode("MODIFY_MOBILE_OLD")
                )
            } else {
                // New-number results go to getCodeResult rather than getOldCodeResult, so
                // observers can tell the two sends apart.
                getCodeResult.postValue(
                    apiService.sendSmsCode(areaCode, mobile, "MODIFY_MOBILE_NEW")
                )
            }
        }
    }

    fun submitBindNewMobile(areaCode: String, mobile: String, code: String) {
        viewModelScope.launch {
            // The service takes code first and then areaCode and mobile, which is not the order of
            // this method's parameters.
            bindResult.postValue(
                apiService.modifySecurityMobile(code, areaCode, mobile)
            )
        }
    }

    fun getBindMobile_2() {
        viewModelScope.launch {
            apiService.getCustomerInfo().apply {
                // On failure nothing is posted, so bindMobile keeps whatever value it held before.
                if (isSuccessful()) {
                    bindMobile.postValue((data as UserResItem).mobile)
                }
            }
        }
    }




}
