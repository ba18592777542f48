/*
 * Runs the code-entry step of a trade-password reset with the activity-scoped
 * ForgetTradePwdViewModel. Observing userProfile keeps the masked "sending to" line current.
 * Observing getCodeResult starts the resend countdown when the code is 0 and cancels it otherwise.
 * Resends and submissions pass the fragment's context to the view model.
 */
package com.dz.app.main.login.fragment

import android.view.View
import androidx.lifecycle.ViewModelProvider
import com.dz.app.R
import com.dz.app.entity.InputProfile
import com.dz.app.main.service.viewmodel.ForgetTradePwdViewModel
import com.dz.app.main.service.viewmodel.Result
import com.dz.common.inMask

class ResetTradeVerifyCodeFragment : AbstractVerifyCodeFragment() {
    private val resetPwdViewModel: ForgetTradePwdViewModel by lazy { viewModelOf(this) }

    override fun initData() {
        resetPwdViewModel.userProfile.observe(this) { onProfileChanged(this, it) }
        resetPwdViewModel.getCodeResult.observe(this){ onCodeResult(this, it) }
    }

    override fun onInitViews(view: View?) {
        // Unlike the account flow, the hint line stays visible here and shows the trade-specific
        // text.
        binding?.verifyHintTvId?.text = getString(R.string.trade_pwd_input_code_hint)
    }

    override fun onSendCodeClick() {
        // When there is no profile or no mobile, an empty number is still sent, so a request is
        // made in every case, unlike the account flow, which skips the request.
        val mobile = resetPwdViewModel.userProfile.value?.userMobile ?: ""
        resetPwdViewModel.getSmsCode(mobile, "", context)
    }

    override fun onSubmit(code: String) {
        resetPwdViewModel.submitCheckCode(code = code, context = context)
    }

    companion object {

        @JvmStatic
        fun onProfileChanged(fragment: ResetTradeVerifyCodeFragment, profile: InputProfile?) {
            profile?.also {
                // The text is built as the sending resource, a space, and then the masked mobile,
                // so the full number never reaches the screen.
                val msgText = fragment.getString(R.string.sending_code_to_phone) + " " + it.userMobile.inMask()
                fragment.binding?.verifySendToTvId?.text = msgText
            }
        }

        @JvmStatic
        fun onCodeResult(fragment: ResetTradeVerifyCodeFragment, result: Result<*>) {
            // A code of 0 starts the countdown, and any other result cancels it.
            if (result.code == 0) {
                fragment.onCountDownStart()
            } else {
                fragment.onCountDownCancel()
            }
        }

        @JvmStatic
        fun viewModelOf(fragment: ResetTradeVerifyCodeFragment): ForgetTradePwdViewModel {
            return ViewModelProvider(fragment.requireActivity()).get(ForgetTradePwdViewModel::class.java)
        }
    }
}
