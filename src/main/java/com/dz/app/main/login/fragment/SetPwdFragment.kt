/*
 * Password-setting page built on AbstractSetPwdFragment. It overrides the field hints and labels
 * and submits the password through the activity-scoped Trade2FAFlowViewModel. A loading indicator
 * is shown on submit, and this class dismisses it only when the observed reset result carries a
 * non-zero code.
 */
package com.dz.app.main.login.fragment

import android.view.View
import androidx.lifecycle.ViewModelProvider
import com.dz.app.R
import com.dz.app.main.service.viewmodel.Result
import com.dz.app.main.service.viewmodel.Trade2FAFlowViewModel

class SetPwdFragment : AbstractSetPwdFragment() {

    private val setPwdViewModel by lazy { obtainSetPwdViewModel() }

    fun obtainSetPwdViewModel(): Trade2FAFlowViewModel = ViewModelProvider(requireActivity())[Trade2FAFlowViewModel::class.java]

    override fun defaultItemHeadWidth(): Float {
        return resources.getDimension(R.dimen.set_pwd_item_head_width)
    }

    override fun initData() {
        setPwdViewModel.submitResetResult.observe(this) { onSubmitResetResult(it) }
    }

    fun onSubmitResetResult(result: Result<*>) {
        // A code of 0 leaves the loading indicator showing; any other code dismisses it.
        if (result.code != 0) {
            dismissLoading()
        }
    }

    override fun onInitViews(view: View?) {
        binding?.setPwdEtId?.hint = getString(R.string.login_service_pwd_hint)
        binding?.setPwdConfirmEtId?.hint = getString(R.string.login_service_pwd_hint)
        // The password tips are shown and the title hint is hidden, and the confirm label and
        // submit text are replaced.
        binding?.setPwdTip?.setPwdTipsTvId?.visibility = View.VISIBLE
        binding?.setPwdTitleHintTvId?.visibility = View.GONE
        binding?.setPwdConfirmTvId?.text = getString(R.string.confirm_login_pwd)
        binding?.setPwdSubmitBtnId?.text = getString(R.string.confirm_and_register)
    }

    override fun onSubmit(pwd: String) {
        // Loading is shown before the request, so it stays visible until onSubmitResetResult sees
        // a non-zero code.
        showLoading()
        setPwdViewModel.submitSetPwd(pwd)
    }

}
