/*
 * Runs a phone-binding screen on the set-password layout, showing only the phone and SMS-code
 * fields. The bind code and third-party way come from the bundle. Code and bind requests go
 * through a ViewModel shared with the host activity. initData wires its three results to companion
 * helpers, which update the hint, the resend countdown and navigation. Any login event that
 * follows either opens a password-setting flow or completes sign-in.
 */
package com.dz.app.main.login.fragment

import android.os.Bundle
import android.text.TextUtils
import android.view.View
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import com.dz.app.R
import com.dz.app.entity.LoginResItem
import com.dz.app.main.login.BaseContainerActivity
import com.dz.app.main.service.viewmodel.BindPhoneViewModel
import com.dz.app.main.service.viewmodel.Result
import com.dz.app.manager.AppManager
import com.dz.common.AccountUtil
import com.dz.common.BUtils
import com.dz.common.DzEvent
import com.dz.common.isSmsErrorCode
import com.dz.common.onLoginSuccess
import org.jetbrains.annotations.Nullable

class BindPhoneFragment : AbstractSetPwdFragment() {

    /**
     * Scoped to requireActivity(), so first access needs an attached fragment, and other fragments
     * in the same activity get the same instance.
     */
    private val bindViewModel: BindPhoneViewModel by lazy { BindPhoneFragment.createBindViewModel(this) }
    /**
     * Stays empty when the bundle lacks "action", and then submit sends nothing.
     */
    private var bindCode: String = ""
    /**
     * Defaults to -1 when "from" is absent; stored as the third-party type on a TOKEN login.
     */
    private var thirdPartyWay: Int = -1

    override fun checkSubmitButtonState() {
        // Only the phone and code fields decide the button state, since the password fields are
        // hidden on this screen.
        this.binding?.setPwdSubmitBtnId?.setEnabled(!TextUtils.isEmpty(this.binding?.setPwdPhoneEtId?.text.toString()) && !TextUtils.isEmpty(this.binding?.setPwdCodeEtId?.text.toString()))
    }

    override fun initData() {
        this.bindViewModel.getCodeResult.observe(this, Observer { result -> onGetCodeResult(this, result) })
        this.bindViewModel.bindResult.observe(this, Observer { result -> onBindResult(this, result) })
        this.bindViewModel.loginResult.observe(this) { event -> onLoginEvent(this, event) }
    }

    override fun onInitViews(view: View?) {
        // 0 is View.VISIBLE and 8 is View.GONE, so the phone and code rows show while account and
        // password rows are removed.
        this.binding?.icPhoneBinding?.setVisibility(0)
        this.binding?.setPwdPhoneLayoutId?.setVisibility(0)
        this.binding?.setPwdCodeLayoutId?.setVisibility(0)
        this.binding?.setPwdAccountLayoutId?.setVisibility(8)
        this.binding?.setPwdOldLayoutId?.setVisibility(8)
        this.binding?.setPwdLayoutId?.setVisibility(8)
        this.binding?.setPwdConfirmLayoutId?.setVisibility(8)
        this.binding?.setPwdTip?.setPwdTipsTvId?.setVisibility(8)
        this.binding?.setPwdTitleHintTvId?.setVisibility(0)
        this.binding?.setPwdTitleHintTvId?.setText(getString(R.string.login_bind_mobile_top_hint))
        this.binding?.setPwdTitleTvId?.setText(getString(R.string.login_bind_mobile_title))
        this.binding?.setPwdSubmitBtnId?.setOnClickListener { clicked -> onSubmitClick(this, clicked) }
    }

    override fun onSendCodeClick() {
        this.bindViewModel.getSmsCode(this.binding?.setPwdPhoneEtId?.text.toString(), this.binding?.setPwdPhoneHeadId?.text.toString())
    }

    override fun readBundle(@Nullable bundle: Bundle?) {
        super.readBundle(bundle)
        if (bundle != null) {
            // These are the same "action" and "from" keys that onLoginEvent writes when it opens
            // the next screen.
            this.bindCode = bundle.getString("action", "")
            this.thirdPartyWay = bundle.getInt("from", -1)
        }
    }

    companion object {
        fun createBindViewModel(bindPhoneFragment: BindPhoneFragment): BindPhoneViewModel = ViewModelProvider(bindPhoneFragment.requireActivity()).get(BindPhoneViewModel::class.java)

        fun onSubmitClick(bindPhoneFragment: BindPhoneFragment, view: View) {
            val phone = bindPhoneFragment.binding?.setPwdPhoneEtId?.text.toString()
            val code = bindPhoneFragment.binding?.setPwdCodeEtId?.text.toString()
            val head = bindPhoneFragment.binding?.setPwdPhoneHeadId?.text.toString()
            // With no bind code, the click does nothing and shows no message.
            if (!TextUtils.isEmpty(bindPhoneFragment.bindCode)) {
                bindPhoneFragment.bindViewModel.bindPhone(bindPhoneFragment.bindCode, head, phone, code)
            }
        }

        fun onBindResult(bindPhoneFragment: BindPhoneFragment, result: Result<*>) {
            // SMS-related codes appear inline in the hint. Other codes clear the hint and toast
            // only when nonzero, so success stays silent and navigation waits for loginResult.
            if (result.code.isSmsErrorCode()) {
                bindPhoneFragment.binding?.setPwdHintTvId?.text = result.message
            } else {
                bindPhoneFragment.binding?.setPwdHintTvId?.text = ""
                if (result.code != 0) {
                    bindPhoneFragment.toast(result.message)
                }
            }
        }

        fun onGetCodeResult(bindPhoneFragment: BindPhoneFragment, result: Result<*>) {
            // The message is toasted either way. Code 0 starts the countdown, and any other code
            // cancels it so the user can request again.
            bindPhoneFragment.toast(result.message)
            if (result.code == 0) {
                bindPhoneFragment.onCountDownStart()
            } else {
                bindPhoneFragment.onCountDownCancel()
            }
        }

        fun onLoginEvent(bindPhoneFragment: BindPhoneFragment, dzEvent: DzEvent<LoginResItem>) {
            val loginResItem = dzEvent.getEventIfNotHandled()
            // A null value is skipped, and types other than SET_PWD or TOKEN fall through with no
            // action.
            if (loginResItem != null) {
                val type = loginResItem.type
                if ("SET_PWD" == type) {
                    // SET_PWD marks a registered user and passes reserveNo and code to the next
                    // flow under "from" and "action". It then finishes this activity after
                    // starting the container.
                    AppManager.isRegisterUser = true
                    val bundle = Bundle()
                    bundle.putInt("what", 2)
                    bundle.putInt("from", loginResItem.reserveNo)
                    bundle.putString("action", loginResItem.code)
                    bundle.putBoolean("key_hide_title_divider", true)
                    BaseContainerActivity.start(bindPhoneFragment.getContext(), "trade_2fa_flow", true, bundle)
                    bindPhoneFragment.requireActivity().finish()
                } else if ("TOKEN" == type) {
                    // TOKEN saves login mode 5 and the stored thirdPartyWay, signals login
                    // success, then closes this activity.
                    AccountUtil.saveLoginMode(bindPhoneFragment.getContext(), 5)
                    AccountUtil.saveThirdPartyType(BUtils.getApp(), bindPhoneFragment.thirdPartyWay)
                    bindPhoneFragment.getContext().onLoginSuccess()
                    bindPhoneFragment.requireActivity().finish()
                }
            }
        }
    }
}
