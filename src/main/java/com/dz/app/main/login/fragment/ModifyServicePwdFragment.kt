/*
 * Lets a signed-in user change their service password. The phone number and area code are shown
 * read-only, first from the bundle and then from the queried user info. The user requests an SMS
 * code, then submits the code and the new password, which is entered twice. initData hooks
 * observers on UserViewModel, and its three results drive the hint text, the code countdown and
 * the success dialog. On success, the stored token is cleared and the session is marked overdue.
 * Confirming the dialog then broadcasts a finish-all event and opens the login page.
 */
package com.dz.app.main.login.fragment

import android.os.Bundle
import android.text.TextUtils
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import com.dz.app.R
import com.dz.app.entity.UserResItem
import com.dz.app.main.service.viewmodel.Result
import com.dz.app.main.service.viewmodel.UserViewModel
import com.dz.app.manager.AppManager
import com.dz.app.manager.LoginEnterWay
import com.dz.app.widget.dialog.DialogManager
import com.dz.common.AccountUtil
import com.dz.common.isSmsErrorCode
import com.dz.common.removeBindWatcher
import com.velvono.app.MessageEvent
import org.greenrobot.eventbus.EventBus

/**
 * 修改服务密码
 */
class ModifyServicePwdFragment : AbstractSetPwdFragment() {

    /**
     * Filled from the bundle's "arg" key in readBundle; it reaches the phone field only if
     * readBundle runs before onInitViews.
     */
    private var userMobile: String = ""
    private var phoneZoneCode: String = ""

    /**
     * Fetched on first use, scoped to this fragment, so the observers and the calls below share
     * one instance.
     */
    private val userViewModel: UserViewModel by lazy { obtainUserViewModel() }

    fun obtainUserViewModel(): UserViewModel {
        return ViewModelProvider(this).get(UserViewModel::class.java)
    }

    override fun onInitViews(view: View?) {
        binding?.setPwdPhoneLayoutId?.visibility = View.VISIBLE
        binding?.setPwdCodeLayoutId?.visibility = View.VISIBLE
        binding?.setPwdTitleHintTvId?.visibility = View.VISIBLE
        binding?.setPwdTitleHintTvId?.text = getString(R.string.login_update_pwd_rule_tip)
        (binding?.setPwdTitleHintTvId?.layoutParams as ConstraintLayout.LayoutParams)
                .setMargins(0, resources.getDimension(R.dimen.reset_pwd_rule_margin_top).toInt(), 0, 0)
        binding?.setPwdTip?.setPwdTipsTvId?.visibility = View.GONE
        binding?.setPwdTitleTvId?.visibility = View.GONE

        binding?.setPwdPhoneEtId?.removeBindWatcher()
        binding?.setPwdPhoneEtId?.setText(userMobile)
        // The number belongs to the account, so the field is locked and only filled by code.
        binding?.setPwdPhoneEtId?.isEnabled = false
        binding?.setPwdPhoneHeadId?.text = phoneZoneCode

        binding?.setPwdEtId?.hint = getString(R.string.login_service_pwd_hint)
        binding?.setPwdConfirmEtId?.hint = getString(R.string.login_pwd_re_enter_hint)

        // 区号不可修改，点击不做处理
        binding?.setPwdPhoneHeadId?.setOnClickListener { }
        // 去掉国际电话区号自带的向下箭头
        binding?.setPwdPhoneHeadId?.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null)
        (binding?.setContentLayoutId?.layoutParams as? ConstraintLayout.LayoutParams)?.topToBottom =
                R.id.set_pwd_title_hint_tv_id
    }

    override fun getPageTitle(): String {
        return getString(R.string.mod_password_center_title)
    }

    override fun initData() {
        // Observers are registered before queryUserInfo, so the loaded info is delivered to
        // onUserInfoLoaded.
        userViewModel.submitResult.observe(this, Observer { result ->
            onModifyResult(result)
        })

        userViewModel.userInfo.observe(this, Observer { item ->
            onUserInfoLoaded(item)
        })

        userViewModel.getCodeResult.observe(this, Observer { result ->
            onVerifyCodeResult(result)
        })
        userViewModel.queryUserInfo()
    }

    fun onModifyResult(result: Result<Any>) {
        // SMS-related error codes are shown inline under the form and stop here. Every other code
        // clears that hint first.
        if (result.code.isSmsErrorCode()) {
            binding?.setPwdHintTvId?.text = result.message
            return
        }
        binding?.setPwdHintTvId?.text = ""
        if (result.code == 0) {
            // Clearing the uniform token and setting overdue invalidates the session, so the user
            // must log in again with the new password.
            AccountUtil.saveUniformToken(context, "")
            AccountUtil.setOverdue(true)
            DialogManager.showTextConfirmDialog(
                    context,
                    getString(R.string.hint_modify_pwd_success_login_again),
                    getString(R.string.tips),
                    getString(R.string.btn_confirm),
                    false
            ) { title, which, text -> logoutToUniformLogin(title, which, text) }
        } else {
            // Non-zero, non-SMS codes only toast, leaving the form as entered.
            toast(result.message)
        }
    }

    fun onUserInfoLoaded(item: UserResItem?) {
        // A null item keeps the values taken from the bundle.
        item?.let {
            binding?.setPwdPhoneEtId?.setText(it.mobile)
            binding?.setPwdPhoneEtId?.isEnabled = false
            binding?.setPwdPhoneHeadId?.text = it.areaCode
        }
    }

    fun onVerifyCodeResult(result: Result<String>) {
        // Code 0 starts the resend countdown. Failure cancels it so the send button can be used
        // again.
        if (result.code == 0) {
            toast(result.message)
            onCountDownStart()
        } else {
            toast(result.message)
            onCountDownCancel()
        }
    }

    fun logoutToUniformLogin(title: String?, which: Int, text: String?) {
        // All activities are told to finish through the default EventBus before the login page
        // opens with the LOGOUT entry type. The dialog's arguments are not used.
        androidx.constraintlayout.motion.widget.EventPosts.post(MessageEvent.FINISH_ALL_ACTIVITY, EventBus.getDefault())
        AppManager.toUniformLoginPage(context, LoginEnterWay.LOGOUT.type)
    }

    override fun checkSubmitButtonState() {
        val phone = binding?.setPwdPhoneEtId?.text.toString()
        val code = binding?.setPwdCodeEtId?.text.toString()
        val pwd = binding?.setPwdEtId?.text.toString()
        val pwdConfirm = binding?.setPwdConfirmEtId?.text.toString()
        // Submit is enabled only when phone, code, password and confirmation are all non-empty.
        binding?.setPwdSubmitBtnId?.isEnabled =
                !(TextUtils.isEmpty(phone) || TextUtils.isEmpty(code) || TextUtils.isEmpty(pwd) || TextUtils.isEmpty(pwdConfirm))
    }

    override fun onSendCodeClick() {
        userViewModel.getSmsCodeForUpdatePwd()
    }

    override fun onSubmit(pwd: String) {
        // The code is read at submit time; the password arrives from the base class.
        val code = binding?.setPwdCodeEtId?.text.toString()
        userViewModel.updatePwd(code, pwd)
    }

    override fun readBundle(bundle: Bundle?) {
        super.readBundle(bundle)
        bundle?.let {
            // Missing keys fall back to empty strings, so both fields stay non-null.
            userMobile = it.getString("arg", "")
            phoneZoneCode = it.getString("what", "")
        }
    }
}
