/*
 * Screen for changing the trade password, built on the base set-password form. The account arrives
 * under "arg" in readBundle and is shown in a locked field, next to the old password and a
 * forgot-password link. On submit, the old and new passwords go to a fragment-scoped view model.
 * initData observes its result. Code 0 ends the trade session and sends the user to the unified
 * login page; any other code toasts the server message.
 */
package com.dz.app.main.login.fragment

import android.os.Bundle
import android.text.InputFilter
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.ViewModelProvider
import com.dz.app.R
import com.dz.app.main.login.BaseContainerActivity
import com.dz.app.main.service.viewmodel.ModifyTradePwdViewModel
import com.dz.app.main.service.viewmodel.Result
import com.dz.app.manager.AppFlavor
import com.dz.app.manager.AppManager
import com.dz.app.manager.LoginEnterWay
import com.dz.app.manager.TradeManager
import com.dz.common.AppUtil
import com.dz.common.getTradePwdFilter
import com.dz.common.isTradePwdLegal
import com.dz.common.removeBindWatcher

class ModifyTradePwdFragment : AbstractSetPwdFragment() {
    /**
     * Lazy, so ViewModelProvider runs on first use; scoped to this fragment rather than the
     * activity.
     */
    private val tradeViewModel: ModifyTradePwdViewModel by lazy { createTradeViewModel() }

    /**
     * Stays empty when the bundle is null or has no "arg" string.
     */
    private var account = ""

    override fun isTradePwdSetting() = true

    override fun getPageTitle(): String = getString(R.string.security_modify_trade_pwd_title)

    /**
     * Recomputed on each read: the rule text gets the current min and max trade lengths, e.g. 6
     * and 8 become "6" and "8" in the format.
     */
    private val pwdHint: String
        get() = getString(R.string.trade_pwd_rule_text).format(AppManager.appSetting.tradePwdMin.toString(), AppManager.appSetting.tradePwdMax.toString())

    /**
     * The BASELINE flavor puts the generic password label before pwdHint; any other flavor fills
     * the login rule text with the same trade min and max.
     */
    override fun pwdLengthErrorHint(): String {
        return when (AppManager.appSetting.appFlavor) {
            AppFlavor.BASELINE -> getString(R.string.pwd) + pwdHint
            else -> {
                getString(R.string.login_pwd_rule_hint).format(AppManager.appSetting.tradePwdMin.toString(), AppManager.appSetting.tradePwdMax.toString())
            }
        }
    }

    /**
     * Only non-empty input that fails isTradePwdLegal gets the trade-specific message; empty or
     * legal input falls back to the base hint.
     */
    override fun getPwdRuleHint(pwd: String): String {
        return if (pwd.isNotEmpty() && !pwd.isTradePwdLegal()) {
            getString(R.string.trade_pwd_rule_hint1)
        } else {
            super.getPwdRuleHint(pwd)
        }
    }

    fun createTradeViewModel(): ModifyTradePwdViewModel {
        return ViewModelProvider(this)[ModifyTradePwdViewModel::class.java]
    }

    override fun readBundle(bundle: Bundle?) {
        // The base class reads its own arguments first; the account is then taken from the same
        // bundle.
        super.readBundle(bundle)
        bundle?.let {
            account = it.getString("arg", "")
        }
    }

    override fun initData() {
        tradeViewModel.result.observe(this) { onTradeResult(it) }
    }

    override fun onInitViews(view: View?) {
        binding!!.apply {
            // 开启忘记交易密码
            setPwdTitleHintTvId.visibility = View.VISIBLE
            setPwdTitleTvId.visibility = View.GONE

            setPwdAccountLayoutId.visibility = View.VISIBLE
            setPwdOldLayoutId.visibility = View.VISIBLE
            setPwdForgetTvId.visibility = View.VISIBLE
            setPwdTip.setPwdTipsTvId.visibility = View.GONE
            // The account is fixed: it is filled from the arguments, its watcher is removed and it
            // is disabled, so focus moves to the old-password field.
            setPwdAccountEtId.setText(account)
            setPwdAccountEtId.removeBindWatcher()
            setPwdAccountEtId.isEnabled = false
            setPwdAccountEtId.clearFocus()
            setPwdOldEtId.requestFocus()

            setPwdHeadId.text = getString(R.string.modify_trade_new_pwd)
            setPwdConfirmTvId.text = getString(R.string.modify_trade_confirm_new_pwd)

            setPwdForgetTvId.text = getString(R.string.trade_pwd_page_title)
            setPwdEtId.hint = getString(R.string.trade_pwd_service_pwd_hint)
            setPwdConfirmEtId.hint = getString(R.string.trade_pwd_re_enter_hint)

            setPwdEtId.hint = pwdHint
            setPwdConfirmEtId.hint = getString(R.string.trade_pwd_re_enter_text)

            setPwdTitleHintTvId.text = getString(R.string.trade_update_pwd_tip)
            // Casts assuming a ConstraintLayout parent; only the top margin is set, from a
            // dimension resource.
            val layoutParams = setPwdTitleHintTvId.layoutParams as ConstraintLayout.LayoutParams
            layoutParams.setMargins(
                0, resources.getDimension(R.dimen.reset_pwd_rule_margin_top).toInt(),
                0, 0
            )

            // With the setting on, the old-password field gets the same trade-password input
            // filter as new input.
            if (AppManager.appSetting.isCheckOldPwdRuleEnable) {
                setPwdOldEtId.filters = arrayOf<InputFilter>(getTradePwdFilter(true))
            }

            val params = setContentLayoutId.layoutParams
            if (params is ConstraintLayout.LayoutParams) {
                // goneTopMargin applies when the view above the content is GONE; zero keeps the
                // content from gaining extra space then.
                params.goneTopMargin = 0
            }
            setPwdForgetTvId.setOnClickListener { onForgetPwdClick(it) }
        }
    }

    override fun onSubmit(pwd: String) {
        val oldPwd = binding?.setPwdOldEtId?.text.toString()
        // Only the old and new passwords are sent; the account is not part of the request.
        tradeViewModel.submitModifyPwd(oldPwd, pwd)
    }

    override fun checkSubmitButtonState() {
        binding?.apply {
            val account = setPwdAccountEtId.text.toString()
            val oldPwd = setPwdOldEtId.text.toString()
            val newPwd = setPwdEtId.text.toString()
            val confirmPwd = setPwdConfirmEtId.text.toString()
            // Checks emptiness only; a single blank field keeps submit disabled.
            setPwdSubmitBtnId.isEnabled = !account.isEmpty() && !oldPwd.isEmpty() && !newPwd.isEmpty() && !confirmPwd.isEmpty()
        }
    }

    fun onForgetPwdClick(view: View) {
        val bundle = Bundle()
        val account = binding?.setPwdAccountEtId?.text?.toString() ?: ""
        bundle.putString("arg", account)
        // Passes the shown account and whether a trade login is active to the "forget_trade_pwd"
        // page.
        bundle.putBoolean("arg1", TradeManager.isTradeLogin())
        BaseContainerActivity.start(context, "forget_trade_pwd", true, bundle)
    }

    /**
     * On success the order is: broadcast the trade login cancel, clear the token, finish, then
     * open login with the TRADE entry way.
     */
    fun onTradeResult(result: Result<*>) {
        if (result.code == 0) {
            toast(R.string.pwd_modify_submit_success)
            AppUtil.sendLocalBroadcast(context, "trade_login.cancel")
            TradeManager.saveTradeToken("")
            requireActivity().finish()
            AppManager.toUniformLoginPage(context, LoginEnterWay.TRADE.type)
        } else {
            toast(result.message)
        }
    }
}
