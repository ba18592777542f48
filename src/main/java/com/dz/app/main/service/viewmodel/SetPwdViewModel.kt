/*
 * Runs a small step machine for the password flows. init stores the service type and picks the
 * first destination, and each later nextPage or submit call moves destination on by one step.
 * Observers of destination switch screens when it changes.
 */
package com.dz.app.main.service.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

import com.dz.app.entity.InputProfile

class SetPwdViewModel constructor() : ViewModel() {
    val destination: MutableLiveData<String> = MutableLiveData()
    val userProfile: MutableLiveData<InputProfile> = MutableLiveData()
    /**
     * Stays 0 until init is called. Before that, nextPage matches no branch and does nothing.
     */
    private var serviceType: Int = 0

    companion object {
        const val INPUT_USER_PROFILE = "input_user_profile"
        const val INPUT_VERIFY_CODE = "input_verify_code"

        const val INPUT_PWD = "input_pwd"
        const val NEXT_FLOW = "next_flow"
        const val FINISH_FLOW = "finish_flow"

        const val TYPE_RESET_SERVICE_PWD = 1
        const val TYPE_RESET_TRADE_PWD = 2
        const val TYPE_BIND_SERVICE_SET_PWD = 3
        const val TYPE_MODIFY_PWD = 4
        const val TYPE_2FA_AUTH = 5
    }

    fun init(serviceType: Int) {
        this.serviceType = serviceType
        // TYPE_2FA_AUTH and unknown types set no destination here, and nextPage does not advance
        // them either.
        when (serviceType) {
            TYPE_RESET_SERVICE_PWD, TYPE_RESET_TRADE_PWD ->
                destination.value = INPUT_USER_PROFILE
            TYPE_BIND_SERVICE_SET_PWD, TYPE_MODIFY_PWD ->
                destination.value = INPUT_PWD
        }
    }

    fun nextPage() {
        when (serviceType) {
            TYPE_RESET_SERVICE_PWD, TYPE_RESET_TRADE_PWD -> {
                // The reset flows go from INPUT_USER_PROFILE to INPUT_VERIFY_CODE, then INPUT_PWD,
                // then NEXT_FLOW. Once destination reaches NEXT_FLOW, further calls leave it
                // unchanged.
                when (destination.value) {
                    INPUT_USER_PROFILE -> {
                        destination.value = INPUT_VERIFY_CODE
                    }
                    INPUT_VERIFY_CODE -> {
                        destination.value = INPUT_PWD
                    }
                    INPUT_PWD -> {
                        destination.value = NEXT_FLOW
                    }
                }
            }
            // These flows start at INPUT_PWD, so one call takes them to NEXT_FLOW.
            TYPE_BIND_SERVICE_SET_PWD, TYPE_MODIFY_PWD -> {
                destination.value = NEXT_FLOW
            }
        }
    }

    /**
     * Submitting advances the step exactly as nextPage does.
     */
    fun submit() {
        nextPage()
    }



}
