/*
 * Binds a new security mobile number, reusing the set-password layout with only the phone and code
 * inputs shown. Sending a code and submitting both go through an activity-scoped
 * SecurityMobileViewModel. The fragment reacts through two LiveData observers: getCodeResult
 * toasts its message and starts or cancels the countdown, and bindResult writes or clears the hint
 * text. Submit validates the phone against the head code first, and only a legal number reaches
 * the view model.
 */
package com.dz.app.main.login.fragment

import android.text.TextUtils
import android.view.View
import androidx.lifecycle.ViewModelProvider
import com.dz.app.R
import com.dz.app.main.service.viewmodel.Result
import com.dz.app.main.service.viewmodel.SecurityMobileViewModel
import com.dz.common.isErrorCodeAboutMobile
import com.dz.common.isPhoneLegal
import com.dz.common.isSmsErrorCode
import com.dz.common.removeDivider

/**
 *
 * @desc :   绑定新的安全手机号
 */
class BindSecurityMobileFragment : AbstractSetPwdFragment() {

    /**
     * Lazy, so requireActivity() runs on first use only; touching this before the fragment is
     * attached would throw IllegalStateException.
     */
    private val securityViewModel: SecurityMobileViewModel by lazy { obtainSecurityViewModel() }

    fun obtainSecurityViewModel(): SecurityMobileViewModel {
        // Scoped to the activity, so this fragment and ChangeSecurityMobileFragment share one
        // instance when they are hosted by the same activity.
        return ViewModelProvider(requireActivity()).get(SecurityMobileViewModel::class.java)
    }

    override fun initData() {
        // Uses the fragment as lifecycle owner, so results are delivered only while it is at least
        // started.
        securityViewModel.getCodeResult.observe(this) { handleGetCodeResult(it) }
        securityViewModel.bindResult.observe(this) { result ->
            onBindSecurityMobileResult(result)
        }
    }

    /**
     * A null result, or any code that is neither an SMS error nor a mobile error (success
     * included), clears the hint.
     */
    fun onBindSecurityMobileResult(result: Result<String>?) {
        if (result != null && result.code.isSmsErrorCode()) {
            binding?.setPwdHintTvId?.text = result.message
        } else if (result != null && result.code.isErrorCodeAboutMobile()) {
            binding?.setPwdHintTvId?.text = result.message
        } else {
            binding?.setPwdHintTvId?.text = ""
        }
    }

    fun handleGetCodeResult(result: Result<String>) {
        toast(result.message)
        // Code 0 is treated as success; any other code cancels the countdown so the user can
        // request again.
        if (result.code == 0) {
            onCountDownStart()
        } else {
            onCountDownCancel()
        }
    }

    override fun onInitViews(view: View?) {
        binding?.setPwdTitleHintTvId?.visibility = View.VISIBLE
        binding?.setPwdTitleHintTvId?.text = getString(R.string.security_mobile_bind_hint)
        binding?.setPwdPhoneLayoutId?.visibility = View.VISIBLE
        binding?.setPwdCodeLayoutId?.visibility = View.VISIBLE
        binding?.setPwdLayoutId?.visibility = View.GONE
        binding?.setPwdConfirmLayoutId?.visibility = View.GONE
        binding?.setPwdTip?.setPwdTipsTvId?.visibility = View.GONE
        binding?.setPwdTitleTvId?.visibility = View.GONE
        binding?.setPwdSubmitBtnId?.text = getString(R.string.btn_ok)
        binding?.setPwdSubmitBtnId?.setOnClickListener {
            onSubmitNewMobileClick(it)
        }
    }

    fun onSubmitNewMobileClick(view: View?) {
        val phone = binding?.setPwdPhoneEtId?.text.toString().removeDivider()
        val code = binding?.setPwdCodeEtId?.text.toString()
        val headCode = binding?.setPwdPhoneHeadId?.text.toString()
        // Only the phone is validated here; an empty code is blocked earlier by
        // checkSubmitButtonState.
        if (phone.isPhoneLegal(headCode)) {
            binding?.setPwdHintTvId?.text = ""
            securityViewModel.submitBindNewMobile(headCode, phone, code)
        } else {
            // An illegal number shows a hint and sends no request.
            binding?.setPwdHintTvId?.text = getString(R.string.hint_incorrect_phone)
        }
    }

    override fun checkSubmitButtonState() {
        val phone = binding?.setPwdPhoneEtId?.text.toString()
        val code = binding?.setPwdCodeEtId?.text.toString()
        // Enables the button on non-empty text only; format checks happen on submit.
        binding?.setPwdSubmitBtnId?.isEnabled =
            !TextUtils.isEmpty(phone) && !TextUtils.isEmpty(code)
    }

    override fun onSendCodeClick() {
        val phone = binding?.setPwdPhoneEtId?.text.toString()
        val headCode = binding?.setPwdPhoneHeadId?.text.toString()
        // getSmsCode takes phone before headCode, the reverse of submitBindNewMobile's order.
        securityViewModel.getSmsCode(phone, headCode)
    }
}
