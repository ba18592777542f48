/*
 * Runs the first step of an account-password reset, where the user types a phone number and an SMS
 * code and no password fields are shown. The ForgetPwdViewModel comes from the host activity, so
 * other fragments in that activity share its userProfile and getCodeResult. initData wires both
 * observers: code results start or cancel the resend countdown, and profile changes refill the
 * area code and phone fields. On submit, the typed number and area code go into userProfile first,
 * and then the SMS code is sent for checking.
 */
package com.dz.app.main.login.fragment

import android.text.TextUtils
import android.view.View
import androidx.lifecycle.ViewModelProvider
import com.dz.app.R
import com.dz.app.entity.InputProfile
import com.dz.app.main.service.viewmodel.ForgetPwdViewModel
import com.dz.app.main.service.viewmodel.Result
import com.dz.common.isPhoneLegal
import com.dz.common.removeDivider
import com.dz.common.toDividerForm

class ResetPwdInputFragment : AbstractSetPwdFragment() {
    /**
     * requireActivity throws when the fragment is detached, so the first access to this lazy
     * property must come after the fragment is attached.
     */
    private val resetPwdViewModel: ForgetPwdViewModel by lazy { viewModelOf(this) }
    override fun checkSubmitButtonState() {
        val phone = binding?.setPwdPhoneEtId?.text.toString()
        val code = binding?.setPwdCodeEtId?.text.toString()
        // Only emptiness is tested here; the phone format is checked in
        // isCheckThroughWithToastError.
        binding?.setPwdSubmitBtnId?.isEnabled = !TextUtils.isEmpty(phone) && !TextUtils.isEmpty(code)
    }

    override fun initData() {
        resetPwdViewModel.getCodeResult.observe(this) { onCodeResult(this, it) }
        resetPwdViewModel.userProfile.observe(this) { onProfileChanged(this, it) }
    }

    override fun isCheckThroughWithToastError(): Boolean {
        // The field can hold the divided form written by onProfileChanged, so the dividers are
        // stripped before the number is validated.
        val phoneNumber = binding?.setPwdPhoneEtId?.text.toString().removeDivider()
        val phoneCode = binding?.setPwdPhoneHeadId?.text.toString()
        // Each failed check writes its own hint and returns false, and the first failure wins: an
        // empty number shows the input hint, and a number illegal for the area code shows the
        // incorrect hint.
        if (phoneNumber.isEmpty()) {
            binding?.setPwdHintTvId?.text = getString(R.string.hint_input_phone)
            return false
        }
        if (!phoneNumber.isPhoneLegal(phoneCode)){
            binding?.setPwdHintTvId?.text = getString(R.string.hint_incorrect_phone)
            return false
        }
        // Clears any earlier error hint once both checks pass.
        binding?.setPwdHintTvId?.text = ""
        return true
    }

    override fun onInitViews(view: View?) {
        binding?.setPwdTitleHintTvId?.visibility = View.GONE
        binding?.setPwdPhoneLayoutId?.visibility = View.VISIBLE
        binding?.setPwdCodeLayoutId?.visibility = View.VISIBLE
        binding?.setPwdLayoutId?.visibility = View.GONE
        binding?.setPwdConfirmLayoutId?.visibility = View.GONE
        binding?.setPwdTip?.setPwdTipsTvId?.visibility = View.GONE
        binding?.setPwdTitleTvId?.text = getString(R.string.login_btn_forget_password)
    }

    override fun onSendCodeClick() {
        // Sends the undivided number, matching what validation checked.
        val mobile = binding?.setPwdPhoneEtId?.text.toString().removeDivider()
        val areaCode = binding?.setPwdPhoneHeadId?.text.toString()
        resetPwdViewModel.getSmsCode(mobile, areaCode)
    }

    override fun onSubmit(pwd: String) {
        val mobile = binding?.setPwdPhoneEtId?.text.toString().removeDivider()
        val areaCode = binding?.setPwdPhoneHeadId?.text.toString()
        val smsCode = binding?.setPwdCodeEtId?.text.toString()
        val profile = InputProfile(userMobile = mobile, areaCode = areaCode)
        // Setting userProfile here also fires this fragment's own observer, which rewrites the
        // phone fields with the same values. It also means the profile is already stored when
        // submitCheckCode runs.
        resetPwdViewModel.userProfile.value = profile
        resetPwdViewModel.submitCheckCode(smsCode)
    }

    companion object {
        @JvmStatic
        fun viewModelOf(fragment: ResetPwdInputFragment): ForgetPwdViewModel {
            return ViewModelProvider(fragment.requireActivity()).get(ForgetPwdViewModel::class.java)
        }

        @JvmStatic
        fun onProfileChanged(fragment: ResetPwdInputFragment, profile: InputProfile?) {
            profile?.also {
                fragment.binding?.setPwdPhoneHeadId?.text = it.areaCode
                fragment.binding?.setPwdPhoneEtId?.setText(it.userMobile.toDividerForm(it.areaCode))
            }
        }

        @JvmStatic
        fun onCodeResult(fragment: ResetPwdInputFragment, result: Result<*>) {
            // A code of 0 starts the resend countdown, and any other code cancels it, so a failed
            // request lets the user ask again.
            if (result.code == 0) {
                fragment.onCountDownStart()
            } else {
                fragment.onCountDownCancel()
            }
        }
    }
}
