/*
 * Holds the stored footprint list from AppManager and an edit-mode flag. After every load,
 * including the reload after a deletion, all items have their selection cleared.
 */
package com.dz.app.main.service.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.dz.app.entity.FootprintItem
import com.dz.app.manager.AppManager

class FootprintViewModel : ViewModel() {

    val isEditMode = MutableLiveData(false)
    val footprintList = MutableLiveData<List<FootprintItem>>()

    fun requestFootprintList() {
        val list = AppManager.getFootPrintList()
        list.forEach {
            it.isCheck = false
        }
        footprintList.postValue(list)
    }

    fun submitEdit(list: List<Int>) {
        // The ints go straight to AppManager.deleteFootprint, which decides what they identify.
        AppManager.deleteFootprint(list)
        requestFootprintList()
    }

}
