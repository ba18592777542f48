/*
 * Collects the trading account, ID number and phone for resetting the trading password. Submit
 * enables only when all three fields hold text, and isInputCheckOk checks them again in order and
 * validates the phone format. onSubmit then passes every value, plus the context, to an
 * activity-scoped ForgetTradePwdViewModel.
 */
package com.dz.app.main.login.fragment

import android.view.View
import androidx.lifecycle.ViewModelProvider
import com.dz.app.R
import com.dz.app.main.service.viewmodel.ForgetTradePwdViewModel
import com.dz.common.isPhoneLegal

class InputTradeAccountFragment : AbstractInputFragment() {

    /**
     * Lazy, so the activity lookup happens on first use, which must come after attachment.
     */
    private val resetPwdViewModel by lazy { getResetPwdViewModelOf() }

    fun getResetPwdViewModelOf(): ForgetTradePwdViewModel {
        return ViewModelProvider(requireActivity()).get(ForgetTradePwdViewModel::class.java)
    }

    override fun checkSubmitButtonState() {
        val account = binding?.ipAccountEtId?.text.toString()
        val idCard = binding?.ipIdNoEtId?.text.toString()
        val phone = binding?.ipPhoneEtId?.text.toString()
        // All three must be non-empty; for example, a filled account and ID with an empty phone
        // leave the button disabled.
        binding?.ipSubmitBtnId?.isEnabled = account.isNotEmpty() && idCard.isNotEmpty() && phone.isNotEmpty()
    }

    override fun onInitViews(contentView: View?) {
        binding?.ipExtraHintTvId?.visibility = View.GONE
    }

    override fun initData() {
    }

    override fun isInputCheckOk(): Boolean {
        val account = binding?.ipAccountEtId?.text.toString()
        val idCard = binding?.ipIdNoEtId?.text.toString()
        val phone = binding?.ipPhoneEtId?.text.toString()
        // Checks run account, ID, phone, then phone format, and stop at the first failure, so the
        // user sees one toast naming the first missing or bad field.
        when {
            account.isEmpty() -> {
                toast(R.string.login_trade_account_input_hint)
                return false
            }
            idCard.isEmpty() -> {
                toast(R.string.trade_pwd_input_id_num)
                return false
            }
            phone.isEmpty() -> {
                toast(R.string.hint_input_phone)
                return false
            }
            !phone.isPhoneLegal(binding?.ipPhoneTvId?.text.toString()) -> {
                toast(R.string.hint_incorrect_phone)
                return false
            }
            else -> return true
        }
    }

    override fun onSubmit(account: String, idNo: String, mobile: String, areaCode: String) {
        // The mobile is forwarded as received, without removeDivider, along with the context.
        resetPwdViewModel.onInputFinish(context, account, idNo, mobile, areaCode)
    }

}
