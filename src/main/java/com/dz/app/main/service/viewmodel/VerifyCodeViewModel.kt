/*
 * Drives a verification-code screen. init records the service type and mobile and, for the
 * two-factor type, builds the list of delivery ways and picks the selected one. requestVerifyCode
 * and submit then post a Result into getCodeResult and submitCodeResult. Each Result's code and
 * message come from a random draw, and the message is converted when ThemeUtil reports the TW
 * theme.
 */
package com.dz.app.main.service.viewmodel

import android.content.Context
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.dz.app.entity.FAWayItem
import com.dz.common.ThemeUtil
import com.velvono.util.LanguageTransfer
import java.util.Random

class VerifyCodeViewModel : ViewModel() {
    companion object {
        const val TYPE_RESET_SERVICE_PWD = 1
        const val TYPE_RESET_TRADE_PWD = 2
        const val TYPE_BIND_SERVICE_ACCOUNT = 3
        const val TYPE_2FA_AUTH = 4
        const val NEXT_STEP = "input_code_next_flow"

        const val PREVIOUS_STEP = "input_code_previous_flow"
    }
    /**
     * Starts at 0, which matches none of the TYPE_ constants until init runs.
     */
    private var serviceType: Int = 0
    val userMobile = MutableLiveData<String>()
    val sendWayList = MutableLiveData<List<FAWayItem>>()
    val sendWay = MutableLiveData<FAWayItem>()
    val submitCodeResult = MutableLiveData<Result<String>>()
    val getCodeResult = MutableLiveData<Result<String>>()
    val destination = MutableLiveData<String>()

    fun init(type: Int, mobile: String) {
        userMobile.value = mobile
        serviceType = type
        val list = arrayListOf<FAWayItem>()
        // Only the two-factor type fills the list. For other types, sendWayList and sendWay stay
        // unset.
        if (serviceType == TYPE_2FA_AUTH) {
            list.add(FAWayItem(true, false, 0, "18999999999"))
            list.add(FAWayItem(false, false, 1, "user@mail.example"))
            list.add(FAWayItem(false, false, 0, "17888888888"))
            var hasDefault = false
            // If several items report isDefault, the last one seen in the loop is kept.
            list.forEach {
                if (it.isDefault) {
                    sendWay.value = it
                    hasDefault = true
                }
            }
            // With no default, the first item is selected. An empty list leaves sendWay unset.
            if (!hasDefault && list.isNotEmpty()) {
                sendWay.value = list[0]
            }
            // sendWay is set synchronously but the list is posted, so observers can see the
            // selection before the list arrives.
            sendWayList.postValue(list)
        }
    }

    fun requestVerifyCode(context: Context?) {
        if (serviceType == TYPE_2FA_AUTH) {
            val wayItem = sendWay.value
        }

        val random = Random()
        // nextInt(5) gives 0 to 4, and i % 3 == 0 holds only for 0 and 3. Code 0 and the success
        // message therefore come out in two of five cases, and -1 otherwise.
        val i = random.nextInt(5)
        getCodeResult.postValue(Result<String>().apply {
            code = if (i % 3 == 0) {
                0
            } else {
                -1
            }
            message = if (i % 3 == 0) {
                "验证码获取成功"
            } else {
                "验证码获取失败"
            }

            // With a null context the message stays as written. Otherwise it is converted only
            // when ThemeUtil.isTW returns true.
            context?.run {
                if (ThemeUtil.isTW(context)) {
                    message = LanguageTransfer.TRANSFER_TOTW.formatValue(message)
                }
            }
        })
    }

    fun submit(code: String, context: Context?) {
        val random = Random()
        // This uses the same draw as requestVerifyCode: i of 0 or 3 posts code 0, while 1, 2 and 4
        // post -1.
        val i = random.nextInt(5)
        submitCodeResult.postValue(Result<String>().apply {
            this.code = if (i % 3 == 0) {
                0
            } else {
                -1
            }
            message = if (i % 3 == 0) {
                "验证成功"
            } else {
                "验证失败"
            }

            context?.run {
                if (ThemeUtil.isTW(context)) {
                    message = LanguageTransfer.TRANSFER_TOTW.formatValue(message)
                }
            }
        })
    }
}
