/*
 * Holds the state of a trade password reset: the user's entered profile and the results of getting
 * an SMS code, checking the code and submitting the new password. Each step posts a Result to its
 * own LiveData for the screen to observe. The order of calls comes from the caller, and
 * onInputFinish starts the flow by storing the profile and requesting a code. In all three result
 * methods the outcome comes from a random number, not from the arguments, and the message is
 * converted for the TW theme when a context is given.
 */
package com.dz.app.main.service.viewmodel

import android.content.Context
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.dz.app.entity.InputProfile
import com.dz.common.ThemeUtil
import com.velvono.util.LanguageTransfer
import java.util.Random

class ForgetTradePwdViewModel : ViewModel() {

    /**
     * Set only by onInputFinish, on the calling thread, so it must be called from the main thread.
     */
    val userProfile: MutableLiveData<InputProfile> = MutableLiveData()

    val submitCodeResult: MutableLiveData<Result<String>> = MutableLiveData()

    val getCodeResult: MutableLiveData<Result<String>> = MutableLiveData()

    val submitResetResult: MutableLiveData<Result<String>> = MutableLiveData()

    fun getSmsCode(mobile: String, areaCode: String, context: Context?) {
        // nextInt(5) gives 0 to 4, and rand % 3 is 0 for 0 and 3, so code is -1 (failure) in two
        // of five cases and 0 otherwise.
        val rand = Random().nextInt(5)
        getCodeResult.postValue(
            Result<String>().apply {
                this.code = if (rand % 3 == 0) -1 else 0
                message = if (this.code == -1) "验证码获取失败" else "验证码获取成功"
                // Without a context the message keeps its original script.
                if (context != null && ThemeUtil.isTW(context)) {
                    message = LanguageTransfer.TRANSFER_TOTW.formatValue(message)
                }
            }
        )
    }

    fun onInputFinish(context: Context?, tradeAccount: String, idNo: String, mobile: String, areaCode: String) {
        userProfile.value = InputProfile(tradeAccount, idNo, mobile, areaCode)
        // The profile is stored before the code request, so observers can read it once
        // getCodeResult fires.
        getSmsCode(mobile, areaCode, context)
    }

    /**
     * Uses the same two-in-five failure rule as getSmsCode, with its own verification messages.
     */
    fun submitCheckCode(code: String, context: Context?) {
        val rand = Random().nextInt(5)
        submitCodeResult.postValue(
            Result<String>().apply {
                this.code = if (rand % 3 == 0) -1 else 0
                message = if (this.code == -1) "验证失败" else "验证成功"
                if (context != null && ThemeUtil.isTW(context)){
                    message = LanguageTransfer.TRANSFER_TOTW.formatValue(message)
                }
            }
        )
    }

    /**
     * Posts to submitResetResult using the same random rule and TW conversion.
     */
    fun submitResetPwd(pwd: String, code: String, context: Context?) {
        val rand = Random().nextInt(5)
        submitResetResult.postValue(
            Result<String>().apply {
                this.code = if (rand % 3 == 0) -1 else 0
                message = if (this.code == -1) "提交失败" else "提交成功"
                if (context != null && ThemeUtil.isTW(context)){
                    message = LanguageTransfer.TRANSFER_TOTW.formatValue(message)
                }
            }
        )
    }

}
