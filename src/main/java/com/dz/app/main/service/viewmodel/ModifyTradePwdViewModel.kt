/*
 * Sends a trade password change through the shared API service and posts the server's reply to
 * result for observers.
 */
package com.dz.app.main.service.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.dz.app.main.service.remote.RetrofitBuilder
import kotlinx.coroutines.launch

class ModifyTradePwdViewModel : ViewModel() {
    val result = MutableLiveData<Result<String>>()

    private val apiService = RetrofitBuilder.apiService
    fun submitModifyPwd(oldPwd: String, pwd: String) {
        viewModelScope.launch {
            val r = apiService.changeTradePwd(oldPwd, pwd)
            // Only the reply's code and message are kept, and each submission posts a fresh value.
            result.postValue(Result(r.code, r.message))
        }
    }
}
