/*
 * Lets the user turn biometric verification for trades on or off and choose between fingerprint
 * and face. The view model's biometricType LiveData is the single source of state: 0 is off, 1 is
 * fingerprint and 2 is face, and every change is both persisted through changeBiometricType and
 * pushed into that LiveData, whose observer redraws the switch, radio group and check icon.
 * Turning fingerprint on first checks device capability with BiometricManager, then shows a
 * BiometricPrompt or sends the user to enrollment and re-checks in onActivityResult. Face results
 * arrive as a local broadcast. Programmatic radio changes detach the group listener so they do not
 * restart a verification flow.
 */
package com.dz.app.main.login.fragment

import android.app.Activity
import android.content.DialogInterface
import android.content.Intent
import android.provider.Settings
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.TextPaint
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.view.View
import android.widget.CompoundButton
import android.widget.RadioGroup
import androidx.annotation.IdRes
import androidx.biometric.BiometricManager
import androidx.biometric.BiometricManager.Authenticators.BIOMETRIC_STRONG
import androidx.biometric.BiometricManager.Authenticators.BIOMETRIC_WEAK
import androidx.biometric.BiometricManager.Authenticators.DEVICE_CREDENTIAL
import androidx.biometric.BiometricPrompt
import androidx.core.hardware.fingerprint.FingerprintManagerCompat
import androidx.lifecycle.ViewModelProvider
import com.dz.app.R
import com.dz.app.base.VBFragment
import com.dz.app.databinding.DzFragmentTradeVerifyBinding
import com.dz.app.main.service.viewmodel.TradeVerifyViewModel
import com.dz.app.main.web.activity.WebActivity
import com.dz.app.manager.GlobalConfig
import com.dz.app.widget.dialog.DialogManager
import com.velvono.common.BroadcastRegister
import com.velvono.util.LogUtils
import com.velvono.util.UIUtils

class TradeVerifySettingFragment : VBFragment<DzFragmentTradeVerifyBinding>() {

    /**
     * Lazily created so the ViewModelProvider lookup happens only after the fragment is attached,
     * on first use in initData.
     */
    private val tradeVerifyViewModel by lazy { viewModelOf() }
    /**
     * Kept so the local face-auth receiver registered in initLayout can be unregistered in
     * onDestroy.
     */
    private var register: BroadcastRegister? = null

    /**
     * Becomes false once launching the enrollment screen has thrown, and is never reset, so every
     * later non-OK enrollment result re-checks capability instead of reporting failure.
     */
    private var isEnrollApiSupport = true
    /**
     * One-shot flag set by the same failure and cleared by the first onActivityResult that reads
     * it.
     */
    private var isEnrollError = false

    fun viewModelOf(): TradeVerifyViewModel =
        ViewModelProvider(this).get(TradeVerifyViewModel::class.java)

    /**
     * Shared instance so checkRadioButton and clearCheck can detach and reattach exactly this
     * listener.
     */
    private val radioGroupListener = RadioGroup.OnCheckedChangeListener { group, checkedId: Int ->
        onRadioCheckedChanged(group, checkedId)
    }

    /**
     * Runs only for user-driven selections, because programmatic checks go through
     * checkRadioButton or clearCheck with the listener removed; the hint text is updated before
     * the verification flow starts.
     */
    fun onRadioCheckedChanged(group: RadioGroup, checkedId: Int) {
        when (checkedId) {
            R.id.tv_finger_rb_id -> {
                //指纹
                setBiometricHintText(1)
                checkFingerprintAvailable()
            }
            R.id.tv_face_rb_id -> {
                //人脸识别
                setBiometricHintText(2)
                openFaceRecognize()
            }
        }
    }

    override fun getViewBinding(view: View?): DzFragmentTradeVerifyBinding =
        DzFragmentTradeVerifyBinding.bind(view ?: requireView())

    override fun getLayoutResource(): Int = R.layout.dz_fragment_trade_verify

    override fun getPageTitle(): String = getString(R.string.security_setting_verify)

    override fun initData() {
        // Registered before init so the value that init produces reaches onVerifyTypeApplied.
        tradeVerifyViewModel.biometricType.observe(this, { type ->
            onVerifyTypeApplied(type)
        })
        tradeVerifyViewModel.init(context)
    }

    /**
     * Redraws the page for a stored type; types other than 0, 1 and 2 leave the UI unchanged.
     */
    fun onVerifyTypeApplied(type: Int) {
        when (type) {
            0 -> {
                // The switch listener is live here, so turning it off also runs
                // onBiometricSwitchChanged, which stores 0 again and hides the layout.
                binding?.tvSwitchId?.isChecked = false
                binding?.tvFingerId?.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null)
                binding?.tvBiometricLayoutId?.visibility = View.GONE
            }
            1 -> {
                // The switch is set before the radio because its listener calls openBiometricAuth,
                // which clears the radio group; checking the finger radio afterward keeps that
                // selection.
                binding?.tvSwitchId?.isChecked = true
                binding?.tvBiometricLayoutId?.visibility = View.VISIBLE
                checkRadioButton(R.id.tv_finger_rb_id)
                val drawable = UIUtils.getDrawableByAttr(context, R.attr.trade_verify_check_icon)
                binding?.tvFingerId?.setCompoundDrawablesWithIntrinsicBounds(null, null, drawable, null)
                setBiometricHintText(type)
            }
            2 -> {
                binding?.tvFingerId?.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null)
                // Without a face image file the stored face type is not honoured and the setting
                // falls back to off, both in the LiveData and in storage.
                if (isFaceImgFileExists()) {
                    binding?.tvSwitchId?.isChecked = true
                    binding?.tvBiometricLayoutId?.visibility = View.VISIBLE
                    checkRadioButton(R.id.tv_face_rb_id)
                    setBiometricHintText(type)
                } else {
                    tradeVerifyViewModel.biometricType.value = 0
                    tradeVerifyViewModel.changeBiometricType(0)
                }
            }
        }
    }

    override fun initLayout(view: View?) {
        // Fingerprint wording is the default until a stored type is applied.
        setBiometricHintText(1)
        binding?.tvSwitchId?.setOnCheckedChangeListener { buttonView, isChecked ->
            onBiometricSwitchChanged(buttonView, isChecked)
        }
        binding?.tvFingerId?.setOnClickListener {
            onFingerprintClick(it)
        }
        binding?.tvBiometricRgId?.setOnCheckedChangeListener(radioGroupListener)
        // Face setup elsewhere reports its result through this local broadcast action.
        register = BroadcastRegister.registerLocal(context, { _, intent -> onFaceAuthBroadcast(intent) }, "action.SET_FACE_AUTH")
    }

    /**
     * Turning on only prepares the choice with nothing selected; the type is stored only after a
     * verification succeeds. Turning off stores 0 at once.
     */
    fun onBiometricSwitchChanged(buttonView: CompoundButton?, isChecked: Boolean) {
        //指纹登陆
        binding?.tvBiometricLayoutId?.let { layout ->
            if (isChecked) {
                openBiometricAuth()
                layout.visibility = View.VISIBLE
            } else {
                tradeVerifyViewModel.changeBiometricType(0)
                tradeVerifyViewModel.biometricType.value = 0
                layout.visibility = View.GONE
            }
        }
    }

    fun onFingerprintClick(view: View?) {
        //指纹识别
        setBiometricHintText(1)
        checkFingerprintAvailable()
    }

    /**
     * The is_check_through extra defaults to false, so a broadcast without it counts as a failed
     * face setup.
     */
    fun onFaceAuthBroadcast(intent: Intent) {
        when (intent.action) {
            "action.SET_FACE_AUTH" -> {//人脸识别设置回调
                if (intent.getBooleanExtra("is_check_through", false)) {
                    //成功
                    tradeVerifyViewModel.biometricType.value = 2
                    tradeVerifyViewModel.changeBiometricType(2)
                    toast(String.format(getString(R.string.verify_open_biometric_success),
                            getString(R.string.verify_trade_setting_biometric_face)))
                } else {
                    //失败
                    clearCheck()
                    toast(String.format(getString(R.string.verify_open_biometric_failed),
                            getString(R.string.verify_trade_setting_biometric_face)))
                }
            }
        }
    }

    /**
     * 是否支持生物识别
     */
    private fun isSupportFingerprint(): Boolean =
        FingerprintManagerCompat.from(context!!).isHardwareDetected

    /**
     * Both branches clear the radio selection so the user must pick a method; without fingerprint
     * hardware the face option is hidden as well.
     */
    private fun openBiometricAuth() {
        if (isSupportFingerprint()) {
            //设备支持指纹，可设置指纹
            clearCheck()
        } else {
            //设备不支持指纹
            clearCheck()
            binding?.tvFaceRbId?.visibility = View.GONE
        }
    }

    private fun openFaceRecognize() {
        isFaceImgFileExists()
    }

    private fun isFaceImgFileExists(): Boolean = false
    
    /**
     * The listener is removed around check so the programmatic selection does not fire
     * onRadioCheckedChanged and start a new verification.
     */
    private fun checkRadioButton(@IdRes radioId: Int) {
        binding?.tvBiometricRgId?.setOnCheckedChangeListener(null)
        binding?.tvBiometricRgId?.check(radioId)
        binding?.tvBiometricRgId?.setOnCheckedChangeListener(radioGroupListener)
    }

    /**
     * Same detach and reattach as checkRadioButton, for clearing the selection after a failure or
     * cancel.
     */
    private fun clearCheck() {
        binding?.tvBiometricRgId?.setOnCheckedChangeListener(null)
        binding?.tvBiometricRgId?.clearCheck()
        binding?.tvBiometricRgId?.setOnCheckedChangeListener(radioGroupListener)
    }

    /**
     * Type 2 picks the face name and any other type the fingerprint name; the first hint template
     * receives the name twice and the second once.
     */
    private fun setBiometricHintText(type: Int) {
        val biometric = getString(
                if (type == 2) R.string.verify_trade_setting_biometric_face else R.string.verify_trade_setting_biometric_finger2)
        val hintText = String.format(getString(R.string.verify_trade_setting_biometric_hint1), biometric, biometric)
        val fingerName = String.format(getString(R.string.verify_trade_setting_biometric_hint2), biometric)
        binding?.tvBiometricHintTvId?.text = hintText
        setSpannable(fingerName)
    }

    /**
     * The clickable span covers only the appended protocol text: with a 10-character name and a
     * 6-character protocol it runs from 10 to 16.
     */
    private fun setSpannable(fontNameStr: String) {
        val textList = SpannableStringBuilder()
        val bioProtocol = getString(R.string.verify_trade_setting_biometric_protocol)
        textList.append(fontNameStr)
        textList.append(bioProtocol)
        val clickableSpan = object : ClickableSpan() {
            // Draws the link in the theme's gold color without the default underline.
            override fun updateDrawState(ds: TextPaint) {
                val color = UIUtils.getColorByAttr(context, R.attr.gold_main_color)
                ds.color = color
                ds.isUnderlineText = false
            }

            override fun onClick(widget: View) {
                val url = GlobalConfig.h5Object.getUrlBy("/bio-authentication-deal.html")
                WebActivity.startActivity(context, url, "")
            }
        }
        textList.setSpan(clickableSpan, textList.length - bioProtocol.length,
                textList.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        binding?.tvBiometricProtocolTvId?.text = textList
        // LinkMovementMethod is required for taps on the TextView to reach the ClickableSpan.
        binding?.tvBiometricProtocolTvId?.movementMethod = LinkMovementMethod.getInstance()
    }

    /* ------------------------------------------------------------------------------------------ *
     *                                     FingerPrint                                            *
     * ------------------------------------------------------------------------------------------ */

    private fun checkFingerprintAvailable() {
        val biometricManager = BiometricManager.from(context!!)
        // Capability is tested with BIOMETRIC_WEAK; only success opens the prompt and only no
        // enrollment opens the enroll dialog, while the other statuses are just logged and leave
        // the radio as it is.
        when (biometricManager.canAuthenticate(BIOMETRIC_WEAK)) {
            BiometricManager.BIOMETRIC_STATUS_UNKNOWN -> {
                LogUtils.DEBUG.e("未知状态")
            }
            BiometricManager.BIOMETRIC_SUCCESS -> {
                LogUtils.DEBUG.e("应用可以进行生物识别技术进行身份验证")
                // 弹出生物识别对话框
                showBiometricPrompt()
            }
            BiometricManager.BIOMETRIC_ERROR_NO_HARDWARE -> {
                LogUtils.DEBUG.e("该设备上没有搭载可用的生物特征功能")
            }
            BiometricManager.BIOMETRIC_ERROR_HW_UNAVAILABLE -> {
                LogUtils.DEBUG.e("生物识别功能当前不可用")
            }
            BiometricManager.BIOMETRIC_ERROR_NONE_ENROLLED -> {
                LogUtils.DEBUG.e("用户没有录入生物识别数据")
                showRecordFingerprintHintDialog()
            }
            BiometricManager.BIOMETRIC_ERROR_SECURITY_UPDATE_REQUIRED -> {
                LogUtils.DEBUG.e("需要安全更新后才可使用生物识别")
            }
            BiometricManager.BIOMETRIC_ERROR_UNSUPPORTED -> {
                LogUtils.DEBUG.e("该版本不支持生物识别")
            }
        }
    }

    //弹出指纹未录入提示框
    private fun showRecordFingerprintHintDialog() {
        val title = UIUtils.getString(context, R.string.verify_open_no_fingerprint_hint)
        val cancelStr = UIUtils.getString(context, R.string.btn_cancel)
        val confirmStr = UIUtils.getString(context, R.string.btn_confirm)
        // Both button results go to onFingerprintHintResult; the message is empty and the last
        // argument is passed as false.
        DialogManager.showTextConfirmDialog(context, title, "", cancelStr, confirmStr, false) { value, which, text -> onFingerprintHintResult(value, which, text) }
    }

    /**
     * Confirm opens the system biometric enrollment, asking for strong biometrics or device
     * credential; cancel clears the radio selection.
     */
    fun onFingerprintHintResult(title: String?, which: Int, text: String?) {
        when (which) {
            DialogInterface.BUTTON_POSITIVE -> {
                try {
                    val enrollIntent = Intent(Settings.ACTION_BIOMETRIC_ENROLL)
                    enrollIntent.putExtra(Settings.EXTRA_BIOMETRIC_AUTHENTICATORS_ALLOWED,
                            BIOMETRIC_STRONG or DEVICE_CREDENTIAL)
                    // Both this launch and the fallback use request code 8888, which
                    // onActivityResult matches.
                    startActivityForResult(enrollIntent, 8888)
                } catch (e: Exception) {
                    // If launching the enrollment screen throws, the flags make onActivityResult
                    // re-check capability rather than trust the result code.
                    isEnrollApiSupport = false
                    isEnrollError = true
                    e.printStackTrace()
                    //针对不支持录入指纹的手机
                    val intent = Intent(Settings.ACTION_SECURITY_SETTINGS)
                    startActivityForResult(intent, 8888)
                }
            }
            DialogInterface.BUTTON_NEGATIVE -> clearCheck()
        }
    }

    //弹出生物识别对话框
    private fun showBiometricPrompt() {
        // Callbacks are bound to this fragment; errors, including the negative button, and
        // rejected attempts clear the radio selection, while success stores type 1.
        val biometricPrompt = BiometricPrompt(this,
                object : BiometricPrompt.AuthenticationCallback() {
                    //出现不可恢复的错误
                    override fun onAuthenticationError(errorCode: Int,
                                                       errString: CharSequence) {
                        super.onAuthenticationError(errorCode, errString)
                        LogUtils.DEBUG.e("Authentication error:[$errorCode, $errString]")
                        clearCheck()
                    }

                    override fun onAuthenticationFailed() {
                        super.onAuthenticationFailed()
                        clearCheck()
                    }

                    //验证成功
                    override fun onAuthenticationSucceeded(result: BiometricPrompt.AuthenticationResult) {
                        super.onAuthenticationSucceeded(result)
                        LogUtils.DEBUG.e("生物识别验证通过：$result")
                        // Storing 1 and posting it makes onVerifyTypeApplied re-check the switch
                        // and finger radio and show the check icon.
                        tradeVerifyViewModel.changeBiometricType(1)
                        tradeVerifyViewModel.biometricType.value = 1
                        toast(String.format(getString(R.string.verify_open_biometric_success),
                                        getString(R.string.verify_trade_setting_biometric_finger2)))
                    }
                })
        val promptInfo = BiometricPrompt.PromptInfo.Builder()
                .setTitle(getString(R.string.verify_open_fingerprint_prompt_title))
                .setNegativeButtonText(getString(R.string.btn_cancel))
                .build()
        biometricPrompt.authenticate(promptInfo)
    }

    /**
     * Any other request code is ignored.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == 8888) {
            // RESULT_OK from enrollment enables fingerprint directly, without a prompt.
            if (resultCode == Activity.RESULT_OK) {
                tradeVerifyViewModel.changeBiometricType(1)
                tradeVerifyViewModel.biometricType.value = 1
                toast(String.format(getString(R.string.verify_open_biometric_success),
                                getString(R.string.verify_trade_setting_biometric_finger2)))
            } else {
                //从指纹录入界面回来（取消录入或未录入）
                if (isEnrollError) {
                    isEnrollError = false
                    checkFingerprintAgain()
                } else {
                    if (!isEnrollApiSupport) {
                        checkFingerprintAgain()
                    } else {
                        clearCheck()
                        toast(String.format(getString(R.string.verify_open_biometric_failed),
                                        getString(R.string.verify_trade_setting_biometric_finger2)))
                    }
                }
            }
        }
    }

    //录入完指纹后需要再次验证此手机的时候是否支持生物识别
    private fun checkFingerprintAgain() {
        // Unlike checkFingerprintAvailable, success here stores fingerprint at once without
        // showing a prompt, and any other status clears the selection and reports failure.
        val biometricManager = BiometricManager.from(context!!)
        when (biometricManager.canAuthenticate(BIOMETRIC_WEAK)) {
            BiometricManager.BIOMETRIC_SUCCESS -> {
                LogUtils.DEBUG.e("应用可以进行生物识别技术进行身份验证")
                tradeVerifyViewModel.changeBiometricType(1)
                tradeVerifyViewModel.biometricType.value = 1
                toast(String.format(getString(R.string.verify_open_biometric_success),
                        getString(R.string.verify_trade_setting_biometric_finger2)))
            }
            else -> {
                clearCheck()
                toast(String.format(getString(R.string.verify_open_biometric_failed),
                                getString(R.string.verify_trade_setting_biometric_finger2)))
            }
        }
    }

    override fun onDestroy() {
        // The receiver is unregistered before super.onDestroy so no broadcast reaches a destroyed
        // fragment.
        register?.unregisterLocal()
        super.onDestroy()
    }

}
