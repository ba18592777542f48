/*
 * Drives the phone-number step of the forgotten-password flow on top of AbstractInputFragment. It
 * hides the account, ID-number and extra hint views, and enables submit once the phone field has
 * text. It then validates the number and hands it, with the area code, to an activity-scoped
 * ForgetPwdViewModel.
 */
package com.dz.app.main.login.fragment

import android.view.View
import androidx.lifecycle.ViewModelProvider
import com.dz.app.R
import com.dz.app.main.service.viewmodel.ForgetPwdViewModel
import com.dz.common.isPhoneLegal
import com.dz.common.removeDivider

class InputPhoneFragment : AbstractInputFragment() {

    /**
     * Resolved on first access, which must come after the fragment is attached because
     * requireActivity throws otherwise.
     */
    private val resetPwdViewModel by lazy { getResetPwdViewModelOf() }

    /**
     * Scoped to the host activity, so fragments of that activity asking the same way share one
     * ForgetPwdViewModel instance.
     */
    fun getResetPwdViewModelOf(): ForgetPwdViewModel {
        return ViewModelProvider(requireActivity()).get(ForgetPwdViewModel::class.java)
    }

    override fun checkSubmitButtonState() {
        val phone = binding?.ipPhoneEtId?.text.toString()
        // Only emptiness gates the button; the format check waits for isInputCheckOk.
        binding?.ipSubmitBtnId?.isEnabled = phone.isNotEmpty()
    }

    override fun onInitViews(contentView: View?) {
        binding?.inputProfileHintTvId?.visibility = View.GONE
        binding?.ipAccountLayoutId?.visibility = View.GONE
        binding?.ipIdNoLayoutId?.visibility = View.GONE
        binding?.ipTitleTvId?.text = getString(R.string.login_btn_forget_password)
        binding?.ipPhoneEtId?.hint = getString(R.string.hint_input_phone2)
    }

    override fun initData() {

    }

    override fun isInputCheckOk(): Boolean {
        val phone = binding?.ipPhoneEtId?.text.toString()
        when {
            phone.isEmpty() -> {
                toast(R.string.hint_input_phone)
                return false
            }
            // Legality is judged together with the text currently shown in ipPhoneTvId.
            !phone.isPhoneLegal(binding?.ipPhoneTvId?.text.toString()) -> {
                toast(R.string.hint_incorrect_phone)
                return false
            }
            else -> return true
        }
    }

    override fun onSubmit(account: String, idNo: String, mobile: String, areaCode: String) {
        // account and idNo are ignored here; only the mobile, with dividers removed, and the area
        // code are passed on.
        resetPwdViewModel.onInputFinish(mobile.removeDivider(), areaCode)
    }

}
