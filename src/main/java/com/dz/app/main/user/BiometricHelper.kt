/*
 * Runs a biometric check for one screen and reports a single pass or fail to the
 * IAuthorizeCallback, along with a toast whose wording depends on isOpenAuthorize.
 * openFingerprintAuthorize is the entry point: it asks BiometricManager whether weak biometrics
 * can be used. It shows the system prompt when they can, fails for unusable statuses, and offers
 * an enrolment dialog when nothing is enrolled. Enrolment is started for a result under request
 * code 8888, so the host activity's result has to be passed to onActivityResult, which re-checks
 * and then either prompts or fails. The two enrolment flags carry state from the dialog handler to
 * that result handler.
 */
package com.dz.app.main.user

import android.app.Activity
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.provider.Settings
import androidx.biometric.BiometricManager
import androidx.biometric.BiometricManager.Authenticators.BIOMETRIC_WEAK
import androidx.biometric.BiometricManager.BIOMETRIC_ERROR_HW_UNAVAILABLE
import androidx.biometric.BiometricManager.BIOMETRIC_ERROR_NONE_ENROLLED
import androidx.biometric.BiometricManager.BIOMETRIC_ERROR_NO_HARDWARE
import androidx.biometric.BiometricManager.BIOMETRIC_ERROR_SECURITY_UPDATE_REQUIRED
import androidx.biometric.BiometricManager.BIOMETRIC_ERROR_UNSUPPORTED
import androidx.biometric.BiometricManager.BIOMETRIC_STATUS_UNKNOWN
import androidx.biometric.BiometricManager.BIOMETRIC_SUCCESS
import androidx.biometric.BiometricPrompt
import androidx.fragment.app.FragmentActivity
import com.dz.app.R
import com.dz.app.widget.dialog.DialogManager
import com.velvono.util.CommonUtils
import com.velvono.util.LogUtils
import com.velvono.util.UIUtils

/**
 * 生物识别辅助类
 */
class BiometricHelper(
    /**
     * 页面类型：
     * true 开启验证
     * false 验证操作
     */
    val isOpenAuthorize: Boolean = false,
    val context: Context,
    val callback: IAuthorizeCallback,
) {

    /**
     * Set together with isEnrollApiSupport only when the enrol screen could not be launched;
     * onActivityResult clears it on the next non-OK result.
     */
    private var isEnrollError: Boolean = false

    /**
     * Turns false only in the fallback path and is never set back, so for the rest of this
     * instance every non-OK result re-checks enrolment instead of failing.
     */
    private var isEnrollApiSupport = true

    /**
     * 再次检查用户是否在系统设置中进行过生物识别录入，已录入时进行生物识别验证
     */
    private fun checkFingerprintAgain() {
        val biometricManager = BiometricManager.from(context)
        // Any status other than success here, including still having nothing enrolled after
        // returning from settings, ends as a failure without showing the dialog again.
        when (biometricManager.canAuthenticate(BIOMETRIC_WEAK)) {
            BIOMETRIC_SUCCESS -> {
                LogUtils.DEBUG.e("应用可以进行生物识别技术进行身份验证")
                showBiometricPrompt()
            }
            else -> {
                onAuthorizeFail()
            }
        }
    }

    /**
     * 授权失败
     */
    private fun onAuthorizeFail() {
        // In the opening flow the second string is passed as the format argument of the first;
        // otherwise a fixed unlock-failure text is used.
        val text: String = if (isOpenAuthorize) {
            context.getString(R.string.verify_open_biometric_failed).format(context.getString(R.string.verify_trade_setting_biometric_finger2))
        } else {
            context.getString(R.string.trade_unlock_authorize_failed)
        }
        CommonUtils.toast(context, text)
        // Status failures, the dialog's cancel button, prompt errors and final enrolment results
        // all end here with false.
        callback.onAuthorizeResult(false)
    }

    /**
     * 授权成功
     */
    private fun onAuthorizeSuccess() {
        val text: String = if (isOpenAuthorize) {
            context.getString(R.string.verify_open_biometric_success).format(context.getString(R.string.verify_trade_setting_biometric_finger2))
        } else {
            context.getString(R.string.trade_unlock_authorize_success)
        }
        CommonUtils.toast(context, text)
        // Only onAuthenticationSucceeded leads here, so true is reported solely for a recognised
        // biometric.
        callback.onAuthorizeResult(true)
    }

    private fun showBiometricPrompt() {
        val promptTitle = if (isOpenAuthorize) context.getString(R.string.verify_open_fingerprint_prompt_title) else context.getString(R.string.authorize_to_unlock)
        // A prompt limited to biometrics needs a negative button; pressing it arrives as an error
        // in onAuthenticationError and so counts as a failure.
        val promptInfo: BiometricPrompt.PromptInfo = BiometricPrompt.PromptInfo.Builder()
            .setTitle(promptTitle)
            .setNegativeButtonText(context.getString(R.string.btn_cancel))
            .build()
        val authenticationCallback = object : BiometricPrompt.AuthenticationCallback() {

            override fun onAuthenticationError(errorCode: Int, errString: CharSequence) {
                super.onAuthenticationError(errorCode, errString)
                LogUtils.DEBUG.e("Authentication error:[$errorCode, $errString]")
                // Errors close the prompt, covering user cancel and too many attempts, so this is
                // where a dismissed prompt becomes a failure.
                onAuthorizeFail()
            }

            override fun onAuthenticationSucceeded(result: BiometricPrompt.AuthenticationResult) {
                super.onAuthenticationSucceeded(result)
                LogUtils.DEBUG.e("生物识别验证通过：$result")
                onAuthorizeSuccess()
            }

            // Called for each unrecognised attempt while the prompt stays open; the result is
            // reported only on a success or an error.
            override fun onAuthenticationFailed() {
                super.onAuthenticationFailed()
                LogUtils.DEBUG.e("Authentication failed")
            }
        }
        val activity = context
        // The prompt needs a FragmentActivity; with any other context nothing is shown and the
        // callback is never called.
        if (activity is FragmentActivity) {
            BiometricPrompt(activity, authenticationCallback).authenticate(promptInfo)
        }
    }

    private fun showRecordFingerprintHintDialog() {
        val content = UIUtils.getString(context, R.string.verify_open_no_fingerprint_hint)
        val cancel = UIUtils.getString(context, R.string.btn_cancel)
        val confirm = UIUtils.getString(context, R.string.btn_confirm)
        // Button clicks are forwarded unchanged to onRecordHintDialogResult, which acts only on
        // which.
        DialogManager.showTextConfirmDialog(context, content, "", cancel, confirm, false) { title, which, text -> onRecordHintDialogResult(title, which, text) }
    }

    fun onRecordHintDialogResult(title: String?, which: Int, text: String?) {
        when (which) {
            DialogInterface.BUTTON_POSITIVE -> {
                try {
                    val enrollIntent = Intent(Settings.ACTION_BIOMETRIC_ENROLL)
                    // The enrol screen is told to accept strong biometrics or a device credential,
                    // combined as one bit flag.
                    enrollIntent.putExtra(
                        Settings.EXTRA_BIOMETRIC_AUTHENTICATORS_ALLOWED,
                        BiometricManager.Authenticators.BIOMETRIC_STRONG
                                or BiometricManager.Authenticators.DEVICE_CREDENTIAL
                    )
                    val activity = context
                    // Outside a FragmentActivity no screen is started, so no result arrives and
                    // the callback is not called.
                    if (activity is FragmentActivity) {
                        // 8888: 生物识别录入请求码
                        activity.startActivityForResult(enrollIntent, 8888)
                    }
                } catch (e: Exception) {
                    // 系统不支持录入页面时，改为打开安全设置
                    isEnrollApiSupport = false
                    isEnrollError = true
                    e.printStackTrace()
                    // The fallback uses the same request code, so onActivityResult handles both
                    // screens alike.
                    val settingsIntent = Intent(Settings.ACTION_SECURITY_SETTINGS)
                    val activity = context
                    if (activity is FragmentActivity) {
                        activity.startActivityForResult(settingsIntent, 8888)
                    }
                }
            }
            // Cancel reports failure; any other which value is ignored and nothing is reported.
            DialogInterface.BUTTON_NEGATIVE -> {
                onAuthorizeFail()
            }
        }
    }

    fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Results with other request codes are ignored here.
        if (requestCode == 8888) {
            if (resultCode == Activity.RESULT_OK) {
                // An OK result still goes through a fresh capability check instead of assuming
                // enrolment succeeded.
                checkFingerprintAgain()
            } else {
                // Only the first non-OK result after falling back to security settings lands here;
                // it clears the flag and re-checks enrolment.
                if (isEnrollError) {
                    isEnrollError = false
                    checkFingerprintAgain()
                    return
                }
                if (!isEnrollApiSupport) {
                    checkFingerprintAgain()
                    return
                }
                // With the enrol screen working, a cancelled enrolment is final. Example: after
                // the fallback, if the user backs out twice, the first result clears isEnrollError
                // and re-checks, and the second sees isEnrollApiSupport false and re-checks again,
                // so neither reaches this line.
                onAuthorizeFail()
            }
        }
    }

    fun openFingerprintAuthorize() {
        val biometricManager = BiometricManager.from(context)
        // These statuses log and report failure to the callback.
        val fail = { message: String ->
            LogUtils.DEBUG.e(message)
            onAuthorizeFail()
        }
        // Only BIOMETRIC_SUCCESS shows the prompt and only NONE_ENROLLED shows the dialog; each
        // other listed status fails through fail, and a status the when does not list does
        // nothing.
        when (biometricManager.canAuthenticate(BIOMETRIC_WEAK)) {
            BIOMETRIC_SUCCESS -> {
                LogUtils.DEBUG.e("应用可以进行生物识别技术进行身份验证")
                showBiometricPrompt()
            }
            BIOMETRIC_ERROR_NO_HARDWARE -> fail("该设备上没有搭载可用的生物特征功能")
            BIOMETRIC_ERROR_HW_UNAVAILABLE -> fail("生物识别功能当前不可用")
            BIOMETRIC_ERROR_NONE_ENROLLED -> {
                LogUtils.DEBUG.e("用户没有录入生物识别数据")
                showRecordFingerprintHintDialog()
            }
            BIOMETRIC_ERROR_SECURITY_UPDATE_REQUIRED -> fail("需要安全更新后才可使用生物识别")
            BIOMETRIC_ERROR_UNSUPPORTED -> fail("该版本不支持生物识别")
            BIOMETRIC_STATUS_UNKNOWN -> fail("未知状态")
        }
    }

}
