/*
 * Fetches the account's login devices and exposes them as devicesList for the UI. The request runs
 * in viewModelScope, and the response text is parsed into DevicesManagerItem objects.
 */
package com.dz.app.main.service.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.dz.app.entity.DevicesManagerItem
import com.dz.app.main.service.remote.RetrofitBuilder
import com.google.gson.reflect.TypeToken
import com.velvono.util.JsonUtil
import kotlinx.coroutines.launch

class DevicesManagerViewModel : ViewModel() {

    private val apiService = RetrofitBuilder.apiService
    val devicesList = MutableLiveData<List<DevicesManagerItem>>()

    /** The server answers the list as JSON text, this device first; a failed request posts an empty list. */
    fun queryDevicesList() {
        viewModelScope.launch {
            val result = apiService.getLoginDeviceList()
            val list: List<DevicesManagerItem>? = if (result.isSuccessful()) {
                // The anonymous TypeToken subclass keeps the generic element type at runtime, so
                // Gson can build DevicesManagerItem objects rather than untyped maps.
                JsonUtil.jsonToBeanList(result.data, object : TypeToken<List<DevicesManagerItem>>() {}.type)
            } else null
            // A null from either branch becomes an empty list, so observers never receive null.
            devicesList.postValue(list ?: emptyList())
        }
    }
}
