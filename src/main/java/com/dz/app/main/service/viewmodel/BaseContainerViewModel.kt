/*
 * Holds observable state for a container screen's right title button: its text, its configuration
 * and its enabled flag.
 */
package com.dz.app.main.service.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

import com.dz.app.entity.AppButtonItem

class BaseContainerViewModel : ViewModel() {
    val rightText = MutableLiveData<String?>()
    val rightTextParam = MutableLiveData<AppButtonItem?>()
    val rightTextEnable = MutableLiveData<Boolean?>()

    fun setTitleRightButton(buttonParam: AppButtonItem) {
        // setValue requires the main thread.
        rightTextParam.value = buttonParam
    }
}
