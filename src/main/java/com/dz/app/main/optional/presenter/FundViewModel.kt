/*
 * Loads one page of recommended funds on an IO coroutine tied to the ViewModel's lifetime and
 * publishes the returned Result through fundResult for observers.
 */
package com.dz.app.main.optional.presenter

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.dz.app.main.optional.entity.RecommendFunBean
import com.dz.app.main.service.remote.RetrofitBuilder
import com.dz.app.main.service.remote.UniformUserService
import com.dz.app.main.service.viewmodel.Result
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class FundViewModel :ViewModel(){
    private val apiService: UniformUserService = RetrofitBuilder.apiService
    var fundResult = MutableLiveData<Result<RecommendFunBean>>()
    fun getFundRecommend( fundPageNum: Int) {
        viewModelScope.launch(Dispatchers.IO) {
            val result =  apiService.getFundRecommend(fundPageNum)
            // postValue is needed because this runs off the main thread, where setValue is not
            // allowed.
            fundResult.postValue(result)
        }
    }
}
