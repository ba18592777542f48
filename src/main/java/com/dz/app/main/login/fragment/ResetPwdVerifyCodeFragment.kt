/*
 * Runs the code-entry step of an account-password reset and shares the activity-scoped
 * ForgetPwdViewModel, so it uses the phone and area code already stored in userProfile. A profile
 * change updates the "sent to" line with a masked number. A resend reuses the stored number and
 * area code, and the code result drives the countdown. Submitting only forwards the typed code to
 * submitCheckCode.
 */
package com.dz.app.main.login.fragment

import androidx.lifecycle.ViewModelProvider
import com.dz.app.R
import com.dz.app.entity.InputProfile
import com.dz.app.main.service.viewmodel.ForgetPwdViewModel
import com.dz.app.main.service.viewmodel.Result
import com.dz.common.inMask
import com.velvono.util.UIUtils
import android.view.View

class ResetPwdVerifyCodeFragment : AbstractVerifyCodeFragment() {
    private val resetPwdViewModel: ForgetPwdViewModel by lazy { viewModelOf(this) }
    override fun initData() {
        resetPwdViewModel.userProfile.observe(this){ onProfileChanged(this, it) }
        resetPwdViewModel.getCodeResult.observe(this) { onCodeResult(this, it) }
    }

    override fun onInitViews(view: View?) {
        // Hides both hint lines and the customer-service row, leaving the "sent to" line as the
        // only explanation on this step.
        binding?.verifyHintTvId?.visibility = View.GONE
        binding?.verifyExtraHintTvId?.visibility = View.GONE
        binding?.verifyCodeCs?.tlCustomerServiceLayoutId?.visibility = View.GONE
    }

    override fun onSendCodeClick() {
        val profile = resetPwdViewModel.userProfile.value
        // If no profile is stored yet, the resend click makes no request and the countdown does
        // not start.
        profile?.also {
            resetPwdViewModel.getSmsCode(mobile = it.userMobile, areaCode = it.areaCode )
        }
    }

    override fun onSubmit(code: String) {
        resetPwdViewModel.submitCheckCode(code)
    }

    companion object {

        @JvmStatic
        fun onProfileChanged(fragment: ResetPwdVerifyCodeFragment, profile: InputProfile?) {
            profile?.also {
                val head = UIUtils.getString(fragment.context, R.string.trade_forget_pwd_already)
                // The label is the resource prefix, a space, and then the masked mobile from
                // inMask, so the full number is never shown here.
                fragment.binding?.verifySendToTvId?.text = "$head ${it.userMobile.inMask()}"
            }
        }

        @JvmStatic
        fun onCodeResult(fragment: ResetPwdVerifyCodeFragment, result: Result<*>) {
            // A code of 0 starts the countdown, and any other code cancels it.
            if (result.code == 0) {
                fragment.onCountDownStart()
            } else {
                fragment.onCountDownCancel()
            }
        }

        @JvmStatic
        fun viewModelOf(fragment: ResetPwdVerifyCodeFragment): ForgetPwdViewModel {
            return ViewModelProvider(fragment.requireActivity()).get(ForgetPwdViewModel::class.java)
        }
    }
}
