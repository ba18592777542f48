package com.dz.app.main.service.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.dz.app.entity.DevicesManagerItem

class DevicesManagerViewModel : ViewModel() {

    val cacheList = mutableListOf<DevicesManagerItem>()
    val devicesList = MutableLiveData<List<DevicesManagerItem>>()

    fun queryDevicesList() {
        val listResult = mutableListOf<DevicesManagerItem>()
        // The sample items are built once per ViewModel. Later calls post a fresh list holding the
        // cached items.
        if (cacheList.isEmpty()) {
            listResult.add(DevicesManagerItem("iphone xxx", "iphone12", 1639963744000))
            listResult.add(DevicesManagerItem("vivo xxx", "vivo", 1639965744000))
            listResult.add(DevicesManagerItem("xiaomi xxx", "xiaomi", 1639967744000))
            cacheList.addAll(listResult)
        } else {
            listResult.addAll(cacheList)
        }
        devicesList.postValue(listResult)
    }
}
