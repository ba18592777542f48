/*
 * Reuses the AbstractSetPwdFragment password layout as an unbind screen. The confirm field, tips
 * and title are hidden, and a hint names the platform taken from the shared
 * ThirdPartyBindViewModel's currentThirdParty. The entered password goes to submitUnbind, and the
 * submit button is enabled only while the field has text.
 */
package com.dz.app.main.login.fragment

import android.text.InputFilter
import android.text.TextUtils
import android.view.View
import androidx.lifecycle.ViewModelProvider
import com.dz.app.R
import com.dz.app.entity.ThirdParty
import com.dz.app.entity.ThirdPartyBindItem
import com.dz.app.main.service.viewmodel.ThirdPartyBindViewModel
import com.dz.common.getServicePwdFilter
import com.velvono.util.UIUtils

/**
 * 第三方解绑界面
 *
 **/
class ThirdPartyUnbindFragment : AbstractSetPwdFragment() {

    /**
     * Scoped to the activity, so it is the same view model the bind status fragment gets in that
     * activity.
     */
    private val tpbViewModel by lazy { createTpbViewModel() }

    fun createTpbViewModel(): ThirdPartyBindViewModel =
        ViewModelProvider(requireActivity()).get(ThirdPartyBindViewModel::class.java)

    override fun initData() {
        tpbViewModel.currentThirdParty.observe(this) { onThirdPartyItemChanged(it) }
    }

    fun onThirdPartyItemChanged(item: ThirdPartyBindItem?) {
        // A null item leaves the previous hint in place.
        if (item != null) {
            // Any channel other than Facebook is shown with the WeChat name.
            val thirdPartyName = if (item.channel == ThirdParty.FACEBOOK.channel) {
                getString(R.string.third_party_facebook)
            } else {
                getString(R.string.third_party_wechat)
            }
            val str: String = getString(R.string.third_party_unbind_hint)
            // The platform name fills the first format argument of the hint resource.
            val hintStr = String.format(str, thirdPartyName)
            binding?.setPwdTitleHintTvId?.text = hintStr
        }
    }

    override fun onInitViews(view: View?) {
        // 隐藏不需要部分
        binding?.setPwdLayoutId?.visibility = View.VISIBLE
        binding?.setPwdConfirmLayoutId?.visibility = View.GONE
        binding?.setPwdTip?.setPwdTipsTvId?.visibility = View.GONE
        binding?.setPwdTitleTvId?.visibility = View.GONE

        binding?.setPwdSubmitBtnId?.text = getString(R.string.btn_ok)
        binding?.setPwdTitleHintTvId?.visibility = View.VISIBLE
        binding?.setPwdEtId?.hint = getString(R.string.third_party_pwd_hint)
        // Every entry in the password field passes through getServicePwdFilter.
        binding?.setPwdEtId?.filters = arrayOf<InputFilter>(getServicePwdFilter())
        binding?.setPwdSubmitBtnId?.setOnClickListener {
            onSubmitClicked(it)
        }
    }

    fun onSubmitClicked(view: View?) {
        // Closes the keyboard before the password is submitted.
        UIUtils.hideSoftKeyboard(requireActivity())
        val text = binding?.setPwdEtId?.text.toString()
        tpbViewModel.submitUnbind(text)
    }

    override fun checkSubmitButtonState() {
        val editText = binding?.setPwdEtId?.text.toString()
        // Enabled for any non-empty text, including text made only of spaces.
        binding?.setPwdSubmitBtnId?.isEnabled = !TextUtils.isEmpty(editText)
    }
}
