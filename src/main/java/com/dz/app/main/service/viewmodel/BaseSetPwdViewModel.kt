package com.dz.app.main.service.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

/**
 * Shared by the password fragments of one activity: a fragment that leaves the flow asks the set
 * password page to clear its inputs.
 */
class BaseSetPwdViewModel : ViewModel() {
    /** 100 asks the observers to clear every input field. */
    val clearFlag = MutableLiveData<Int>()

    fun resetViews() {
        clearFlag.postValue(100)
    }
}
