/*
 * Password reset screen built on AbstractSetPwdFragment: it sets the hints, shows the tip, hides
 * the title hint and relabels the confirm button, then passes the entered password to
 * ForgetPwdViewModel on submit.
 */
package com.dz.app.main.login.fragment

import android.view.View
import androidx.lifecycle.ViewModelProvider
import com.dz.app.R
import com.dz.app.main.service.viewmodel.ForgetPwdViewModel

/**
 * 重置登录密码页面
 */
class ResetPwdFragment : AbstractSetPwdFragment() {

    private val resetPwdViewModel by lazy { createResetPwdViewModel() }

    fun createResetPwdViewModel(): ForgetPwdViewModel {
        // Scoped to the activity, so other fragments of the same activity get the same ViewModel
        // instance.
        val owner = requireActivity()
        return ViewModelProvider(owner).get(ForgetPwdViewModel::class.java)
    }

    override fun defaultItemHeadWidth(): Float = resources.getDimension(R.dimen.set_pwd_item_head_width)

    override fun onInitViews(view: View?) {
        binding?.setPwdEtId?.hint = getString(R.string.login_service_pwd_hint)
        binding?.setPwdConfirmEtId?.hint = getString(R.string.login_pwd_re_enter_hint)
        binding?.setPwdTip?.setPwdTipsTvId?.visibility = View.VISIBLE
        binding?.setPwdTitleHintTvId?.visibility = View.GONE
        binding?.setPwdConfirmTvId?.text = getString(R.string.confirm_login_pwd)
    }

    override fun onSubmit(pwd: String) {
        // The second argument is always an empty string here.
        resetPwdViewModel.submitResetPwd(pwd, "")
    }

    override fun initData() {
    }
}
