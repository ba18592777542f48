/*
 * Runs the verification-code step of binding an account, taking every result from a
 * Trade2FAFlowViewModel shared at activity scope. initData subscribes to the code-request, submit
 * and mobile-number results, and onInitViews fills in the hint texts. Send and submit clicks go to
 * the view model, and its LiveData results then start or cancel the countdown. Each mobile number
 * shown is masked, and the bind confirmation dialog can appear both from onInitViews and from the
 * mobile observer.
 */
package com.dz.app.main.login.fragment

import android.text.TextUtils
import android.view.View
import androidx.core.view.isVisible
import androidx.lifecycle.ViewModelProvider
import com.dz.app.R
import com.dz.app.main.service.viewmodel.Result
import com.dz.app.main.service.viewmodel.Trade2FAFlowViewModel
import com.dz.common.inMask
import com.dz.common.showTipsDialogV2
import com.velvono.util.UIUtils

class BindAccountVerifyCodeFragment : AbstractVerifyCodeFragment() {

    private val faFlowViewModel: Trade2FAFlowViewModel by lazy {
        createTrade2FAViewModel()
    }

    fun createTrade2FAViewModel(): Trade2FAFlowViewModel {
        // Scoping to requireActivity() makes this fragment share one view model instance with the
        // activity's other fragments, so it must run only after the fragment is attached.
        return ViewModelProvider(requireActivity()).get(Trade2FAFlowViewModel::class.java)
    }

    override fun initData() {
        faFlowViewModel.getCodeResult.observe(this) { result ->
            onGetCodeResult(result)
        }
        faFlowViewModel.submit2FACodeResult.observe(this) { result ->
            onSubmit2FACodeResult(result)
        }
        faFlowViewModel.userMobile.observe(this) { mobile ->
            updateMobileInfo(mobile)
        }
    }

    fun onGetCodeResult(result: Result<String>) {
        if (result.code == 0) {
            toast(result.message)
            val text = binding?.verifySendToTvId?.text.toString()
            // On success the prompt's "将" becomes "已", so the text reads as already sent; if the
            // text has no such character it stays unchanged.
            binding?.verifySendToTvId?.text = text.replace("将", "已")
            onCountDownStart()
        } else {
            toast(result.message)
            onCountDownCancel()
        }
    }

    fun onSubmit2FACodeResult(result: Result<String>) {
        // Only code 1 restarts the countdown; any other submit result leaves it as it is.
        if (result.code == 1) {
            onCountDownStart()
        }
    }

    /**
     * 展示脱敏后的手机号，必要时弹出绑定确认框
     */
    fun updateMobileInfo(mobile: String, isDialogShow: Boolean = true) {
        val sendPhone = getString(R.string.login_sms_send_mobile)
        val maskMobile = mobile.inMask()
        val sendToPhone = getString(R.string.login_sms_send_to)
        val sendString = getString(R.string.login_sms_send_msg)

        // Both the send-to label and the sending number are put into the message template, while
        // the masked mobile goes to its own text view.
        val formatSendString = sendString.format(sendToPhone, sendPhone)
        binding?.verifySendToPhone?.isVisible = true
        binding?.verifySendToPhone?.text = maskMobile
        binding?.verifySendToTvId?.text = formatSendString
        // An empty number still updates the texts but never opens the dialog.
        if (!TextUtils.isEmpty(mobile) && isDialogShow) {
            showBindDialog(mobile, maskMobile)
        }
    }

    private fun showBindDialog(mobile: String, maskMobile: String) {
        val text = getBindMobileMsg(mobile)
        // start and end mark where the masked number sits in the message, so the dialog can color
        // that range with the text_first_color attribute.
        val start = text.indexOf(maskMobile)
        val end = start + maskMobile.length
        val context = requireContext()
        val cancel = context.getString(R.string.btn_cancel)
        val confirm = context.getString(R.string.btn_confirm)
        val color = UIUtils.getColorByAttr(context, R.attr.text_first_color)
        text.showTipsDialogV2(context, "", confirm, cancel, true, true, start, end, color, {}, {
            finishActivity()
        })
    }

    fun finishActivity() {
        requireActivity().finish()
    }

    private fun getBindMobileMsg(mobile: String): String {
        val format = getString(R.string.login_bind_mobile_hint)
        return format.format(mobile.inMask())
    }

    override fun onInitViews(view: View?) {
        binding?.verifyHintTvId?.text = getString(R.string.trade_2fa_hint2)
        binding?.verifyHintTvId?.isVisible = true
        binding?.verifyTitleTvId?.text = getString(R.string.hint_input_code2)
        binding?.verifyTitleTvId?.isVisible = true
        binding?.verifyCodeCs?.tlCustomerServiceLayoutId?.isVisible = true
        // Only the "BIND_MOBILE" type shows the dialog here, but numbers that arrive later through
        // the userMobile observer always request it.
        val tradeLoginInfo = faFlowViewModel.tradeLoginInfo
        if (tradeLoginInfo != null) {
            updateMobileInfo(tradeLoginInfo.mobile, tradeLoginInfo.type == "BIND_MOBILE")
        }
    }

    override fun onSendCodeClick() {
        // Falls back to an empty send type when no send way has been chosen yet.
        val sendType = faFlowViewModel.sendWay.value?.sendWay ?: ""
        faFlowViewModel.getSmsCode(sendType)
    }

    override fun onSubmit(code: String) {
        faFlowViewModel.submitBind(code, "")
    }

}
