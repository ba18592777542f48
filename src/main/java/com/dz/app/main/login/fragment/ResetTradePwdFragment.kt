/*
 * Runs the password-entry step of a trade-password reset. It retitles the page, sets the trade
 * hints on both password fields and hides the tip line. The entered password goes to a
 * ForgetTradePwdViewModel taken from the host activity, which is the same instance the trade code
 * step uses.
 */
package com.dz.app.main.login.fragment

import android.view.View
import androidx.lifecycle.ViewModelProvider
import com.dz.app.R
import com.dz.app.main.service.viewmodel.ForgetTradePwdViewModel

class ResetTradePwdFragment : AbstractSetPwdFragment() {
    private val resetPwdViewModel: ForgetTradePwdViewModel by lazy { viewModelOf(this) }

    override fun onInitViews(view: View?) {
        binding?.setPwdTitleTvId?.text =  getString(R.string.trade_pwd_page_title)
        binding?.setPwdEtId?.hint =  getString(R.string.trade_pwd_input_hint)
        binding?.setPwdConfirmEtId?.hint =  getString(R.string.trade_pwd_input_hint)
        binding?.setPwdTip?.setPwdTipsTvId?.visibility = View.GONE
    }

    override fun onSubmit(pwd: String) {
        // The password is passed with the fragment's context, and context is null if the fragment
        // is detached.
        resetPwdViewModel.submitResetPwd(pwd, "", context)
    }

    /**
     * No observers are registered, so nothing from the view model updates this screen.
     */
    override fun initData() {
    }

    companion object {
        @JvmStatic
        fun viewModelOf(fragment: ResetTradePwdFragment): ForgetTradePwdViewModel {
            return ViewModelProvider(fragment.requireActivity()).get(
                ForgetTradePwdViewModel::class.java)
        }
    }
}
